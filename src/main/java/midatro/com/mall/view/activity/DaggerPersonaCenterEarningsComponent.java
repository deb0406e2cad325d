/*
 * Wires the earnings presenter into PersonalCenterGeneralActivity. The Builder receives a
 * PersonaCenterEarningsPresenterModule and an AppComponent, build() rejects a missing one, and
 * initialize links the providers once in dependency order. PersonaCenterEarningsService and
 * StoreHolder are requested from the AppComponent each time a presenter is built, and the contract
 * view comes from the module. The resulting presenter provider is the only source for the members
 * injector behind inject(PersonalCenterGeneralActivity). Nothing is cached between injections.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.PersonaCenterEarningsService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerPersonaCenterEarningsComponent implements PersonaCenterEarningsComponent {
  private Provider<PersonaCenterEarningsService> getPersonaCenterEarningsServiceProvider;

  private Provider<PersonaCenterEarningsContract.View> providePersonaCenterEarningsContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<PersonaCenterEarningsPresenter> personaCenterEarningsPresenterProvider;

  private MembersInjector<PersonalCenterGeneralActivity> personalCenterGeneralActivityMembersInjector;

  private DaggerPersonaCenterEarningsComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The order is required. The presenter factory is given the three provider fields by value, and
   * the members injector is given the presenter provider, so each must be assigned before its
   * consumer.
   */
  private void initialize(final Builder builder) {

    this.getPersonaCenterEarningsServiceProvider =
        new Factory<PersonaCenterEarningsService>() {
          // Held separately from the builder, so changing or reusing the Builder after build()
          // does not alter this component.
          private final AppComponent appComponent = builder.appComponent;

          // Fetches from the AppComponent on every call. A null result throws NullPointerException
          // rather than being handed to the presenter.
          @Override
          public PersonaCenterEarningsService get() {
            return Preconditions.checkNotNull(
                appComponent.getPersonaCenterEarningsService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.providePersonaCenterEarningsContractViewProvider =
        PersonaCenterEarningsPresenterModule_ProvidePersonaCenterEarningsContractViewFactory.create(
            builder.personaCenterEarningsPresenterModule);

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

    this.personaCenterEarningsPresenterProvider =
        PersonaCenterEarningsPresenter_Factory.create(
            getPersonaCenterEarningsServiceProvider,
            providePersonaCenterEarningsContractViewProvider,
            getStoreHolderProvider);

    // The injector targets PersonalCenterGeneralActivity, not an earnings-named activity. The
    // inject method below therefore accepts only that type.
    this.personalCenterGeneralActivityMembersInjector =
        PersonalCenterGeneralActivity_MembersInjector.create(personaCenterEarningsPresenterProvider);
  }

  @Override
  public void inject(PersonalCenterGeneralActivity activity) {
    personalCenterGeneralActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private PersonaCenterEarningsPresenterModule personaCenterEarningsPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The first missing dependency decides the message, with the module checked before the
     * AppComponent. With nothing set, the message is "...PersonaCenterEarningsPresenterModule must
     * be set".
     */
    public PersonaCenterEarningsComponent build() {
      if (personaCenterEarningsPresenterModule == null) {
        throw new IllegalStateException(
            PersonaCenterEarningsPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerPersonaCenterEarningsComponent(this);
    }

    /**
     * Null throws NullPointerException immediately, and the method returns this for chaining.
     */
    public Builder personaCenterEarningsPresenterModule(
        PersonaCenterEarningsPresenterModule personaCenterEarningsPresenterModule) {
      this.personaCenterEarningsPresenterModule =
          Preconditions.checkNotNull(personaCenterEarningsPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
