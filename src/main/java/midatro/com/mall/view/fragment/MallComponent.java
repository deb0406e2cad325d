/*
 * Activity-scoped Dagger component that draws on AppComponent and MallPresenterModule to inject a
 * MallFragment.
 */
package midatro.com.mall.view.fragment;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MallPresenterModule.class)
public interface MallComponent {

    /**
     * @param mallFragment 注入的目标
     */
    void inject(MallFragment mallFragment);

}
