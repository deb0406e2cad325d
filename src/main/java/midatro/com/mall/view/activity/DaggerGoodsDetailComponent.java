/*
 * Produces and injects the dependencies of GoodsDetailActivity. The Builder accepts a
 * GoodsDetailPresenterModule and an AppComponent, and build() demands both. initialize creates
 * GoodsDetailService and StoreHolder providers that delegate to AppComponent, a view provider from
 * the module, and a presenter provider built on all three. The activity's members injector takes
 * both the presenter provider and the StoreHolder provider, so inject supplies each to the
 * activity.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.GoodsDetailService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

@SuppressWarnings("unchecked")
public final class DaggerGoodsDetailComponent implements GoodsDetailComponent {
  private Provider<GoodsDetailService> getGoodsDetailServiceProvider;

  private Provider<GoodsDetailContract.View> provideGoodsDetailContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<GoodsDetailPresenter> goodsDetailPresenterProvider;

  private MembersInjector<GoodsDetailActivity> goodsDetailActivityMembersInjector;

  private DaggerGoodsDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The presenter provider depends on the three providers above it and the injector depends on the
   * presenter provider, so this order must hold.
   */
  private void initialize(final Builder builder) {

    this.getGoodsDetailServiceProvider =
        new Factory<GoodsDetailService>() {
          // Captured from the builder when the factory is constructed.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public GoodsDetailService get() {
            // Every get() calls AppComponent afresh; a null return raises NullPointerException
            // with this message.
            return Preconditions.checkNotNull(
                appComponent.getGoodsDetailService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The contract view comes from the module given to the builder.
    this.provideGoodsDetailContractViewProvider =
        GoodsDetailPresenterModule_ProvideGoodsDetailContractViewFactory.create(
            builder.goodsDetailPresenterModule);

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

    this.goodsDetailPresenterProvider =
        GoodsDetailPresenter_Factory.create(
            getGoodsDetailServiceProvider,
            provideGoodsDetailContractViewProvider,
            getStoreHolderProvider);

    // The activity receives StoreHolder from this provider directly, besides the one used inside
    // the presenter.
    this.goodsDetailActivityMembersInjector =
        GoodsDetailActivity_MembersInjector.create(goodsDetailPresenterProvider, getStoreHolderProvider);
  }

  @Override
  public void inject(GoodsDetailActivity goodsDetailActivity) {
    goodsDetailActivityMembersInjector.injectMembers(goodsDetailActivity);
  }

  public static final class Builder {
    private GoodsDetailPresenterModule goodsDetailPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the missing type, checking the module before
     * AppComponent.
     */
    public GoodsDetailComponent build() {
      if (goodsDetailPresenterModule == null) {
        throw new IllegalStateException(
                GoodsDetailPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerGoodsDetailComponent(this);
    }

    /**
     * Null is refused here with NullPointerException, so build() only detects a setter that was
     * never called.
     */
    public Builder goodsDetailPresenterModule(GoodsDetailPresenterModule goodsDetailPresenterModule) {
      this.goodsDetailPresenterModule = Preconditions.checkNotNull(goodsDetailPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
