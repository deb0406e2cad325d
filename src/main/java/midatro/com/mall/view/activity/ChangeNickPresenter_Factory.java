/*
 * Builds a new ChangeNickPresenter on each get call from three providers: the service, the View
 * and the StoreHolder.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.ChangeNickService;
import midatro.com.mall.holder.StoreHolder;

public final class ChangeNickPresenter_Factory implements Factory<ChangeNickPresenter> {
  private final Provider<ChangeNickService> serviceProvider;

  private final Provider<ChangeNickContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public ChangeNickPresenter_Factory(
      Provider<ChangeNickService> serviceProvider,
      Provider<ChangeNickContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public ChangeNickPresenter get() {
    // Each provider is asked once per get, in constructor order: service, view, storeHolder.
    // Whether those values are shared depends on the providers.
    return new ChangeNickPresenter(
        serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<ChangeNickPresenter> create(
      Provider<ChangeNickService> serviceProvider,
      Provider<ChangeNickContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    // Static shorthand for the constructor, with the same argument order.
    return new ChangeNickPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
