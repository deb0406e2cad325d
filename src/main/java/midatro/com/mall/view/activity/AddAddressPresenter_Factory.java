/*
 * Builds AddAddressPresenter instances for Dagger from three providers, one per constructor
 * argument.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.AddAddressService;
import midatro.com.mall.holder.StoreHolder;

public final class AddAddressPresenter_Factory implements Factory<AddAddressPresenter> {
  private final Provider<AddAddressService> serviceProvider;

  private final Provider<AddAddressContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public AddAddressPresenter_Factory(
      Provider<AddAddressService> serviceProvider,
      Provider<AddAddressContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public AddAddressPresenter get() {
    // Each get calls every provider again and builds a new presenter, so nothing is cached here;
    // any sharing depends on what the providers return.
    return new AddAddressPresenter(
        serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  /**
   * create only wraps the providers; no provider is called until get.
   */
  public static Factory<AddAddressPresenter> create(
      Provider<AddAddressService> serviceProvider,
      Provider<AddAddressContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new AddAddressPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
