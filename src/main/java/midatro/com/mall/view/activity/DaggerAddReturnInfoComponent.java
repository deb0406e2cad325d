/*
 * Builds and injects the dependencies of AddReturnInfoActivity. The Builder must receive both an
 * AddReturnInfoPresenterModule and an AppComponent before build() creates the component.
 * initialize then links the providers in sequence: the AddReturnInfoService and StoreHolder are
 * fetched from AppComponent, the contract view is supplied by the module, and the presenter
 * provider combines all three. inject passes the activity to a members injector that draws on that
 * presenter provider.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.AddReturnInfoService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

@SuppressWarnings("unchecked")
public final class DaggerAddReturnInfoComponent implements AddReturnInfoComponent {
  private Provider<AddReturnInfoService> getAddReturnInfoServiceProvider;

  private Provider<AddReturnInfoContract.View> provideAddReturnInfoContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<AddReturnInfoPresenter> addReturnInfoPresenterProvider;

  private MembersInjector<AddReturnInfoActivity> addReturnInfoActivityMembersInjector;

  private DaggerAddReturnInfoComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Every provider is assigned before it is passed to a later factory; reordering these statements
   * would give AddReturnInfoPresenter_Factory or the injector a null provider.
   */
  private void initialize(final Builder builder) {

    this.getAddReturnInfoServiceProvider =
        new Factory<AddReturnInfoService>() {
          // Captured when the factory object is created, so it keeps the AppComponent the builder
          // held at build time.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public AddReturnInfoService get() {
            // No caching happens here: each get() calls AppComponent, and a null result raises
            // NullPointerException carrying this message.
            return Preconditions.checkNotNull(
                appComponent.getAddReturnInfoService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The view comes from the module given to the builder, so the presenter receives whatever view
    // that module provides.
    this.provideAddReturnInfoContractViewProvider =
        AddReturnInfoPresenterModule_ProvideAddReturnInfoContractViewFactory.create(
            builder.addReturnInfoPresenterModule);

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

    this.addReturnInfoPresenterProvider =
        AddReturnInfoPresenter_Factory.create(
            getAddReturnInfoServiceProvider,
            provideAddReturnInfoContractViewProvider,
            getStoreHolderProvider);

    this.addReturnInfoActivityMembersInjector =
        AddReturnInfoActivity_MembersInjector.create(addReturnInfoPresenterProvider);
  }

  @Override
  public void inject(AddReturnInfoActivity addReturnInfoActivity) {
    addReturnInfoActivityMembersInjector.injectMembers(addReturnInfoActivity);
  }

  public static final class Builder {
    private AddReturnInfoPresenterModule addReturnInfoPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks the module first, then AppComponent. For example, builder().appComponent(c).build()
     * throws IllegalStateException naming AddReturnInfoPresenterModule.
     */
    public AddReturnInfoComponent build() {
      if (addReturnInfoPresenterModule == null) {
        throw new IllegalStateException(
            AddReturnInfoPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerAddReturnInfoComponent(this);
    }

    /**
     * Null is refused here with NullPointerException rather than being deferred to build().
     */
    public Builder addReturnInfoPresenterModule(
        AddReturnInfoPresenterModule addReturnInfoPresenterModule) {
      this.addReturnInfoPresenterModule = Preconditions.checkNotNull(addReturnInfoPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
