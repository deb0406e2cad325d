/*
 * Dagger members injector that sets ReturnGoodsOrderFragment's presenter field from a Provider,
 * calling get() once per injection, so what the fragment receives depends on the provider's scope.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ReturnGoodsOrderFragment_MembersInjector implements MembersInjector<ReturnGoodsOrderFragment> {
  private final Provider<CommonOrderPresenter> presenterProvider;

  public ReturnGoodsOrderFragment_MembersInjector(Provider<CommonOrderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ReturnGoodsOrderFragment> create(
      Provider<CommonOrderPresenter> presenterProvider) {
    return new ReturnGoodsOrderFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ReturnGoodsOrderFragment instance) {
    // The instance method rejects null with a NullPointerException. The static injectPresenter
    // skips that check and reads the provider the same way.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ReturnGoodsOrderFragment instance, Provider<CommonOrderPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
