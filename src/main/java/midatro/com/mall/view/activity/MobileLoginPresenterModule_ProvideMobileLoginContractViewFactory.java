/*
 * Dagger factory whose get returns the module's View. A null from provideMobileLoginContractView
 * becomes a NullPointerException with the given message, through Preconditions.checkNotNull.
 * create wraps a module in a new factory.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MobileLoginPresenterModule_ProvideMobileLoginContractViewFactory
    implements Factory<MobileLoginContract.View> {
  private final MobileLoginPresenterModule module;

  public MobileLoginPresenterModule_ProvideMobileLoginContractViewFactory(
      MobileLoginPresenterModule module) {
    this.module = module;
  }

  @Override
  public MobileLoginContract.View get() {
    return Preconditions.checkNotNull(
        module.provideMobileLoginContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MobileLoginContract.View> create(MobileLoginPresenterModule module) {
    return new MobileLoginPresenterModule_ProvideMobileLoginContractViewFactory(module);
  }
}
