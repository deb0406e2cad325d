/*
 * Declares an activity-scoped component that draws shared objects from AppComponent and the view
 * from CommonOrderPresenterModule. It injects five order fragments.
 */
package midatro.com.mall.view.fragment;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(modules = CommonOrderPresenterModule.class, dependencies = AppComponent.class)
public interface CommonOrderComponent {
    void inject(AllOrderFragment fragment);

    void inject(SendGoodsOrderFragment fragment);

    void inject(ReceivingOrderFragment fragment);

    void inject(ReturnGoodsOrderFragment fragment);

    void inject(PaymentOrderFragment fragment);
}
