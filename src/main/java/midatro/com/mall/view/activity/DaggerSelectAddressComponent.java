/*
 * Prepares injection for the address-selection screen. The Builder must be given a
 * SelectAddressPresenterModule and an AppComponent, and build() checks both before the constructor
 * calls initialize. SelectAddressService and StoreHolder are obtained from the AppComponent on
 * each request, and the contract view comes from the module. Together these feed the presenter
 * provider, which backs the members injector that inject(SelectAddressActivity) calls. Every
 * injection walks this chain anew because no provider keeps its result.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.SelectAddressService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerSelectAddressComponent implements SelectAddressComponent {
  private Provider<SelectAddressService> getSelectAddressServiceProvider;

  private Provider<SelectAddressContract.View> provideSelectAddressContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<SelectAddressPresenter> selectAddressPresenterProvider;

  private MembersInjector<SelectAddressActivity> selectAddressActivityMembersInjector;

  private DaggerSelectAddressComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sources first, then the presenter, then the injector. Each create call reads provider fields
   * that must already be set, or it would capture null.
   */
  private void initialize(final Builder builder) {

    this.getSelectAddressServiceProvider =
        new Factory<SelectAddressService>() {
          // Copied at factory creation, so the component keeps this AppComponent even if the
          // Builder is later pointed at another.
          private final AppComponent appComponent = builder.appComponent;

          // Each call asks the AppComponent again. A null service stops injection with
          // NullPointerException.
          @Override
          public SelectAddressService get() {
            return Preconditions.checkNotNull(
                appComponent.getSelectAddressService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideSelectAddressContractViewProvider =
        SelectAddressPresenterModule_ProvideSelectAddressContractViewFactory.create(
            builder.selectAddressPresenterModule);

    this.getStoreHolderProvider =
        new Factory<StoreHolder>() {
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public StoreHolder get() {
            return Preconditions.checkNotNull(
                appComponent.getStoreHolder(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.selectAddressPresenterProvider =
        SelectAddressPresenter_Factory.create(
            getSelectAddressServiceProvider,
            provideSelectAddressContractViewProvider,
            getStoreHolderProvider);

    this.selectAddressActivityMembersInjector =
        SelectAddressActivity_MembersInjector.create(selectAddressPresenterProvider);
  }

  @Override
  public void inject(SelectAddressActivity activity) {
    selectAddressActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private SelectAddressPresenterModule selectAddressPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is verified before the AppComponent. For example,
     * builder().appComponent(c).build() throws IllegalStateException with
     * "...SelectAddressPresenterModule must be set".
     */
    public SelectAddressComponent build() {
      if (selectAddressPresenterModule == null) {
        throw new IllegalStateException(
            SelectAddressPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSelectAddressComponent(this);
    }

    /**
     * Rejects null with NullPointerException and returns this, so the two setters can be chained
     * in either order.
     */
    public Builder selectAddressPresenterModule(
        SelectAddressPresenterModule selectAddressPresenterModule) {
      this.selectAddressPresenterModule = Preconditions.checkNotNull(selectAddressPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
