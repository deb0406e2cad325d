/*
 * Assigns the activity's presenter field from a Provider. injectMembers rejects a null activity
 * with NullPointerException, while the static injectPresenter assigns without that check. Both ask
 * presenterProvider.get() for the value on every call.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAddressActivity_MembersInjector implements MembersInjector<AddAddressActivity> {
  private final Provider<AddAddressPresenter> presenterProvider;

  public AddAddressActivity_MembersInjector(Provider<AddAddressPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddAddressActivity> create(
      Provider<AddAddressPresenter> presenterProvider) {
    return new AddAddressActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AddAddressActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field has package visibility, which lets this class in the same package assign it
    // directly.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      AddAddressActivity instance, Provider<AddAddressPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
