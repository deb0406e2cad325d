package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.LoginService;
import midatro.com.mall.holder.StoreHolder;

/**
 * Dagger factory that builds a new LoginPresenter on every get(). Any scoping comes from the
 * component.
 */
public final class LoginPresenter_Factory implements Factory<LoginPresenter> {
  private final Provider<LoginService> mainServiceProvider;

  private final Provider<LoginContract.View> mainViewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public LoginPresenter_Factory(
      Provider<LoginService> mainServiceProvider,
      Provider<LoginContract.View> mainViewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.mainServiceProvider = mainServiceProvider;
    this.mainViewProvider = mainViewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public LoginPresenter get() {
    // The providers are resolved on each call, in constructor argument order.
    return new LoginPresenter(
        mainServiceProvider.get(), mainViewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<LoginPresenter> create(
      Provider<LoginService> mainServiceProvider,
      Provider<LoginContract.View> mainViewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new LoginPresenter_Factory(mainServiceProvider, mainViewProvider, storeHolderProvider);
  }
}
