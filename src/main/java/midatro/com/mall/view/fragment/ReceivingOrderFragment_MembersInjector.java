/*
 * Dagger members injector that sets ReceivingOrderFragment's presenter field from a Provider.
 * injectMembers throws a NullPointerException for a null fragment. injectPresenter makes the same
 * assignment without that check.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReceivingOrderFragment_MembersInjector
    implements MembersInjector<ReceivingOrderFragment> {
  private final Provider<CommonOrderPresenter> presenterProvider;

  public ReceivingOrderFragment_MembersInjector(
      Provider<CommonOrderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReceivingOrderFragment> create(
      Provider<CommonOrderPresenter> presenterProvider) {
    return new ReceivingOrderFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReceivingOrderFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injection, so a repeated inject replaces the presenter with
    // whatever the provider returns.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ReceivingOrderFragment instance, Provider<CommonOrderPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
