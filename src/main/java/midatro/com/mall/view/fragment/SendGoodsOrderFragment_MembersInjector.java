/*
 * Dagger members injector for SendGoodsOrderFragment that assigns the presenter field from a
 * Provider, calling get() on each injection.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SendGoodsOrderFragment_MembersInjector implements MembersInjector<SendGoodsOrderFragment> {
  private final Provider<CommonOrderPresenter> presenterProvider;

  public SendGoodsOrderFragment_MembersInjector(Provider<CommonOrderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SendGoodsOrderFragment> create(
      Provider<CommonOrderPresenter> presenterProvider) {
    return new SendGoodsOrderFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SendGoodsOrderFragment instance) {
    // A null target throws a NullPointerException here. The static injectPresenter assigns the
    // field without checking for null.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SendGoodsOrderFragment instance, Provider<CommonOrderPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
