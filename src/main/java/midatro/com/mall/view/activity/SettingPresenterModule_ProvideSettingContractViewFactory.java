/*
 * Dagger factory that supplies SettingContract.View from SettingPresenterModule. Each get() asks
 * the module again.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingPresenterModule_ProvideSettingContractViewFactory implements Factory<SettingContract.View> {
  private final SettingPresenterModule module;

  public SettingPresenterModule_ProvideSettingContractViewFactory(SettingPresenterModule module) {
    this.module = module;
  }

  @Override
  public SettingContract.View get() {
    // Throws a NullPointerException with this message if the module was built with a null view.
    return Preconditions.checkNotNull(
        module.provideSettingContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingContract.View> create(SettingPresenterModule module) {
    return new SettingPresenterModule_ProvideSettingContractViewFactory(module);
  }
}
