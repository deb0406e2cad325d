/*
 * Binds MobileLoginService in the graph by forwarding to ApiModule.provideMobileLoginService. Its
 * two final fields, the module and a Retrofit Provider, are set by the constructor, which create
 * calls.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.MobileLoginService;

public final class ApiModule_ProvideMobileLoginServiceFactory implements Factory<MobileLoginService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideMobileLoginServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public MobileLoginService get() {
    // Nothing is kept between calls: each get reads Retrofit and asks the module for a new
    // service. A null return fails with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMobileLoginService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MobileLoginService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideMobileLoginServiceFactory(module, retrofitProvider);
  }
}
