/*
 * Returns the module's view on each get. checkNotNull throws a NullPointerException with a fixed
 * message if the module returns null, as it would after being built with a null view.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddReturnInfoPresenterModule_ProvideAddReturnInfoContractViewFactory implements Factory<AddReturnInfoContract.View> {
  private final AddReturnInfoPresenterModule module;

  public AddReturnInfoPresenterModule_ProvideAddReturnInfoContractViewFactory(AddReturnInfoPresenterModule module) {
    this.module = module;
  }

  @Override
  public AddReturnInfoContract.View get() {
    return Preconditions.checkNotNull(module.provideAddReturnInfoContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddReturnInfoContract.View> create(AddReturnInfoPresenterModule module) {
    return new AddReturnInfoPresenterModule_ProvideAddReturnInfoContractViewFactory(module);
  }
}
