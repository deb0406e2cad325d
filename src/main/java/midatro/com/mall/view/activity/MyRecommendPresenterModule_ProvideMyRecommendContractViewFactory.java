/*
 * Adapts the module's view-providing method to a Dagger Factory. A null view from the module makes
 * get throw, so an injection with a null view fails at that point.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MyRecommendPresenterModule_ProvideMyRecommendContractViewFactory implements Factory<MyRecommendContract.View> {
  private final MyRecommendPresenterModule module;

  public MyRecommendPresenterModule_ProvideMyRecommendContractViewFactory(MyRecommendPresenterModule module) {  
    this.module = module;
  }

  @Override
  public MyRecommendContract.View get() {  
    return Preconditions.checkNotNull(
        module.provideMyRecommendContractView(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MyRecommendContract.View> create(MyRecommendPresenterModule module) {
    return new MyRecommendPresenterModule_ProvideMyRecommendContractViewFactory(module);
  }
}
