/*
 * Dagger factory that creates PersonaCenterEarningsPresenter instances from providers for the
 * service, the view and the StoreHolder.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.PersonaCenterEarningsService;
import midatro.com.mall.holder.StoreHolder;

public final class PersonaCenterEarningsPresenter_Factory
    implements Factory<PersonaCenterEarningsPresenter> {
  /**
   * The providers are held rather than their values, so each get reads them again.
   */
  private final Provider<PersonaCenterEarningsService> serviceProvider;

  private final Provider<PersonaCenterEarningsContract.View> personaCenterEarningsViewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public PersonaCenterEarningsPresenter_Factory(
      Provider<PersonaCenterEarningsService> serviceProvider,
      Provider<PersonaCenterEarningsContract.View> personaCenterEarningsViewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.personaCenterEarningsViewProvider = personaCenterEarningsViewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public PersonaCenterEarningsPresenter get() {
    // Returns a new presenter on every call, pulling the arguments in constructor order: service,
    // view, StoreHolder. Whether instances are shared across calls depends on what the providers
    // return.
    return new PersonaCenterEarningsPresenter(
        serviceProvider.get(), personaCenterEarningsViewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<PersonaCenterEarningsPresenter> create(
      Provider<PersonaCenterEarningsService> serviceProvider,
      Provider<PersonaCenterEarningsContract.View> personaCenterEarningsViewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    // Static entry point that wraps the three providers in a new factory, taking them in the same
    // order as the constructor.
    return new PersonaCenterEarningsPresenter_Factory(
        serviceProvider, personaCenterEarningsViewProvider, storeHolderProvider);
  }
}
