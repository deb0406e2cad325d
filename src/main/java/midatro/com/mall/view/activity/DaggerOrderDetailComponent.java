/*
 * Connects the order-detail screen to its dependencies. The Builder takes an
 * OrderDetailPresenterModule and an AppComponent, build() requires both, and the constructor calls
 * initialize once to link the providers. OrderDetailService and StoreHolder are looked up on the
 * AppComponent whenever a presenter is needed, and the contract view comes from the module. The
 * presenter provider then backs the members injector that inject(OrderDetailActivity) uses. No
 * results are stored, so a second injection repeats every lookup.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.OrderDetailService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerOrderDetailComponent implements OrderDetailComponent {
  private Provider<OrderDetailService> getOrderDetailServiceProvider;

  private Provider<OrderDetailContract.View> provideOrderDetailContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<OrderDetailPresenter> orderDetailPresenterProvider;

  private MembersInjector<OrderDetailActivity> orderDetailActivityMembersInjector;

  private DaggerOrderDetailComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * The three source providers are assigned first because OrderDetailPresenter_Factory.create
   * takes their current values. If they were reordered, it would receive nulls.
   */
  private void initialize(final Builder builder) {

    this.getOrderDetailServiceProvider =
        new Factory<OrderDetailService>() {
          // Read from the builder once, so a later appComponent(...) call on the same Builder does
          // not reach this component.
          private final AppComponent appComponent = builder.appComponent;

          // Looks the service up again on each call. If the AppComponent returns null, this throws
          // NullPointerException with the message below.
          @Override
          public OrderDetailService get() {
            return Preconditions.checkNotNull(
                appComponent.getOrderDetailService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideOrderDetailContractViewProvider =
        OrderDetailPresenterModule_ProvideOrderDetailContractViewFactory.create(
            builder.orderDetailPresenterModule);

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

    this.orderDetailPresenterProvider =
        OrderDetailPresenter_Factory.create(
            getOrderDetailServiceProvider,
            provideOrderDetailContractViewProvider,
            getStoreHolderProvider);

    this.orderDetailActivityMembersInjector =
        OrderDetailActivity_MembersInjector.create(orderDetailPresenterProvider);
  }

  @Override
  public void inject(OrderDetailActivity activity) {
    orderDetailActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private OrderDetailPresenterModule orderDetailPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Checks the module, then the AppComponent. For example,
     * builder().orderDetailPresenterModule(m).build() fails with "...AppComponent must be set".
     */
    public OrderDetailComponent build() {
      if (orderDetailPresenterModule == null) {
        throw new IllegalStateException(
            OrderDetailPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerOrderDetailComponent(this);
    }

    /**
     * A null argument throws NullPointerException here, so an unset field is the only way build()
     * sees null.
     */
    public Builder orderDetailPresenterModule(
        OrderDetailPresenterModule orderDetailPresenterModule) {
      this.orderDetailPresenterModule = Preconditions.checkNotNull(orderDetailPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
