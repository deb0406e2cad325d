/*
 * Dagger factory that builds a new PersonalCenterPresenter on every get. It asks the service, view
 * and StoreHolder providers for their values in constructor order. The factory holds no presenter
 * itself, so whether callers share one depends on how the factory is wrapped. create is a static
 * shorthand for the constructor.
 */
package midatro.com.mall.view.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.PersonalCenterService;
import midatro.com.mall.holder.StoreHolder;

public final class PersonalCenterPresenter_Factory implements Factory<PersonalCenterPresenter> {
  private final Provider<PersonalCenterService> serviceProvider;

  private final Provider<PersonalCenterContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public PersonalCenterPresenter_Factory(
      Provider<PersonalCenterService> serviceProvider,
      Provider<PersonalCenterContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public PersonalCenterPresenter get() {
    // Every call asks all three providers again and constructs a separate presenter.
    return new PersonalCenterPresenter(
        serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<PersonalCenterPresenter> create(
      Provider<PersonalCenterService> serviceProvider,
      Provider<PersonalCenterContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new PersonalCenterPresenter_Factory(
        serviceProvider, viewProvider, storeHolderProvider);
  }
}
