/*
 * Fills the presenter and storeHolder fields of a ChangeNickActivity from two providers. Those
 * fields are package-private, which lets this class in the same package assign them directly.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import midatro.com.mall.holder.StoreHolder;

public final class ChangeNickActivity_MembersInjector
    implements MembersInjector<ChangeNickActivity> {
  private final Provider<ChangeNickPresenter> presenterProvider;
  private final Provider<StoreHolder> storeHolderProvider;

  public ChangeNickActivity_MembersInjector(
      Provider<ChangeNickPresenter> presenterProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.presenterProvider = presenterProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  public static MembersInjector<ChangeNickActivity> create(
      Provider<ChangeNickPresenter> presenterProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new ChangeNickActivity_MembersInjector(presenterProvider, storeHolderProvider);
  }

  @Override
  public void injectMembers(ChangeNickActivity instance) {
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
      ChangeNickActivity instance, Provider<ChangeNickPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectStoreHolder(
      ChangeNickActivity instance, Provider<StoreHolder> storeHolderProvider) {
    instance.storeHolder = storeHolderProvider.get();
  }
}
