/*
 * Dagger component that injects PersonalCenterFragment. It takes bindings from
 * PersonalCenterPresenterModule and from AppComponent, and is activity-scoped.
 */
package midatro.com.mall.view.fragment;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

/**
 * 个人中心注入器
 */

@Component(modules = PersonalCenterPresenterModule.class, dependencies = AppComponent.class)
@ActivityScope
public interface PersonalCenterComponent {
    void inject(PersonalCenterFragment personalCenterFragment);
}
