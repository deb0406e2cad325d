/*
 * Creates a CommonOrderPresenter on each get call from providers for the order service, the view
 * and the StoreHolder. Nothing is cached, so two get calls return two separate presenters.
 */
package midatro.com.mall.view.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.CommonOrderService;
import midatro.com.mall.holder.StoreHolder;

public final class CommonOrderPresenter_Factory implements Factory<CommonOrderPresenter> {
  private final Provider<CommonOrderService> serviceProvider;
  private final Provider<CommonOrderContract.View> viewProvider;
  private final Provider<StoreHolder> storeHolderProvider;

  public CommonOrderPresenter_Factory(Provider<CommonOrderService> serviceProvider, Provider<CommonOrderContract.View> viewProvider, Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public CommonOrderPresenter get() {
    // The providers are asked in the @Inject constructor's parameter order: service, view, then
    // StoreHolder.
    return new CommonOrderPresenter(serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<CommonOrderPresenter> create(Provider<CommonOrderService> serviceProvider, Provider<CommonOrderContract.View> viewProvider, Provider<StoreHolder> storeHolderProvider) {
    return new CommonOrderPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
