/*
 * Dagger component for the settings screen. SettingPresenterModule supplies the View, and
 * SettingService and StoreHolder must come from AppComponent, because SettingPresenter needs all
 * three.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(modules = {SettingPresenterModule.class}, dependencies = AppComponent.class)
public interface SettingComponent {
    void inject(SettingActivity settingActivity);
}
