/*
 * Wires a CommonOrderPresenter into five order-list fragments. A Builder collects a
 * CommonOrderPresenterModule and an AppComponent, and build() checks that both are set. The
 * constructor then runs initialize(), which chains providers: the service and StoreHolder come
 * from the AppComponent, the contract view comes from the module, and these three feed the
 * presenter provider. All five members injectors share that one presenter provider, so every
 * inject(...) call goes through the same chain.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.CommonOrderService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerCommonOrderComponent implements CommonOrderComponent {
  private Provider<CommonOrderService> getCommonOrderServiceProvider;

  private Provider<CommonOrderContract.View> provideCommonOrderContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<CommonOrderPresenter> commonOrderPresenterProvider;

  private MembersInjector<AllOrderFragment> allOrderFragmentMembersInjector;

  private MembersInjector<PaymentOrderFragment> paymentOrderFragmentMembersInjector;

  private MembersInjector<SendGoodsOrderFragment> sendGoodsOrderFragmentMembersInjector;

  private MembersInjector<ReceivingOrderFragment> receivingOrderFragmentMembersInjector;

  private MembersInjector<ReturnGoodsOrderFragment> returnGoodsOrderFragmentMembersInjector;

  private DaggerCommonOrderComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getCommonOrderServiceProvider =
        new Factory<CommonOrderService>() {
          // The AppComponent is copied into a final field when the factory is built, so later
          // setter calls on the Builder do not reach it. get() asks it again on every call, and
          // Preconditions.checkNotNull throws NullPointerException if it returns null.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public CommonOrderService get() {
            return Preconditions.checkNotNull(
                appComponent.getCommonOrderService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideCommonOrderContractViewProvider =
        CommonOrderPresenterModule_ProvideCommonOrderContractViewFactory.create(
            builder.commonOrderPresenterModule);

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

    // This must follow the three provider assignments above, because create(...) takes the
    // provider objects as they are at this moment; moved earlier, it would receive null fields. No
    // caching wrapper is applied here, so how often a presenter is built is decided by the
    // factory.
    this.commonOrderPresenterProvider =
        CommonOrderPresenter_Factory.create(
            getCommonOrderServiceProvider,
            provideCommonOrderContractViewProvider,
            getStoreHolderProvider);

    // The five injectors below all take the same presenter provider, so they must come after it is
    // assigned.
    this.allOrderFragmentMembersInjector =
        AllOrderFragment_MembersInjector.create(commonOrderPresenterProvider);

    this.paymentOrderFragmentMembersInjector =
        PaymentOrderFragment_MembersInjector.create(commonOrderPresenterProvider);

    this.sendGoodsOrderFragmentMembersInjector =
        SendGoodsOrderFragment_MembersInjector.create(commonOrderPresenterProvider);

    this.receivingOrderFragmentMembersInjector =
        ReceivingOrderFragment_MembersInjector.create(commonOrderPresenterProvider);

    this.returnGoodsOrderFragmentMembersInjector =
        ReturnGoodsOrderFragment_MembersInjector.create(commonOrderPresenterProvider);
  }

  @Override
  public void inject(AllOrderFragment fragment) {
    allOrderFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PaymentOrderFragment fragment) {
    paymentOrderFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SendGoodsOrderFragment fragment) {
    sendGoodsOrderFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReceivingOrderFragment fragment) {
    receivingOrderFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReturnGoodsOrderFragment fragment) {
    returnGoodsOrderFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private CommonOrderPresenterModule commonOrderPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails fast with IllegalStateException naming the first unset dependency, checking the module
     * before the AppComponent; with both set, it hands this Builder to the constructor.
     */
    public CommonOrderComponent build() {
      if (commonOrderPresenterModule == null) {
        throw new IllegalStateException(
            CommonOrderPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerCommonOrderComponent(this);
    }

    /**
     * Null is rejected here with NullPointerException rather than at build(), and calling a setter
     * again replaces the earlier value.
     */
    public Builder commonOrderPresenterModule(CommonOrderPresenterModule commonOrderPresenterModule) {
      this.commonOrderPresenterModule = Preconditions.checkNotNull(commonOrderPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
