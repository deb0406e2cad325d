/*
 * Supplies GoodsListContract.View by asking GoodsListPresenterModule for it on each get(). If the
 * module returns null, Preconditions.checkNotNull throws with a message instead of passing null on
 * to the presenter.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsListPresenterModule_ProvideGoodsListContractViewFactory
    implements Factory<GoodsListContract.View> {
  private final GoodsListPresenterModule module;

  public GoodsListPresenterModule_ProvideGoodsListContractViewFactory(
      GoodsListPresenterModule module) {
    this.module = module;
  }

  @Override
  public GoodsListContract.View get() {
    return Preconditions.checkNotNull(
        module.provideGoodsListContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoodsListContract.View> create(GoodsListPresenterModule module) {
    return new GoodsListPresenterModule_ProvideGoodsListContractViewFactory(module);
  }
}
