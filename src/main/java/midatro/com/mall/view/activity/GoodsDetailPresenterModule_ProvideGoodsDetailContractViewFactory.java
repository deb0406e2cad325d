/*
 * Dagger factory that supplies GoodsDetailContract.View by calling the module's provide method on
 * every get. The constructor and create only wrap one module instance.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GoodsDetailPresenterModule_ProvideGoodsDetailContractViewFactory
    implements Factory<GoodsDetailContract.View> {
  private final GoodsDetailPresenterModule module;

  public GoodsDetailPresenterModule_ProvideGoodsDetailContractViewFactory(
      GoodsDetailPresenterModule module) {
    this.module = module;
  }

  @Override
  public GoodsDetailContract.View get() {
    // Because the provide method is not marked @Nullable, a null from the module fails here with a
    // NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideGoodsDetailContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoodsDetailContract.View> create(GoodsDetailPresenterModule module) {
    return new GoodsDetailPresenterModule_ProvideGoodsDetailContractViewFactory(module);
  }
}
