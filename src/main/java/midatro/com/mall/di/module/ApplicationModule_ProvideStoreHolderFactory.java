/*
 * Dagger factory that returns the StoreHolder built by ApplicationModule.provideStoreHolder.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import midatro.com.mall.holder.StoreHolder;

public final class ApplicationModule_ProvideStoreHolderFactory implements Factory<StoreHolder> {
    private final ApplicationModule module;

    public ApplicationModule_ProvideStoreHolderFactory(ApplicationModule module) {
        this.module = module;
    }

    @Override
    public StoreHolder get() {
        // Each get() runs the module method and so constructs a fresh StoreHolder; any reuse under
        // @Singleton must come from outside this class.
        return Preconditions.checkNotNull(
                module.provideStoreHolder(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<StoreHolder> create(ApplicationModule module) {
        return new ApplicationModule_ProvideStoreHolderFactory(module);
    }
}
