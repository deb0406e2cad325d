/*
 * Sets the activity's presenter field from a provider, for the component's inject call.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddReturnInfoActivity_MembersInjector implements MembersInjector<AddReturnInfoActivity> {
  private final Provider<AddReturnInfoPresenter> presenterProvider;

  public AddReturnInfoActivity_MembersInjector(Provider<AddReturnInfoPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddReturnInfoActivity> create(Provider<AddReturnInfoPresenter> presenterProvider) {
    return new AddReturnInfoActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddReturnInfoActivity instance) {
    // injectMembers rejects a null activity with an explicit message; injectPresenter below has no
    // such check.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls the provider again, so the activity receives whatever instance the
    // provider gives at that time.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(AddReturnInfoActivity instance, Provider<AddReturnInfoPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
