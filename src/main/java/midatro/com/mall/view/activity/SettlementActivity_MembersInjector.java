/*
 * Sets SettlementActivity.presenter by calling get() on the supplied Provider at each injection.
 * injectMembers throws NullPointerException for a null activity. The static injectPresenter makes
 * the same assignment without that check, and create wraps the constructor.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettlementActivity_MembersInjector implements MembersInjector<SettlementActivity> {
  private final Provider<SettlementPresenter> presenterProvider;

  public SettlementActivity_MembersInjector(Provider<SettlementPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettlementActivity> create(
      Provider<SettlementPresenter> presenterProvider) {
    return new SettlementActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettlementActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SettlementActivity instance, Provider<SettlementPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
