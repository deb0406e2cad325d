/*
 * Dagger factory for ShoppingCartService that chains two steps on each get(): obtain a Retrofit
 * from the stored provider, then build the service through ApiModule.provideShoppingCartService.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.ShoppingCartService;

public final class ApiModule_ProvideShoppingCartServiceFactory implements Factory<ShoppingCartService> {
    private final ApiModule module;

    /**
     * Read only when get() runs, so the Retrofit binding is resolved at the moment a cart service
     * is requested.
     */
    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideShoppingCartServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ShoppingCartService get() {
        // Null from the module becomes a NullPointerException here.
        return Preconditions.checkNotNull(
                module.provideShoppingCartService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ShoppingCartService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideShoppingCartServiceFactory(module, retrofitProvider);
    }
}
