/*
 * Dagger factory that supplies PersonaCenterEarningsContract.View by asking the module on each
 * get.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PersonaCenterEarningsPresenterModule_ProvidePersonaCenterEarningsContractViewFactory
    implements Factory<PersonaCenterEarningsContract.View> {
  private final PersonaCenterEarningsPresenterModule module;

  public PersonaCenterEarningsPresenterModule_ProvidePersonaCenterEarningsContractViewFactory(
      PersonaCenterEarningsPresenterModule module) {
    this.module = module;
  }

  @Override
  public PersonaCenterEarningsContract.View get() {
    // A null from providePersonaCenterEarningsContractView throws here with the given message, so
    // the presenter never receives a null view.
    return Preconditions.checkNotNull(
        module.providePersonaCenterEarningsContractView(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creator that wraps the given module in a new factory.
   */
  public static Factory<PersonaCenterEarningsContract.View> create(
      PersonaCenterEarningsPresenterModule module) {
    return new PersonaCenterEarningsPresenterModule_ProvidePersonaCenterEarningsContractViewFactory(
        module);
  }
}
