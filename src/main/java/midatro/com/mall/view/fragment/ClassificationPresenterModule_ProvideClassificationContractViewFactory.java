/*
 * Adapts ClassificationPresenterModule's view method to a Factory, which the component passes to
 * ClassificationPresenter_Factory as its view provider.
 */
package midatro.com.mall.view.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClassificationPresenterModule_ProvideClassificationContractViewFactory implements Factory<ClassificationContract.View> {
  private final ClassificationPresenterModule module;

  public ClassificationPresenterModule_ProvideClassificationContractViewFactory(ClassificationPresenterModule module) {
    this.module = module;
  }

  @Override
  public ClassificationContract.View get() {
    // If the module was built with a null view, this throws a NullPointerException with this
    // message at injection time, so null never reaches the presenter.
    return Preconditions.checkNotNull(
        module.provideClassificationContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassificationContract.View> create(ClassificationPresenterModule module) {
    return new ClassificationPresenterModule_ProvideClassificationContractViewFactory(module);
  }
}
