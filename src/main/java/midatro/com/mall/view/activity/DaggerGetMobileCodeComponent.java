/*
 * Prepares and injects the dependencies of GetMobileCodeActivity. Its Builder needs a
 * GetMobileCodePresenterModule and an AppComponent. initialize builds a provider for
 * MobileLoginService through getMobileLoginService and one for StoreHolder, both served by
 * AppComponent, alongside a view provider from the module. The three are combined into the
 * presenter provider. inject delegates to a members injector that receives just that presenter
 * provider.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.MobileLoginService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

@SuppressWarnings("unchecked")
public final class DaggerGetMobileCodeComponent implements GetMobileCodeComponent {
  private Provider<MobileLoginService> getMobileLoginServiceProvider;

  private Provider<GetMobileCodeContract.View> provideGetMobileCodeContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<GetMobileCodePresenter> getMobileCodePresenterProvider;

  private MembersInjector<GetMobileCodeActivity> getMobileCodeActivityMembersInjector;

  private DaggerGetMobileCodeComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each assignment must precede the factory that consumes it, or that factory would capture null.
   */
  private void initialize(final Builder builder) {

    this.getMobileLoginServiceProvider =
        new Factory<MobileLoginService>() {
          // Copied from the builder at creation time, so this factory keeps the AppComponent
          // present when build() ran.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MobileLoginService get() {
            // Nothing is cached: AppComponent is called for each get(), and null triggers
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                appComponent.getMobileLoginService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideGetMobileCodeContractViewProvider =
        GetMobileCodePresenterModule_ProvideGetMobileCodeContractViewFactory.create(
            builder.getMobileCodePresenterModule);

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

    // The presenter factory holds providers, so dependencies are looked up each time it is asked
    // for a presenter.
    this.getMobileCodePresenterProvider =
        GetMobileCodePresenter_Factory.create(
            getMobileLoginServiceProvider,
            provideGetMobileCodeContractViewProvider,
            getStoreHolderProvider);

    this.getMobileCodeActivityMembersInjector =
        GetMobileCodeActivity_MembersInjector.create(getMobileCodePresenterProvider);
  }

  @Override
  public void inject(GetMobileCodeActivity getMobileCodeActivity) {
    getMobileCodeActivityMembersInjector.injectMembers(getMobileCodeActivity);
  }

  public static final class Builder {
    private GetMobileCodePresenterModule getMobileCodePresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * For example, builder().getMobileCodePresenterModule(m).build() without appComponent throws
     * IllegalStateException naming AppComponent.
     */
    public GetMobileCodeComponent build() {
      if (getMobileCodePresenterModule == null) {
        throw new IllegalStateException(
                GetMobileCodePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGetMobileCodeComponent(this);
    }

    /**
     * A null module fails here with NullPointerException rather than in build(). Returns this for
     * chaining.
     */
    public Builder getMobileCodePresenterModule(GetMobileCodePresenterModule getMobileCodePresenterModule) {
      this.getMobileCodePresenterModule = Preconditions.checkNotNull(getMobileCodePresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
