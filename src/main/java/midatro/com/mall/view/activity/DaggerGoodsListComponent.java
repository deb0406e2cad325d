/*
 * Wires the goods-list screen for Dagger injection. The Builder collects a
 * GoodsListPresenterModule and an AppComponent, build() checks that both are present, and the
 * constructor runs initialize once to chain the providers into a members injector. The service and
 * the store holder are fetched from the AppComponent on every get() call, and the contract view
 * comes from the module. All three feed the presenter provider that inject() uses to fill the
 * activity. Nothing in this class caches a result, so each inject() call walks the provider chain
 * again.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.GoodsListService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerGoodsListComponent implements GoodsListComponent {
  private Provider<GoodsListService> getGoodsListServiceProvider;

  private Provider<GoodsListContract.View> provideGoodsListContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<GoodsListPresenter> goodsListPresenterProvider;

  private MembersInjector<GoodsListActivity> goodsListActivityMembersInjector;

  private DaggerGoodsListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: the service, view and store providers are passed by value into
   * GoodsListPresenter_Factory.create. Moving that call above them would hand it null fields.
   */
  private void initialize(final Builder builder) {

    this.getGoodsListServiceProvider =
        new Factory<GoodsListService>() {
          // Copied from the builder when this factory is created, so setting a different
          // AppComponent on the same Builder afterwards does not change this component.
          private final AppComponent appComponent = builder.appComponent;

          // Asks the AppComponent again on each call. A null result throws NullPointerException
          // with the message below rather than injecting null.
          @Override
          public GoodsListService get() {
            return Preconditions.checkNotNull(
                appComponent.getGoodsListService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideGoodsListContractViewProvider =
        GoodsListPresenterModule_ProvideGoodsListContractViewFactory.create(
            builder.goodsListPresenterModule);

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

    this.goodsListPresenterProvider =
        GoodsListPresenter_Factory.create(
            getGoodsListServiceProvider,
            provideGoodsListContractViewProvider,
            getStoreHolderProvider);

    this.goodsListActivityMembersInjector =
        GoodsListActivity_MembersInjector.create(goodsListPresenterProvider);
  }

  @Override
  public void inject(GoodsListActivity activity) {
    goodsListActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private GoodsListPresenterModule goodsListPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * The module is checked first, so builder().appComponent(c).build() fails with
     * "...GoodsListPresenterModule must be set". If both are missing, only the module is named.
     */
    public GoodsListComponent build() {
      if (goodsListPresenterModule == null) {
        throw new IllegalStateException(
            GoodsListPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGoodsListComponent(this);
    }

    /**
     * Null is rejected here with NullPointerException, so build() only ever sees an unset field,
     * never an explicit null.
     */
    public Builder goodsListPresenterModule(GoodsListPresenterModule goodsListPresenterModule) {
      this.goodsListPresenterModule = Preconditions.checkNotNull(goodsListPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
