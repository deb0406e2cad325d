/*
 * Fills the presenter and storeHolder fields of a BindMobileActivity from two providers. Those
 * fields are package-private, which lets this class in the same package assign them directly.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import midatro.com.mall.holder.StoreHolder;

public final class BindMobileActivity_MembersInjector implements MembersInjector<BindMobileActivity> {
  private final Provider<BindMobilePresenter> presenterProvider;
  private final Provider<StoreHolder> storeHolderProvider;

  public BindMobileActivity_MembersInjector(
      Provider<BindMobilePresenter> presenterProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.presenterProvider = presenterProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  public static MembersInjector<BindMobileActivity> create(
      Provider<BindMobilePresenter> presenterProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new BindMobileActivity_MembersInjector(presenterProvider, storeHolderProvider);
  }

  @Override
  public void injectMembers(BindMobileActivity instance) {
    // A null target fails at once with NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.storeHolder = storeHolderProvider.get();
  }

  /**
   * Sets this one field from its provider and leaves the other field untouched; injectMembers sets
   * both.
   */
  public static void injectPresenter(
      BindMobileActivity instance, Provider<BindMobilePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectStoreHolder(
      BindMobileActivity instance, Provider<StoreHolder> storeHolderProvider) {
    instance.storeHolder = storeHolderProvider.get();
  }
}
