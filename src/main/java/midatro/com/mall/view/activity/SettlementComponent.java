/*
 * Activity-scoped Dagger component that builds the presenter from SettlementPresenterModule plus
 * AppComponent and injects SettlementActivity.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SettlementPresenterModule.class)
public interface SettlementComponent {
    void inject(SettlementActivity activity);
}
