/*
 * Supplies the module's stored view through Factory.get and throws when the module returns null,
 * so the module has to be built with a non-null view.
 */
package midatro.com.mall.view.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MallPresenterModule_ProvideMallContractViewFactory
    implements Factory<MallContract.View> {
  private final MallPresenterModule module;

  public MallPresenterModule_ProvideMallContractViewFactory(MallPresenterModule module) {
    this.module = module;
  }

  @Override
  public MallContract.View get() {
    return Preconditions.checkNotNull(
        module.provideMallContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MallContract.View> create(MallPresenterModule module) {
    return new MallPresenterModule_ProvideMallContractViewFactory(module);
  }
}
