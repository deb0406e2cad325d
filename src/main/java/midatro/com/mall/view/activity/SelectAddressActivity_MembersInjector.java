/*
 * Sets the activity's presenter field from a Provider. injectMembers throws NullPointerException
 * for a null activity, while the static injectPresenter does no null check. Each call asks the
 * provider again, so whether the same presenter comes back depends on that provider.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SelectAddressActivity_MembersInjector implements MembersInjector<SelectAddressActivity> {
  private final Provider<SelectAddressPresenter> presenterProvider;

  public SelectAddressActivity_MembersInjector(Provider<SelectAddressPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SelectAddressActivity> create(
      Provider<SelectAddressPresenter> presenterProvider) {
    return new SelectAddressActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SelectAddressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(SelectAddressActivity instance,
      Provider<SelectAddressPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
