/*
 * Dagger factory for SettingPresenter. Each get() builds a new presenter from the current values
 * of the three providers, in constructor order: service, view, storeHolder.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.SettingService;
import midatro.com.mall.holder.StoreHolder;

public final class SettingPresenter_Factory implements Factory<SettingPresenter> {
  private final Provider<SettingService> serviceProvider;

  private final Provider<SettingContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public SettingPresenter_Factory(
      Provider<SettingService> serviceProvider,
      Provider<SettingContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public SettingPresenter get() {
    // Any scoping or reuse of the presenter has to come from the caller or the component, because
    // this factory never caches what it builds.
    return new SettingPresenter(
        serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<SettingPresenter> create(
      Provider<SettingService> serviceProvider,
      Provider<SettingContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new SettingPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
