/*
 * Provides injection for two recommendation screens from one set of providers. The Builder needs a
 * MyRecommendPresenterModule and an AppComponent, and build() checks both before initialize wires
 * everything. MyRecommendService and StoreHolder are fetched from the AppComponent on each
 * request, and the contract view comes from the module. All three build the single presenter
 * provider. That provider backs two members injectors, one for MyRecommendActivity and one for
 * RecommendSecondActivity, selected by the inject overload.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.MyRecommendService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerMyRecommendComponent implements MyRecommendComponent {
  private Provider<MyRecommendService> getMyRecommendServiceProvider;

  private Provider<MyRecommendContract.View> provideMyRecommendContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<MyRecommendPresenter> myRecommendPresenterProvider;

  private MembersInjector<MyRecommendActivity> myRecommendActivityMembersInjector;

  private MembersInjector<RecommendSecondActivity> recommendSecondActivityMembersInjector;

  private DaggerMyRecommendComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Each provider field must be assigned before it is passed on. The presenter factory reads the
   * three fields once, and both injectors read the presenter provider once.
   */
  private void initialize(final Builder builder) {

    this.getMyRecommendServiceProvider =
        new Factory<MyRecommendService>() {
          // Fixed when the factory is constructed, so later edits to the Builder do not affect
          // this component.
          private final AppComponent appComponent = builder.appComponent;

          // Queried on every call with no caching. A null service raises NullPointerException
          // instead of being injected.
          @Override
          public MyRecommendService get() {
            return Preconditions.checkNotNull(
                appComponent.getMyRecommendService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideMyRecommendContractViewProvider =
        MyRecommendPresenterModule_ProvideMyRecommendContractViewFactory.create(
            builder.myRecommendPresenterModule);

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

    this.myRecommendPresenterProvider =
        MyRecommendPresenter_Factory.create(
            getMyRecommendServiceProvider,
            provideMyRecommendContractViewProvider,
            getStoreHolderProvider);

    this.myRecommendActivityMembersInjector =
        MyRecommendActivity_MembersInjector.create(myRecommendPresenterProvider);

    // Shares myRecommendPresenterProvider with the injector above. Both activity types therefore
    // get presenters built from the same service, view and store sources, including whatever view
    // the module supplies.
    this.recommendSecondActivityMembersInjector =
        RecommendSecondActivity_MembersInjector.create(myRecommendPresenterProvider);
  }

  @Override
  public void inject(MyRecommendActivity activity) {
    myRecommendActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Overload chosen by the static argument type. A RecommendSecondActivity goes through its own
   * injector but the shared presenter provider.
   */
  @Override
  public void inject(RecommendSecondActivity activity) {
    recommendSecondActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MyRecommendPresenterModule myRecommendPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Fails with IllegalStateException on the first unset dependency, the module before the
     * AppComponent. An example is "...MyRecommendPresenterModule must be set".
     */
    public MyRecommendComponent build() {
      if (myRecommendPresenterModule == null) {
        throw new IllegalStateException(
            MyRecommendPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMyRecommendComponent(this);
    }

    public Builder myRecommendPresenterModule(MyRecommendPresenterModule myRecommendPresenterModule) {
      this.myRecommendPresenterModule = Preconditions.checkNotNull(myRecommendPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
