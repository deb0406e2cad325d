/*
 * Dagger factory that builds SettlementPresenter from providers for its service, view and
 * StoreHolder. create wraps the three providers, and get constructs the presenter from them.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.SettlementService;
import midatro.com.mall.holder.StoreHolder;

public final class SettlementPresenter_Factory implements Factory<SettlementPresenter> {
  private final Provider<SettlementService> serviceProvider;

  private final Provider<SettlementContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public SettlementPresenter_Factory(Provider<SettlementService> serviceProvider, Provider<SettlementContract.View> viewProvider, Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public SettlementPresenter get() {
    // Each call asks all three providers again and returns a new presenter. Nothing is cached
    // here, so any reuse has to come from whoever calls get.
    return new SettlementPresenter(serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<SettlementPresenter> create(Provider<SettlementService> serviceProvider, Provider<SettlementContract.View> viewProvider, Provider<StoreHolder> storeHolderProvider) {
    return new SettlementPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
