/*
 * Activity-scoped component that builds SelectAddressActivity's presenter from
 * SelectAddressPresenterModule and the bindings AppComponent exposes.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(modules = {SelectAddressPresenterModule.class},dependencies = AppComponent.class)
public interface SelectAddressComponent {
    void inject(SelectAddressActivity activity);
}
