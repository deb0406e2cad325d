/*
 * Fills the presenter field of an already created MallFragment from a provider, because the
 * fragment is constructed outside the injector.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MallFragment_MembersInjector implements MembersInjector<MallFragment> {
  private final Provider<MallPresenter> presenterProvider;

  public MallFragment_MembersInjector(Provider<MallPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MallFragment> create(Provider<MallPresenter> presenterProvider) {
    return new MallFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MallFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Unlike injectMembers, this static form does no null check on instance.
   */
  public static void injectPresenter(MallFragment instance,
      Provider<MallPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
