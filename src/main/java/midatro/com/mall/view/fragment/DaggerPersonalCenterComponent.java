/*
 * Injects a PersonalCenterFragment with both a PersonalCenterPresenter and a StoreHolder. The
 * Builder must hold a PersonalCenterPresenterModule and an AppComponent before build() succeeds.
 * initialize() then creates the StoreHolder and service providers backed by the AppComponent, the
 * view provider from the module, and the presenter provider from all three. The fragment's members
 * injector is handed the StoreHolder provider directly as well as the presenter provider.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.PersonalCenterService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerPersonalCenterComponent implements PersonalCenterComponent {
  private Provider<PersonalCenterService> getPersonalCenterServiceProvider;

  private Provider<PersonalCenterContract.View> providePersonalCenterContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<PersonalCenterPresenter> personalCenterPresenterProvider;

  private MembersInjector<PersonalCenterFragment> personalCenterFragmentMembersInjector;

  private DaggerPersonalCenterComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    // Set up first here; the order among the first three providers is free, but all of them must
    // precede the presenter and injector lines that read these fields.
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

    this.getPersonalCenterServiceProvider =
        new Factory<PersonalCenterService>() {
          // Like the StoreHolder factory, it captures the AppComponent once and checks the
          // returned value for null on every get().
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public PersonalCenterService get() {
            return Preconditions.checkNotNull(
                appComponent.getPersonalCenterService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providePersonalCenterContractViewProvider =
        PersonalCenterPresenterModule_ProvidePersonalCenterContractViewFactory.create(
            builder.personalCenterPresenterModule);

    this.personalCenterPresenterProvider =
        PersonalCenterPresenter_Factory.create(
            getPersonalCenterServiceProvider,
            providePersonalCenterContractViewProvider,
            getStoreHolderProvider);

    // The same StoreHolder provider instance is passed here and to the presenter factory, so both
    // reach the AppComponent's getStoreHolder() through one path.
    this.personalCenterFragmentMembersInjector =
        PersonalCenterFragment_MembersInjector.create(
            getStoreHolderProvider, personalCenterPresenterProvider);
  }

  @Override
  public void inject(PersonalCenterFragment fragment) {
    personalCenterFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private PersonalCenterPresenterModule personalCenterPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks the module before the AppComponent, throwing IllegalStateException for the first one
     * that is still null.
     */
    public PersonalCenterComponent build() {
      if (personalCenterPresenterModule == null) {
        throw new IllegalStateException(
            PersonalCenterPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonalCenterComponent(this);
    }

    /**
     * Rejects null immediately via Preconditions.checkNotNull, and a second call overwrites the
     * first value.
     */
    public Builder personalCenterPresenterModule(PersonalCenterPresenterModule personalCenterPresenterModule) {
      this.personalCenterPresenterModule = Preconditions.checkNotNull(personalCenterPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
