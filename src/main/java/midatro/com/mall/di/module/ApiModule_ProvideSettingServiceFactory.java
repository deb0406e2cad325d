/*
 * Supplies SettingService instances for Dagger by passing a Retrofit taken from the injected
 * provider to ApiModule.provideSettingService; the component builds this factory through create
 * and then calls get.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.SettingService;

public final class ApiModule_ProvideSettingServiceFactory implements Factory<SettingService> {
    private final ApiModule module;

    private final Provider<Retrofit> retrofitProvider;

    public ApiModule_ProvideSettingServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SettingService get() {
        // Each call fetches Retrofit again and calls the module anew, since this class caches
        // nothing; a null result throws NullPointerException carrying the message below.
        return Preconditions.checkNotNull(
                module.provideSettingService(retrofitProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SettingService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
        return new ApiModule_ProvideSettingServiceFactory(module, retrofitProvider);
    }
}
