/*
 * Dagger factory for BaseAppContext that forwards get() to
 * ApplicationModule.provideCanBossAppContext, which casts the module's Application.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import midatro.com.mall.base.BaseAppContext;

public final class ApplicationModule_ProvideCanBossAppContextFactory implements Factory<BaseAppContext> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideCanBossAppContextFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public BaseAppContext get() {
        // Calls the module every time; a null Application given to the module casts to null and
        // surfaces here as a NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideCanBossAppContext(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BaseAppContext> create(ApplicationModule module) {
        return new ApplicationModule_ProvideCanBossAppContextFactory(module);
    }
}
