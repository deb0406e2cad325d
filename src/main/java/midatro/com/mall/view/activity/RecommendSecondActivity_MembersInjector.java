/*
 * Sets a RecommendSecondActivity's presenter field from the held provider; the field is
 * package-private, which lets this class in the same package write it.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecommendSecondActivity_MembersInjector
    implements MembersInjector<RecommendSecondActivity> {
  private final Provider<MyRecommendPresenter> presenterProvider;

  public RecommendSecondActivity_MembersInjector(
      Provider<MyRecommendPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RecommendSecondActivity> create(
      Provider<MyRecommendPresenter> presenterProvider) {
    return new RecommendSecondActivity_MembersInjector(presenterProvider);
  }

  /**
   * Throws NullPointerException for a null activity; the static injectPresenter below makes the
   * same assignment without that check.
   */
  @Override
  public void injectMembers(RecommendSecondActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      RecommendSecondActivity instance, Provider<MyRecommendPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
