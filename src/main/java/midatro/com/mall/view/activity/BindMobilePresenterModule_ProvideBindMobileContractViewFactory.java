/*
 * Supplies BindMobileContract.View by asking the module for it each time get is called.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BindMobilePresenterModule_ProvideBindMobileContractViewFactory
    implements Factory<BindMobileContract.View> {
  private final BindMobilePresenterModule module;

  public BindMobilePresenterModule_ProvideBindMobileContractViewFactory(
      BindMobilePresenterModule module) {
    this.module = module;
  }

  @Override
  public BindMobileContract.View get() {
    // If the module returns null, this throws NullPointerException with the message below instead
    // of handing null to the presenter.
    return Preconditions.checkNotNull(
        module.provideBindMobileContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point that wraps the module in a new factory.
   */
  public static Factory<BindMobileContract.View> create(BindMobilePresenterModule module) {
    return new BindMobilePresenterModule_ProvideBindMobileContractViewFactory(module);
  }
}
