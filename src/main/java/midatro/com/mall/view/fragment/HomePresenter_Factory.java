/*
 * Builds HomePresenter instances for injection. Each get call reads the service, view and store
 * holder from their providers and passes them to a new HomePresenter, so this class caches
 * nothing. create only wraps the providers.
 */
package midatro.com.mall.view.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.HomeService;
import midatro.com.mall.holder.StoreHolder;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final Provider<HomeService> serviceProvider;

  private final Provider<HomeContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public HomePresenter_Factory(
      Provider<HomeService> serviceProvider,
      Provider<HomeContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public HomePresenter get() {
    // The arguments follow the HomePresenter constructor order: service, then view, then store
    // holder.
    return new HomePresenter(serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<HomePresenter> create(
      Provider<HomeService> serviceProvider,
      Provider<HomeContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new HomePresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
