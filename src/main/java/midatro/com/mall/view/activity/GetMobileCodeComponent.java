/*
 * Declares an activity-scoped component that takes app-wide objects from AppComponent and the view
 * from GetMobileCodePresenterModule, and uses them to inject GetMobileCodeActivity.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = GetMobileCodePresenterModule.class)
public interface GetMobileCodeComponent {
    void inject(GetMobileCodeActivity getMobileCodeActivity);
}
