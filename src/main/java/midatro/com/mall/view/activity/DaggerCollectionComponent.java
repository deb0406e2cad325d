/*
 * Creates the dependency graph for CollectionActivity and injects it. The Builder holds a
 * CollectionPresenterModule and an AppComponent, and build() fails unless both are set. initialize
 * obtains the CollectionService and StoreHolder through AppComponent, the contract view through
 * the module, and builds a presenter provider from them. inject passes the activity to a members
 * injector that uses only the presenter provider.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.CollectionService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

@SuppressWarnings("unchecked")
public final class DaggerCollectionComponent implements CollectionComponent {
  private Provider<CollectionService> getCollectionServiceProvider;

  private Provider<CollectionContract.View> provideCollectionContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<CollectionPresenter> collectionPresenterProvider;

  private MembersInjector<CollectionActivity> collectionActivityMembersInjector;

  private DaggerCollectionComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order is significant: later factories capture providers created earlier, so an input assigned
   * after its consumer would be null.
   */
  private void initialize(final Builder builder) {

    this.getCollectionServiceProvider =
        new Factory<CollectionService>() {
          // Stored when the factory is created, so later Builder changes do not reach it.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CollectionService get() {
            // Each get() asks AppComponent; a null service produces NullPointerException with this
            // message.
            return Preconditions.checkNotNull(
                appComponent.getCollectionService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The module passed to the builder supplies the view that the presenter receives.
    this.provideCollectionContractViewProvider =
        CollectionPresenterModule_ProvideCollectionContractViewFactory.create(
            builder.collectionPresenterModule);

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

    this.collectionPresenterProvider =
        CollectionPresenter_Factory.create(
            getCollectionServiceProvider,
            provideCollectionContractViewProvider,
            getStoreHolderProvider);

    // The injector gets the presenter provider alone; StoreHolder reaches the activity only
    // through the presenter.
    this.collectionActivityMembersInjector =
        CollectionActivity_MembersInjector.create(collectionPresenterProvider);
  }

  @Override
  public void inject(CollectionActivity collectionActivity) {
    collectionActivityMembersInjector.injectMembers(collectionActivity);
  }

  public static final class Builder {
    private CollectionPresenterModule collectionPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Rejects a missing module first and then a missing AppComponent, each with
     * IllegalStateException naming the type.
     */
    public CollectionComponent build() {
      if (collectionPresenterModule == null) {
        throw new IllegalStateException(
            CollectionPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCollectionComponent(this);
    }

    /**
     * Null fails at once with NullPointerException. Returning this allows chaining with
     * appComponent.
     */
    public Builder collectionPresenterModule(
        CollectionPresenterModule collectionPresenterModule) {
      this.collectionPresenterModule = Preconditions.checkNotNull(collectionPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
