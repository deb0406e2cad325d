/*
 * Adapts CommonOrderPresenterModule's view method to a Factory for use as the presenter's view
 * provider.
 */
package midatro.com.mall.view.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonOrderPresenterModule_ProvideCommonOrderContractViewFactory implements Factory<CommonOrderContract.View> {
  private final CommonOrderPresenterModule module;

  public CommonOrderPresenterModule_ProvideCommonOrderContractViewFactory(CommonOrderPresenterModule module) {
    this.module = module;
  }

  @Override
  public CommonOrderContract.View get() {
    // Throws a NullPointerException with this message when the module holds a null view, so the
    // error shows at injection rather than inside a later request.
    return Preconditions.checkNotNull(
        module.provideCommonOrderContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommonOrderContract.View> create(CommonOrderPresenterModule module) {
    return new CommonOrderPresenterModule_ProvideCommonOrderContractViewFactory(module);
  }
}
