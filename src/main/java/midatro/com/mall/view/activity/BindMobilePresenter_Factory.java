/*
 * Builds a new BindMobilePresenter on each get call from three providers: the service, the View
 * and the StoreHolder.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.BindMobileService;
import midatro.com.mall.holder.StoreHolder;

public final class BindMobilePresenter_Factory implements Factory<BindMobilePresenter> {
  private final Provider<BindMobileService> serviceProvider;

  private final Provider<BindMobileContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public BindMobilePresenter_Factory(
      Provider<BindMobileService> serviceProvider,
      Provider<BindMobileContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public BindMobilePresenter get() {
    // Each provider is asked once per get, in constructor order: service, view, storeHolder.
    // Whether those values are shared depends on the providers.
    return new BindMobilePresenter(
        serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<BindMobilePresenter> create(
      Provider<BindMobileService> serviceProvider,
      Provider<BindMobileContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    // Static shorthand for the constructor, with the same argument order.
    return new BindMobilePresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
