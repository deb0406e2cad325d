/*
 * Dagger factory that builds an OrderDetailPresenter from three providers, one for each
 * constructor argument.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.OrderDetailService;
import midatro.com.mall.holder.StoreHolder;

public final class OrderDetailPresenter_Factory implements Factory<OrderDetailPresenter> {
  /**
   * The providers themselves are stored, not their values, so each get reads them again.
   */
  private final Provider<OrderDetailService> serviceProvider;

  private final Provider<OrderDetailContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public OrderDetailPresenter_Factory(
      Provider<OrderDetailService> serviceProvider,
      Provider<OrderDetailContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public OrderDetailPresenter get() {
    // Returns a new presenter on every call, pulling the arguments in constructor order: service,
    // view, StoreHolder. Whether those arguments are shared depends on what the providers return.
    return new OrderDetailPresenter(
        serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<OrderDetailPresenter> create(
      Provider<OrderDetailService> serviceProvider,
      Provider<OrderDetailContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    // Static entry point taking the same three providers as the constructor.
    return new OrderDetailPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
