/*
 * Builds a ShoppingCartPresenter from three Providers. Each call to get constructs a new
 * presenter, pulling the service, the view and the StoreHolder from their providers in constructor
 * order. create is a static shortcut that wraps the same three providers.
 */
package midatro.com.mall.view.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.ShoppingCartService;
import midatro.com.mall.holder.StoreHolder;

public final class ShoppingCartPresenter_Factory implements Factory<ShoppingCartPresenter> {
  private final Provider<ShoppingCartService> serviceProvider;
  private final Provider<ShoppingCartContract.View> viewProvider;
  private final Provider<StoreHolder> storeHolderProvider;

  public ShoppingCartPresenter_Factory(
      Provider<ShoppingCartService> serviceProvider,
      Provider<ShoppingCartContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public ShoppingCartPresenter get() {
    // The argument order must match the presenter constructor: service, view, StoreHolder.
    return new ShoppingCartPresenter(
        serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<ShoppingCartPresenter> create(
      Provider<ShoppingCartService> serviceProvider,
      Provider<ShoppingCartContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new ShoppingCartPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
