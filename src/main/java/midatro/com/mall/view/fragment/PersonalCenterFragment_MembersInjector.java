/*
 * Fills a PersonalCenterFragment's storeHolder and presenter fields from two Providers.
 * injectMembers rejects a null fragment and then calls each provider's get once per injection. The
 * static helpers each set one field the same way but skip the null check. Whether the fragment
 * receives a shared or a fresh object depends entirely on the providers passed in.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import midatro.com.mall.holder.StoreHolder;

public final class PersonalCenterFragment_MembersInjector implements MembersInjector<PersonalCenterFragment> {
  private final Provider<StoreHolder> storeHolderProvider;

  private final Provider<PersonalCenterPresenter> presenterProvider;

  public PersonalCenterFragment_MembersInjector(
      Provider<StoreHolder> storeHolderProvider,
      Provider<PersonalCenterPresenter> presenterProvider) {
    this.storeHolderProvider = storeHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PersonalCenterFragment> create(
      Provider<StoreHolder> storeHolderProvider,
      Provider<PersonalCenterPresenter> presenterProvider) {
    return new PersonalCenterFragment_MembersInjector(storeHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PersonalCenterFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // storeHolder is assigned before presenter, and both are fetched anew on every injectMembers
    // call.
    instance.storeHolder = storeHolderProvider.get();
    instance.presenter = presenterProvider.get();
  }

  public static void injectStoreHolder(
      PersonalCenterFragment instance, Provider<StoreHolder> storeHolderProvider) {
    instance.storeHolder = storeHolderProvider.get();
  }

  public static void injectPresenter(
      PersonalCenterFragment instance, Provider<PersonalCenterPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
