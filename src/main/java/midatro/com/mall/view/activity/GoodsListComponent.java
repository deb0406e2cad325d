/*
 * Dagger component under ActivityScope that injects GoodsListActivity using AppComponent and
 * GoodsListPresenterModule.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = GoodsListPresenterModule.class)
public interface GoodsListComponent {
    void inject(GoodsListActivity goodsListActivity);
}
