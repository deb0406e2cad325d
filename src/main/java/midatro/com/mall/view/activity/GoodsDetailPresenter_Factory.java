/*
 * Builds a GoodsDetailPresenter on demand from three providers, for the service, the view and the
 * store holder. get asks each provider afresh and passes the results to the constructor in that
 * order, so every call yields a new presenter. create is a static shorthand for the constructor.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.GoodsDetailService;
import midatro.com.mall.holder.StoreHolder;

public final class GoodsDetailPresenter_Factory
    implements Factory<GoodsDetailPresenter> {
  private final Provider<GoodsDetailService> serviceProvider;

  private final Provider<GoodsDetailContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public GoodsDetailPresenter_Factory(
      Provider<GoodsDetailService> serviceProvider,
      Provider<GoodsDetailContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider
      ) {  
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public GoodsDetailPresenter get() {  
    return new GoodsDetailPresenter(serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<GoodsDetailPresenter> create(
      Provider<GoodsDetailService> serviceProvider,
      Provider<GoodsDetailContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider
  ) {  
    return new GoodsDetailPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
