/*
 * Dagger factory for the view binding of SettlementPresenterModule: each get asks the module for
 * its stored view and rejects a null one.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettlementPresenterModule_ProvideSettlementContractViewFactory
    implements Factory<SettlementContract.View> {
  private final SettlementPresenterModule module;

  public SettlementPresenterModule_ProvideSettlementContractViewFactory(SettlementPresenterModule module) {
    this.module = module;
  }

  @Override
  public SettlementContract.View get() {
    // checkNotNull throws with this message if the module's view is null, because the @Provides
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(
        module.provideSettlementContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettlementContract.View> create(SettlementPresenterModule module) {
    return new SettlementPresenterModule_ProvideSettlementContractViewFactory(module);
  }
}
