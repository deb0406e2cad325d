/*
 * Supplies the module's view to the graph on each get call. Preconditions.checkNotNull throws with
 * the given message if the module returns null, so a module built with a null view fails when
 * injection runs, not later when the presenter calls the view.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SelectAddressPresenterModule_ProvideSelectAddressContractViewFactory
    implements Factory<SelectAddressContract.View> {
  private final SelectAddressPresenterModule module;

  public SelectAddressPresenterModule_ProvideSelectAddressContractViewFactory(
      SelectAddressPresenterModule module) {
    this.module = module;
  }

  @Override
  public SelectAddressContract.View get() {
    return Preconditions.checkNotNull(
        module.provideSelectAddressContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectAddressContract.View> create(SelectAddressPresenterModule module) {
    return new SelectAddressPresenterModule_ProvideSelectAddressContractViewFactory(module);
  }
}
