/*
 * Supplies a HomePresenter to HomeFragment. The Builder takes a HomePresenterModule and an
 * AppComponent, and build() refuses to proceed unless both are set. initialize() then builds
 * providers for HomeService and StoreHolder that read from the AppComponent, plus a view provider
 * from the module. A presenter provider made from those three is used by HomeFragment's members
 * injector when inject(...) is called.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.HomeService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerHomeComponent implements HomeComponent {
  private Provider<HomeService> getHomeServiceProvider;

  private Provider<HomeContract.View> provideHomeContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragment> homeFragmentMembersInjector;

  private DaggerHomeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getHomeServiceProvider =
        new Factory<HomeService>() {
          // Captured once when the factory is created; get() calls getHomeService() on every
          // request and turns a null result into a NullPointerException.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public HomeService get() {
            return Preconditions.checkNotNull(
                appComponent.getHomeService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideHomeContractViewProvider =
        HomePresenterModule_ProvideHomeContractViewFactory.create(builder.homePresenterModule);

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

    // Assigned after its three input providers because create(...) stores the provider references
    // it is given; no scoping wrapper is added here.
    this.homePresenterProvider =
        HomePresenter_Factory.create(
            getHomeServiceProvider, provideHomeContractViewProvider, getStoreHolderProvider);

    this.homeFragmentMembersInjector =
        HomeFragment_MembersInjector.create(homePresenterProvider);
  }

  @Override
  public void inject(HomeFragment fragment) {
    homeFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private HomePresenterModule homePresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException for the module first, then for the AppComponent, so a caller
     * missing both sees only the module message.
     */
    public HomeComponent build() {
      if (homePresenterModule == null) {
        throw new IllegalStateException(
            HomePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerHomeComponent(this);
    }

    public Builder homePresenterModule(HomePresenterModule homePresenterModule) {
      this.homePresenterModule = Preconditions.checkNotNull(homePresenterModule);
      return this;
    }

    /**
     * Setters reject null at once via Preconditions.checkNotNull and return this for chaining.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
