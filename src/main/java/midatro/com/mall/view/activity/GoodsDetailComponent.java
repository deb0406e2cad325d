/*
 * Activity-scoped Dagger component that combines AppComponent's bindings with the presenter module
 * to inject GoodsDetailActivity.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class,modules = GoodsDetailPresenterModule.class)
public interface GoodsDetailComponent {
    void inject(GoodsDetailActivity activity);
}
