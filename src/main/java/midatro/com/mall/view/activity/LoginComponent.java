/*
 * Builds the activity-scoped graph that injects LoginActivity, taking the view from
 * LoginPresenterModule and other dependencies from AppComponent.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = LoginPresenterModule.class)
public interface LoginComponent {
    void inject(LoginActivity mainActivity);
}
