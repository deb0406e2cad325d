/*
 * Creates a new GoodsListPresenter on each get(). It pulls the service, view and StoreHolder from
 * their providers at that moment, not at construction, so the providers decide whether instances
 * are shared. The static create builds the factory from the same three providers.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.GoodsListService;
import midatro.com.mall.holder.StoreHolder;

public final class GoodsListPresenter_Factory implements Factory<GoodsListPresenter> {
  private final Provider<GoodsListService> serviceProvider;

  private final Provider<GoodsListContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public GoodsListPresenter_Factory(
      Provider<GoodsListService> serviceProvider,
      Provider<GoodsListContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public GoodsListPresenter get() {
    return new GoodsListPresenter(
        serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<GoodsListPresenter> create(
      Provider<GoodsListService> serviceProvider,
      Provider<GoodsListContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new GoodsListPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
