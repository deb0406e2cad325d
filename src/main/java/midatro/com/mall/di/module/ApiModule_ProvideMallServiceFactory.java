/*
 * Adapts ApiModule.provideMallService to the Factory interface so a MallService can be produced on
 * demand. Construction, directly or through the static create method, stores the module and a
 * Retrofit Provider.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.MallService;

public final class ApiModule_ProvideMallServiceFactory implements Factory<MallService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideMallServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MallService get() {
    // Every call obtains Retrofit again and creates a new MallService proxy. A null result is
    // turned into a NullPointerException with this text.
    return Preconditions.checkNotNull(
        module.provideMallService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MallService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideMallServiceFactory(module, retrofitProvider);
  }
}
