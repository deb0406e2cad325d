/*
 * Builds the login screen's injector. The Builder must receive a LoginPresenterModule and an
 * AppComponent before build(), and the constructor's single initialize call links the providers.
 * LoginService and StoreHolder are pulled from the AppComponent on demand and the contract view
 * comes from the module. These three feed the presenter provider, and inject() passes that
 * provider to LoginActivity's members injector. No provider here stores its result, so repeated
 * injections request fresh values from the chain.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.LoginService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerLoginComponent implements LoginComponent {
  private Provider<LoginService> getLoginServiceProvider;

  private Provider<LoginContract.View> provideLoginContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<LoginPresenter> loginPresenterProvider;

  private MembersInjector<LoginActivity> loginActivityMembersInjector;

  private DaggerLoginComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Presenter and injector are created last because LoginPresenter_Factory.create reads the three
   * provider fields as they stand at that moment.
   */
  private void initialize(final Builder builder) {

    this.getLoginServiceProvider =
        new Factory<LoginService>() {
          // Captured once from the builder, so later changes to the same Builder instance do not
          // reach an already built component.
          private final AppComponent appComponent = builder.appComponent;

          // Called whenever a presenter is built. A null LoginService from the AppComponent fails
          // fast with NullPointerException.
          @Override
          public LoginService get() {
            return Preconditions.checkNotNull(
                appComponent.getLoginService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideLoginContractViewProvider =
        LoginPresenterModule_ProvideLoginContractViewFactory.create(builder.loginPresenterModule);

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

    this.loginPresenterProvider =
        LoginPresenter_Factory.create(
            getLoginServiceProvider, provideLoginContractViewProvider, getStoreHolderProvider);

    this.loginActivityMembersInjector = LoginActivity_MembersInjector.create(loginPresenterProvider);
  }

  @Override
  public void inject(LoginActivity activity) {
    loginActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private LoginPresenterModule loginPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first missing dependency, the module before the
     * AppComponent. An example is "...LoginPresenterModule must be set" when only appComponent(c)
     * was called.
     */
    public LoginComponent build() {
      if (loginPresenterModule == null) {
        throw new IllegalStateException(
            LoginPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLoginComponent(this);
    }

    public Builder loginPresenterModule(LoginPresenterModule loginPresenterModule) {
      this.loginPresenterModule = Preconditions.checkNotNull(loginPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
