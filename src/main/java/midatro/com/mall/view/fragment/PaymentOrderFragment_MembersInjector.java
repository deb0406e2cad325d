/*
 * Fills the presenter field of PaymentOrderFragment with whatever presenterProvider.get() returns
 * at that call. create and the constructor build an instance, and the static injectPresenter does
 * the same assignment on a given fragment.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PaymentOrderFragment_MembersInjector implements MembersInjector<PaymentOrderFragment> {
  private final Provider<CommonOrderPresenter> presenterProvider;

  public PaymentOrderFragment_MembersInjector(Provider<CommonOrderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PaymentOrderFragment> create(
      Provider<CommonOrderPresenter> presenterProvider) {
    return new PaymentOrderFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PaymentOrderFragment instance) {
    // A null target fails at once with a clear message instead of at the field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      PaymentOrderFragment instance, Provider<CommonOrderPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
