/*
 * Assembles injection for the mobile-login screen. The Builder gathers a
 * MobileLoginPresenterModule and an AppComponent, build() refuses to continue unless both are set,
 * and initialize then links the providers in dependency order. MobileLoginService and StoreHolder
 * come from the AppComponent each time they are requested, and the contract view comes from the
 * module. The resulting presenter provider backs the members injector used by
 * inject(MobileLoginActivity). Because nothing is cached, every injection asks each source again.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.MobileLoginService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerMobileLoginComponent implements MobileLoginComponent {
  private Provider<MobileLoginService> getMobileLoginServiceProvider;

  private Provider<MobileLoginContract.View> provideMobileLoginContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<MobileLoginPresenter> mobileLoginPresenterProvider;

  private MembersInjector<MobileLoginActivity> mobileLoginActivityMembersInjector;

  private DaggerMobileLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Steps run in dependency order. The presenter factory receives the provider fields themselves,
   * so they must already be assigned, and the members injector in turn needs the presenter
   * provider.
   */
  private void initialize(final Builder builder) {

    this.getMobileLoginServiceProvider =
        new Factory<MobileLoginService>() {
          // Taken from the builder at construction time, so reusing the Builder with another
          // AppComponent leaves this component's source unchanged.
          private final AppComponent appComponent = builder.appComponent;

          // A fresh lookup on the AppComponent per call. A null service aborts with
          // NullPointerException carrying the message below.
          @Override
          public MobileLoginService get() {
            return Preconditions.checkNotNull(
                appComponent.getMobileLoginService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideMobileLoginContractViewProvider =
        MobileLoginPresenterModule_ProvideMobileLoginContractViewFactory.create(
            builder.mobileLoginPresenterModule);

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

    this.mobileLoginPresenterProvider =
        MobileLoginPresenter_Factory.create(
            getMobileLoginServiceProvider,
            provideMobileLoginContractViewProvider,
            getStoreHolderProvider);

    this.mobileLoginActivityMembersInjector =
        MobileLoginActivity_MembersInjector.create(mobileLoginPresenterProvider);
  }

  @Override
  public void inject(MobileLoginActivity activity) {
    mobileLoginActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MobileLoginPresenterModule mobileLoginPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module check comes first. With neither dependency set, the exception names only
     * MobilePresenter's module, "...MobileLoginPresenterModule must be set".
     */
    public MobileLoginComponent build() {
      if (mobileLoginPresenterModule == null) {
        throw new IllegalStateException(
            MobileLoginPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMobileLoginComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException and returns this, so calls can be chained
     * before build().
     */
    public Builder mobileLoginPresenterModule(
        MobileLoginPresenterModule mobileLoginPresenterModule) {
      this.mobileLoginPresenterModule = Preconditions.checkNotNull(mobileLoginPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
