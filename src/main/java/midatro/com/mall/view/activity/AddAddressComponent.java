/*
 * Activity-scoped Dagger component that depends on AppComponent, uses AddAddressPresenterModule,
 * and injects AddAddressActivity.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AddAddressPresenterModule.class)
public interface AddAddressComponent {
    void inject(AddAddressActivity activity);
}
