/*
 * Dagger factory that supplies the contract view by calling the module's provider method on every
 * get. Because that method is not marked Nullable, a null result fails at once with a
 * NullPointerException carrying the message below.
 */
package midatro.com.mall.view.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonalCenterPresenterModule_ProvidePersonalCenterContractViewFactory
    implements Factory<PersonalCenterContract.View> {
  private final PersonalCenterPresenterModule module;

  public PersonalCenterPresenterModule_ProvidePersonalCenterContractViewFactory(
      PersonalCenterPresenterModule module) {
    this.module = module;
  }

  @Override
  public PersonalCenterContract.View get() {
    return Preconditions.checkNotNull(
        module.providePersonalCenterContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonalCenterContract.View> create(PersonalCenterPresenterModule module) {
    return new PersonalCenterPresenterModule_ProvidePersonalCenterContractViewFactory(module);
  }
}
