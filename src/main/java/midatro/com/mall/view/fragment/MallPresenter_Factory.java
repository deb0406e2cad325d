/*
 * Builds a new MallPresenter on each get call, reading the service, view and store holder from
 * their providers at that moment. The providers decide whether those values are shared between
 * presenters.
 */
package midatro.com.mall.view.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.MallService;
import midatro.com.mall.holder.StoreHolder;

public final class MallPresenter_Factory implements Factory<MallPresenter> {
  private final Provider<MallService> serviceProvider;

  private final Provider<MallContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public MallPresenter_Factory(
      Provider<MallService> serviceProvider,
      Provider<MallContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public MallPresenter get() {
    // The providers are read here rather than in the constructor, so nothing is resolved until a
    // presenter is requested.
    return new MallPresenter(
        serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<MallPresenter> create(
      Provider<MallService> serviceProvider,
      Provider<MallContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new MallPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
