/*
 * Supplies ChangeNickContract.View by asking the module for it each time get is called.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChangeNickPresenterModule_ProvideChangeNickContractViewFactory
    implements Factory<ChangeNickContract.View> {
  private final ChangeNickPresenterModule module;

  public ChangeNickPresenterModule_ProvideChangeNickContractViewFactory(
      ChangeNickPresenterModule module) {
    this.module = module;
  }

  @Override
  public ChangeNickContract.View get() {
    // If the module returns null, this throws NullPointerException with the message below instead
    // of handing null to the presenter.
    return Preconditions.checkNotNull(
        module.provideChangeNickContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the module in a new factory.
   */
  public static Factory<ChangeNickContract.View> create(ChangeNickPresenterModule module) {
    return new ChangeNickPresenterModule_ProvideChangeNickContractViewFactory(module);
  }
}
