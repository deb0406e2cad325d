/*
 * Activity-scoped Dagger component that combines MobileLoginPresenterModule with AppComponent's
 * bindings to inject MobileLoginActivity.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(modules = MobileLoginPresenterModule.class, dependencies = AppComponent.class)
public interface MobileLoginComponent {
    void inject(MobileLoginActivity activity);

}
