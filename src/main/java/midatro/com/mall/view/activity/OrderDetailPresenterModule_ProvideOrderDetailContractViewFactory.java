/*
 * Dagger factory that answers each request for OrderDetailContract.View by calling the module's
 * provide method again.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OrderDetailPresenterModule_ProvideOrderDetailContractViewFactory
    implements Factory<OrderDetailContract.View> {
  private final OrderDetailPresenterModule module;

  public OrderDetailPresenterModule_ProvideOrderDetailContractViewFactory(
      OrderDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public OrderDetailContract.View get() {
    // A null view from the module throws here with the given message, so it never reaches the
    // presenter.
    return Preconditions.checkNotNull(
        module.provideOrderDetailContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderDetailContract.View> create(OrderDetailPresenterModule module) {
    return new OrderDetailPresenterModule_ProvideOrderDetailContractViewFactory(module);
  }
}
