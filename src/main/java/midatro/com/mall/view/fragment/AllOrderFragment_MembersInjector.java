/*
 * Sets the presenter field of an AllOrderFragment from a CommonOrderPresenter provider, for
 * Dagger: create wraps one provider in an injector, injectMembers fills a given fragment, and the
 * static injectPresenter does the same with a provider passed in directly.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AllOrderFragment_MembersInjector implements MembersInjector<AllOrderFragment> {
  private final Provider<CommonOrderPresenter> presenterProvider;

  public AllOrderFragment_MembersInjector(Provider<CommonOrderPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AllOrderFragment> create(
      Provider<CommonOrderPresenter> presenterProvider) {
    return new AllOrderFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AllOrderFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so its scope decides whether fragments share one
    // presenter.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      AllOrderFragment instance, Provider<CommonOrderPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
