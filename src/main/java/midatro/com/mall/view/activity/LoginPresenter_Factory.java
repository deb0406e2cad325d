/*
 * Creates a new LoginPresenter on each get(). It pulls the service, view and StoreHolder from
 * their providers at that moment, not at construction, so the providers decide whether instances
 * are shared. The static create builds the factory from the same three providers.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.LoginService;
import midatro.com.mall.holder.StoreHolder;

public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginService> serviceProvider;

  private final Provider<LoginContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public LoginPresenter_Factory(
      Provider<LoginService> serviceProvider,
      Provider<LoginContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public LoginPresenter get() {
    return new LoginPresenter(
        serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<LoginPresenter> create(
      Provider<LoginService> serviceProvider,
      Provider<LoginContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new LoginPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
