/*
 * Sets the presenter field of GoodsListActivity from a provider, asking the provider on every
 * call. injectMembers works on a given instance and throws NullPointerException for null. The
 * static injectPresenter makes the same assignment from a provider passed in directly.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoodsListActivity_MembersInjector implements MembersInjector<GoodsListActivity> {
  private final Provider<GoodsListPresenter> presenterProvider;

  public GoodsListActivity_MembersInjector(Provider<GoodsListPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GoodsListActivity> create(Provider<GoodsListPresenter> presenterProvider) {
    return new GoodsListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GoodsListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(GoodsListActivity instance, Provider<GoodsListPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
