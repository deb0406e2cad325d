/*
 * Injects the presenter field of MyRecommendActivity from a Dagger provider. The instance method
 * rejects a null target, and the static helper assigns the field without that check.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyRecommendActivity_MembersInjector implements MembersInjector<MyRecommendActivity> {
  private final Provider<MyRecommendPresenter> presenterProvider;

  public MyRecommendActivity_MembersInjector(Provider<MyRecommendPresenter> presenterProvider) {  
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyRecommendActivity> create(
      Provider<MyRecommendPresenter> presenterProvider) {
    return new MyRecommendActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MyRecommendActivity instance) {  
    if (instance == null) {
      // Fails fast on a null target, before the provider is queried.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(MyRecommendActivity instance,
      Provider<MyRecommendPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
