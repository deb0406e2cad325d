/*
 * Sets MobileLoginActivity.presenter from a Provider. injectMembers throws NullPointerException
 * for a null activity, while the static injectPresenter does the same assignment without that
 * check. Each injection calls presenterProvider.get() again.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MobileLoginActivity_MembersInjector implements MembersInjector<MobileLoginActivity> {
  private final Provider<MobileLoginPresenter> presenterProvider;

  public MobileLoginActivity_MembersInjector(Provider<MobileLoginPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MobileLoginActivity> create(
      Provider<MobileLoginPresenter> presenterProvider) {
    return new MobileLoginActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MobileLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      MobileLoginActivity instance, Provider<MobileLoginPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
