/*
 * Sets a PersonalCenterGeneralActivity's presenter field from the held provider, taking a new
 * get() result on each call. injectMembers rejects a null activity with a NullPointerException,
 * while the static injectPresenter assigns the field directly without that check.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PersonalCenterGeneralActivity_MembersInjector implements MembersInjector<PersonalCenterGeneralActivity> {
  private final Provider<PersonaCenterEarningsPresenter> presenterProvider;

  public PersonalCenterGeneralActivity_MembersInjector(
      Provider<PersonaCenterEarningsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that only wraps the provider; no presenter is obtained until injection runs.
   */
  public static MembersInjector<PersonalCenterGeneralActivity> create(
      Provider<PersonaCenterEarningsPresenter> presenterProvider) {
    return new PersonalCenterGeneralActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(PersonalCenterGeneralActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      PersonalCenterGeneralActivity instance,
      Provider<PersonaCenterEarningsPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
