/*
 * Turns the module's view method into a Factory. Each get() calls provideGetMobileCodeContractView
 * and throws NullPointerException if it returns null, so the module must be built with a non-null
 * view. create is a static shorthand for the constructor.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import static dagger.internal.Preconditions.checkNotNull;

public final class GetMobileCodePresenterModule_ProvideGetMobileCodeContractViewFactory implements Factory<GetMobileCodeContract.View> {
    private final GetMobileCodePresenterModule module;

    public GetMobileCodePresenterModule_ProvideGetMobileCodeContractViewFactory(GetMobileCodePresenterModule module) {
        this.module = module;
    }

    @Override
    public GetMobileCodeContract.View get() {
        return checkNotNull(module.provideGetMobileCodeContractView(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GetMobileCodeContract.View> create(GetMobileCodePresenterModule module) {
        return new GetMobileCodePresenterModule_ProvideGetMobileCodeContractViewFactory(module);
    }
}
