/*
 * Wires the dependencies for BindMobileActivity and injects them. The Builder requires a
 * BindMobilePresenterModule and an AppComponent. initialize then creates a BindMobileService
 * provider and a StoreHolder provider that read from AppComponent, plus a view provider taken from
 * the module, and feeds them to the presenter factory. Unlike a presenter-only injector, the
 * activity's members injector here receives both the presenter provider and the StoreHolder
 * provider.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.BindMobileService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

@SuppressWarnings("unchecked")
public final class DaggerBindMobileComponent implements BindMobileComponent {
  private Provider<BindMobileService> getBindMobileServiceProvider;

  private Provider<BindMobileContract.View> provideBindMobileContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<BindMobilePresenter> bindMobilePresenterProvider;

  private MembersInjector<BindMobileActivity> bindMobileActivityMembersInjector;

  private DaggerBindMobileComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Statements run top to bottom, and each later factory receives providers created above it, so
   * that dependency order has to be kept.
   */
  private void initialize(final Builder builder) {

    this.getBindMobileServiceProvider =
        new Factory<BindMobileService>() {
          // Read from the builder once, when this anonymous factory is created.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public BindMobileService get() {
            // AppComponent is consulted on every get(); a null return is turned into a
            // NullPointerException with this message.
            return Preconditions.checkNotNull(
                appComponent.getBindMobileService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideBindMobileContractViewProvider =
        BindMobilePresenterModule_ProvideBindMobileContractViewFactory.create(
            builder.bindMobilePresenterModule);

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

    this.bindMobilePresenterProvider =
        BindMobilePresenter_Factory.create(
            getBindMobileServiceProvider,
            provideBindMobileContractViewProvider,
            getStoreHolderProvider);

    // Passing getStoreHolderProvider here lets the activity receive a StoreHolder directly as well
    // as through its presenter.
    this.bindMobileActivityMembersInjector =
        BindMobileActivity_MembersInjector.create(bindMobilePresenterProvider, getStoreHolderProvider);
  }

  /**
   * Calls fill the activity's injected members from the providers, so any value the activity needs
   * from them exists only after this call.
   */
  @Override
  public void inject(BindMobileActivity bindMobileActivity) {
    bindMobileActivityMembersInjector.injectMembers(bindMobileActivity);
  }

  public static final class Builder {
    private BindMobilePresenterModule bindMobilePresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the first missing input, with the module checked before
     * AppComponent.
     */
    public BindMobileComponent build() {
      if (bindMobilePresenterModule == null) {
        throw new IllegalStateException(
                BindMobilePresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerBindMobileComponent(this);
    }

    /**
     * Returns this so the two setters can be chained; a null argument fails here with
     * NullPointerException.
     */
    public Builder bindMobilePresenterModule(BindMobilePresenterModule bindMobilePresenterModule) {
      this.bindMobilePresenterModule = Preconditions.checkNotNull(bindMobilePresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
