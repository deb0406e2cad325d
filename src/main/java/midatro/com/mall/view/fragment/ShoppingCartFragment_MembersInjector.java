/*
 * Fills the presenter and storeHolder fields of ShoppingCartFragment from two Providers.
 * injectMembers sets both fields and throws NullPointerException for a null fragment. The static
 * helpers set one field each from a given Provider. Because the fields are written directly, the
 * fragment must keep them non-private.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import midatro.com.mall.holder.StoreHolder;

public final class ShoppingCartFragment_MembersInjector implements MembersInjector<ShoppingCartFragment> {
  private final Provider<ShoppingCartPresenter> presenterProvider;
  private final Provider<StoreHolder> storeHolderProvider;

  public ShoppingCartFragment_MembersInjector(
      Provider<ShoppingCartPresenter> presenterProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.presenterProvider = presenterProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  public static MembersInjector<ShoppingCartFragment> create(
      Provider<ShoppingCartPresenter> presenterProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new ShoppingCartFragment_MembersInjector(presenterProvider, storeHolderProvider);
  }

  @Override
  public void injectMembers(ShoppingCartFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each field gets whatever its Provider returns at the moment of injection.
    instance.presenter = presenterProvider.get();
    instance.storeHolder = storeHolderProvider.get();
  }

  public static void injectPresenter(
      ShoppingCartFragment instance, Provider<ShoppingCartPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectStoreHolder(
      ShoppingCartFragment instance, Provider<StoreHolder> storeHolderProvider) {
    instance.storeHolder = storeHolderProvider.get();
  }
}
