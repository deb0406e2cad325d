/*
 * Declares the activity-scoped Dagger graph for OrderDetailActivity; the view comes from
 * OrderDetailPresenterModule and the remaining bindings come from AppComponent.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = OrderDetailPresenterModule.class)
public interface OrderDetailComponent {
    void inject(OrderDetailActivity target);
}
