/*
 * Supplies ShoppingCartFragment with a ShoppingCartPresenter and a StoreHolder. A Builder gathers
 * a ShoppingCartPresenterModule and an AppComponent, and build() rejects either one if it is
 * missing. initialize() builds the provider chain: AppComponent-backed service and StoreHolder
 * providers, a module-backed view provider, then the presenter provider made from the three. The
 * fragment's injector receives the presenter provider and the StoreHolder provider, in that order.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.ShoppingCartService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerShoppingCartComponent implements ShoppingCartComponent {
  private Provider<ShoppingCartService> getShoppingCartServiceProvider;

  private Provider<ShoppingCartContract.View> provideShoppingCartContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<ShoppingCartPresenter> shoppingCartPresenterProvider;

  private MembersInjector<ShoppingCartFragment> shoppingCartFragmentMembersInjector;

  private DaggerShoppingCartComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {

    this.getShoppingCartServiceProvider =
        new Factory<ShoppingCartService>() {
          // The AppComponent reference is fixed when this factory is created; every get() calls
          // getShoppingCartService() and throws NullPointerException if it returns null.
          private final AppComponent appComponent = builder.appComponent;

          @Override
          public ShoppingCartService get() {
            return Preconditions.checkNotNull(
                appComponent.getShoppingCartService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.provideShoppingCartContractViewProvider =
        ShoppingCartPresenterModule_ProvideShoppingCartContractViewFactory.create(
            builder.shoppingCartPresenterModule);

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

    // Needs all three providers above to be assigned first, since create(...) keeps the references
    // passed now.
    this.shoppingCartPresenterProvider =
        ShoppingCartPresenter_Factory.create(
            getShoppingCartServiceProvider,
            provideShoppingCartContractViewProvider,
            getStoreHolderProvider);

    // The argument order here is presenter first, then StoreHolder, and the injector shares the
    // StoreHolder provider used by the presenter factory.
    this.shoppingCartFragmentMembersInjector =
        ShoppingCartFragment_MembersInjector.create(
            shoppingCartPresenterProvider, getStoreHolderProvider);
  }

  @Override
  public void inject(ShoppingCartFragment fragment) {
    shoppingCartFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private ShoppingCartPresenterModule shoppingCartPresenterModule;

    private AppComponent appComponent;

    private Builder() {}

    /**
     * Throws IllegalStateException naming the module if it is unset, otherwise naming AppComponent
     * if that is unset, before any provider is built.
     */
    public ShoppingCartComponent build() {
      if (shoppingCartPresenterModule == null) {
        throw new IllegalStateException(
            ShoppingCartPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerShoppingCartComponent(this);
    }

    public Builder shoppingCartPresenterModule(ShoppingCartPresenterModule shoppingCartPresenterModule) {
      this.shoppingCartPresenterModule = Preconditions.checkNotNull(shoppingCartPresenterModule);
      return this;
    }

    /**
     * Fails with NullPointerException on null and returns the same Builder so calls can be
     * chained.
     */
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
