/*
 * Assembles the objects AddAddressActivity needs and injects them. Builder collects an
 * AddAddressPresenterModule and an AppComponent, and build() refuses to go on without both. The
 * private constructor passes the builder to initialize, which chains providers: the service and
 * StoreHolder come from AppComponent, the contract view comes from the module, and a presenter
 * provider is built over those three. inject hands the activity to a members injector that is fed
 * by the presenter provider.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.AddAddressService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

@SuppressWarnings("unchecked")
public final class DaggerAddAddressComponent implements AddAddressComponent {
  private Provider<AddAddressService> getAddAddressServiceProvider;

  private Provider<AddAddressContract.View> provideAddAddressContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<AddAddressPresenter> addAddressPresenterProvider;

  private MembersInjector<AddAddressActivity> addAddressActivityMembersInjector;

  private DaggerAddAddressComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each provider is passed into the next one created, so moving the presenter
   * or injector assignment above its inputs would hand them null.
   */
  private void initialize(final Builder builder) {

    this.getAddAddressServiceProvider =
        new Factory<AddAddressService>() {
          // Copied from the builder when this factory is created, so a later appComponent call on
          // the same Builder does not change it.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AddAddressService get() {
            // Asks AppComponent again on every get() and throws NullPointerException with this
            // message if it returns null.
            return Preconditions.checkNotNull(
                appComponent.getAddAddressService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideAddAddressContractViewProvider =
        AddAddressPresenterModule_ProvideAddAddressContractViewFactory.create(
            builder.addAddressPresenterModule);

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

    // Takes providers rather than instances, so the service, view and StoreHolder are fetched
    // whenever a presenter is requested.
    this.addAddressPresenterProvider =
        AddAddressPresenter_Factory.create(
            getAddAddressServiceProvider,
            provideAddAddressContractViewProvider,
            getStoreHolderProvider);

    this.addAddressActivityMembersInjector =
        AddAddressActivity_MembersInjector.create(addAddressPresenterProvider);
  }

  @Override
  public void inject(AddAddressActivity addAddressActivity) {
    addAddressActivityMembersInjector.injectMembers(addAddressActivity);
  }

  public static final class Builder {
    private AddAddressPresenterModule addAddressPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    public AddAddressComponent build() {
      if (addAddressPresenterModule == null) {
        throw new IllegalStateException(
            AddAddressPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddAddressComponent(this);
    }

    /**
     * Rejects null at once with NullPointerException, so the check in build() only catches a
     * setter that was never called. Returns this for chaining.
     */
    public Builder addAddressPresenterModule(AddAddressPresenterModule addAddressPresenterModule) {
      this.addAddressPresenterModule = Preconditions.checkNotNull(addAddressPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
