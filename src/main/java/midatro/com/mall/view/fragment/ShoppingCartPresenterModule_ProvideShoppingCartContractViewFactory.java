/*
 * Produces the ShoppingCartContract.View held by a ShoppingCartPresenterModule. get asks the
 * module each time, and a null result is rejected rather than returned.
 */
package midatro.com.mall.view.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShoppingCartPresenterModule_ProvideShoppingCartContractViewFactory
    implements Factory<ShoppingCartContract.View> {
  private final ShoppingCartPresenterModule module;

  public ShoppingCartPresenterModule_ProvideShoppingCartContractViewFactory(
      ShoppingCartPresenterModule module) {
    this.module = module;
  }

  @Override
  public ShoppingCartContract.View get() {
    // Preconditions.checkNotNull throws a NullPointerException with this message if the module
    // holds no view.
    return Preconditions.checkNotNull(
        module.provideShoppingCartContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ShoppingCartContract.View> create(ShoppingCartPresenterModule module) {
    return new ShoppingCartPresenterModule_ProvideShoppingCartContractViewFactory(module);
  }
}
