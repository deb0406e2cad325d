/*
 * Provides and injects the dependencies of ChangeNickActivity. A Builder must be given a
 * ChangeNickPresenterModule and an AppComponent. initialize sets up providers for the
 * ChangeNickService and StoreHolder, both drawn from AppComponent, and for the contract view,
 * drawn from the module. It combines them into a presenter provider. The members injector receives
 * the presenter provider and the StoreHolder provider, so inject sets both on the activity.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.ChangeNickService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

@SuppressWarnings("unchecked")
public final class DaggerChangeNickComponent implements ChangeNickComponent {
  private Provider<ChangeNickService> getChangeNickServiceProvider;

  private Provider<ChangeNickContract.View> provideChangeNickContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<ChangeNickPresenter> changeNickPresenterProvider;

  private MembersInjector<ChangeNickActivity> changeNickActivityMembersInjector;

  private DaggerChangeNickComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignments follow dependency order: the presenter provider needs the three providers above
   * it, and the injector needs the presenter provider.
   */
  private void initialize(final Builder builder) {

    this.getChangeNickServiceProvider =
        new Factory<ChangeNickService>() {
          // Taken from the builder when the factory is instantiated, so later Builder changes do
          // not affect this component.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ChangeNickService get() {
            // Fetches from AppComponent on every call and throws NullPointerException with this
            // message if AppComponent returns null.
            return Preconditions.checkNotNull(
                appComponent.getChangeNickService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideChangeNickContractViewProvider =
        ChangeNickPresenterModule_ProvideChangeNickContractViewFactory.create(
            builder.changeNickPresenterModule);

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

    // Only providers are handed over here, so the service, view and StoreHolder are obtained each
    // time a presenter is requested.
    this.changeNickPresenterProvider =
        ChangeNickPresenter_Factory.create(
            getChangeNickServiceProvider,
            provideChangeNickContractViewProvider,
            getStoreHolderProvider);

    // The StoreHolder provider also goes straight to the activity injector, not only into the
    // presenter.
    this.changeNickActivityMembersInjector =
        ChangeNickActivity_MembersInjector.create(changeNickPresenterProvider, getStoreHolderProvider);
  }

  @Override
  public void inject(ChangeNickActivity changeNickActivity) {
    changeNickActivityMembersInjector.injectMembers(changeNickActivity);
  }

  public static final class Builder {
    private ChangeNickPresenterModule changeNickPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Both inputs are mandatory. A missing module is reported before a missing AppComponent, each
     * with IllegalStateException.
     */
    public ChangeNickComponent build() {
      if (changeNickPresenterModule == null) {
        throw new IllegalStateException(
                ChangeNickPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerChangeNickComponent(this);
    }

    /**
     * A null argument fails here with NullPointerException, so build() only catches a setter that
     * was never called.
     */
    public Builder changeNickPresenterModule(ChangeNickPresenterModule changeNickPresenterModule) {
      this.changeNickPresenterModule = Preconditions.checkNotNull(changeNickPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
