/*
 * Builds MobileLoginPresenter instances for Dagger from three providers: a login service, the
 * screen's view and a StoreHolder. The static create method wraps the providers once. Each get
 * call then asks every provider for its current value and constructs a fresh presenter.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.MobileLoginService;
import midatro.com.mall.holder.StoreHolder;

public final class MobileLoginPresenter_Factory implements Factory<MobileLoginPresenter> {
  private final Provider<MobileLoginService> serviceProvider;

  private final Provider<MobileLoginContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public MobileLoginPresenter_Factory(
      Provider<MobileLoginService> serviceProvider,
      Provider<MobileLoginContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public MobileLoginPresenter get() {
    // No instance is cached, so each call yields a new presenter, and each provider is queried in
    // constructor-argument order.
    return new MobileLoginPresenter(serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<MobileLoginPresenter> create(
      Provider<MobileLoginService> serviceProvider,
      Provider<MobileLoginContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new MobileLoginPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
