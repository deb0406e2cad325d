/*
 * Activity-scoped Dagger component that takes shared bindings from AppComponent and the view from
 * PersonaCenterEarningsPresenterModule.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = PersonaCenterEarningsPresenterModule.class)
public interface PersonaCenterEarningsComponent {

    void inject(PersonalCenterGeneralActivity personalCenterGeneralActivity);
}
