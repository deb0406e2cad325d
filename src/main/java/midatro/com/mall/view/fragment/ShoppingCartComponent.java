/*
 * Activity-scoped Dagger component that combines the shopping-cart presenter module with
 * AppComponent to inject ShoppingCartFragment.
 */
package midatro.com.mall.view.fragment;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(modules = ShoppingCartPresenterModule.class, dependencies = AppComponent.class)
public interface ShoppingCartComponent {
    void inject(ShoppingCartFragment fragment);
}
