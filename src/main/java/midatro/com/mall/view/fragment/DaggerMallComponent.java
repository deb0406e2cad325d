/*
 * Feeds a MallPresenter to MallFragment. Builder.build() requires a MallPresenterModule and an
 * AppComponent, and initialize() turns them into a provider chain. MallService and StoreHolder are
 * fetched from the AppComponent and the MallContract.View from the module. The presenter provider
 * combines them for MallFragment's members injector, which inject(...) runs.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.MallService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerMallComponent implements MallComponent {
  private Provider<MallService> getMallServiceProvider;

  private Provider<MallContract.View> provideMallContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<MallPresenter> mallPresenterProvider;

  private MembersInjector<MallFragment> mallFragmentMembersInjector;

  private DaggerMallComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.getMallServiceProvider =
        new Factory<MallService>() {
          // Holds the AppComponent read from the Builder at initialize time; each get() queries
          // getMallService() again and throws NullPointerException with the given message if it
          // yields null.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public MallService get() {
            return Preconditions.checkNotNull(
                appComponent.getMallService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideMallContractViewProvider =
        MallPresenterModule_ProvideMallContractViewFactory.create(builder.mallPresenterModule);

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

    // Depends on the three providers assigned above, so this step cannot move before them without
    // passing nulls into create(...).
    this.mallPresenterProvider =
        MallPresenter_Factory.create(
            getMallServiceProvider, provideMallContractViewProvider, getStoreHolderProvider);

    // Created last because it needs the presenter provider; inject(...) only delegates to it.
    this.mallFragmentMembersInjector =
        MallFragment_MembersInjector.create(mallPresenterProvider);
  }

  @Override
  public void inject(MallFragment fragment) {
    mallFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MallPresenterModule mallPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * A missing module or AppComponent raises IllegalStateException naming the class by its
     * canonical name; otherwise the constructor runs initialize() with this Builder.
     */
    public MallComponent build() {
      if (mallPresenterModule == null) {
        throw new IllegalStateException(
            MallPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMallComponent(this);
    }

    /**
     * Null arguments fail here with NullPointerException, so build() only sees null when a setter
     * was never called.
     */
    public Builder mallPresenterModule(MallPresenterModule mallPresenterModule) {
      this.mallPresenterModule = Preconditions.checkNotNull(mallPresenterModule);
      return this;
    }

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
