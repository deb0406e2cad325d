/*
 * Supplies SettlementService for Dagger: create wraps the ApiModule and a Retrofit provider, and
 * get asks that provider for a Retrofit and hands it to ApiModule.provideSettlementService.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.SettlementService;

public final class ApiModule_ProvideSettlementServiceFactory implements Factory<SettlementService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideSettlementServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SettlementService get() {
        // Every get() repeats both the provider lookup and the module call; if the module returns
        // null, checkNotNull throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideSettlementService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettlementService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideSettlementServiceFactory(module, retrofitProvider);
    }
}
