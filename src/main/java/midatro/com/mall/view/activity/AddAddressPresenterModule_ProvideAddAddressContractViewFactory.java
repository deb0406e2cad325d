/*
 * Supplies the address view by asking the module each time get is called.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AddAddressPresenterModule_ProvideAddAddressContractViewFactory implements Factory<AddAddressContract.View> {
  private final AddAddressPresenterModule module;

  public AddAddressPresenterModule_ProvideAddAddressContractViewFactory(AddAddressPresenterModule module) {
    this.module = module;
  }

  @Override
  public AddAddressContract.View get() {
    // checkNotNull turns a null from the module, such as one built with a null view, into a
    // NullPointerException with a fixed message.
    return Preconditions.checkNotNull(module.provideAddAddressContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddAddressContract.View> create(AddAddressPresenterModule module) {
    return new AddAddressPresenterModule_ProvideAddAddressContractViewFactory(module);
  }
}
