/*
 * Builds a new SelectAddressPresenter on every get call. It pulls the service, view and store
 * holder from their providers in the order the constructor takes them. create is a static
 * shorthand for the constructor. The factory keeps no instance, so any reuse of one presenter
 * would have to come from whatever wraps this factory.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.SelectAddressService;
import midatro.com.mall.holder.StoreHolder;

public final class SelectAddressPresenter_Factory implements Factory<SelectAddressPresenter> {
  private final Provider<SelectAddressService> serviceProvider;

  private final Provider<SelectAddressContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public SelectAddressPresenter_Factory(
      Provider<SelectAddressService> serviceProvider,
      Provider<SelectAddressContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public SelectAddressPresenter get() {
    return new SelectAddressPresenter(
        serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<SelectAddressPresenter> create(
      Provider<SelectAddressService> serviceProvider,
      Provider<SelectAddressContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new SelectAddressPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
