/*
 * Dagger members injector that fills GoodsDetailActivity's two @Inject fields from providers.
 * create wraps the two providers. injectMembers sets presenter and then storeHolder on one
 * instance, and the static inject methods each set a single field from a supplied provider.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import midatro.com.mall.holder.StoreHolder;

public final class GoodsDetailActivity_MembersInjector implements MembersInjector<GoodsDetailActivity> {
  private final Provider<GoodsDetailPresenter> presenterProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public GoodsDetailActivity_MembersInjector(
      Provider<GoodsDetailPresenter> presenterProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.presenterProvider = presenterProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  public static MembersInjector<GoodsDetailActivity> create(
      Provider<GoodsDetailPresenter> presenterProvider,
      Provider<StoreHolder> storeHolderProvider) {
    return new GoodsDetailActivity_MembersInjector(presenterProvider, storeHolderProvider);
  }

  @Override
  public void injectMembers(GoodsDetailActivity instance) {
    // A null instance is rejected with a NullPointerException before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection asks the provider again. Whether the same object comes back depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
    instance.storeHolder = storeHolderProvider.get();
  }

  /**
   * Sets only presenter and leaves storeHolder as it was.
   */
  public static void injectPresenter(
      GoodsDetailActivity instance, Provider<GoodsDetailPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }

  public static void injectStoreHolder(
      GoodsDetailActivity instance, Provider<StoreHolder> storeHolderProvider) {
    instance.storeHolder = storeHolderProvider.get();
  }
}
