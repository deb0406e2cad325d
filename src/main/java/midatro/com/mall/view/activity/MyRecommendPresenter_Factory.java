/*
 * Builds MyRecommendPresenter instances for Dagger from providers of the recommend service, the
 * view and StoreHolder. The static create method wraps them once. Each get call pulls all three
 * values and constructs a new presenter, so nothing is cached here; any reuse depends on how the
 * component scopes this factory.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.MyRecommendService;
import midatro.com.mall.holder.StoreHolder;

public final class MyRecommendPresenter_Factory implements Factory<MyRecommendPresenter> {
  private final Provider<MyRecommendService> serviceProvider;

  private final Provider<MyRecommendContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public MyRecommendPresenter_Factory(
      Provider<MyRecommendService> serviceProvider,
      Provider<MyRecommendContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public MyRecommendPresenter get() {
    // The arguments follow the constructor order service, view, storeHolder; the providers are
    // queried in that order on every call.
    return new MyRecommendPresenter(serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<MyRecommendPresenter> create(
      Provider<MyRecommendService> serviceProvider,
      Provider<MyRecommendContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new MyRecommendPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
