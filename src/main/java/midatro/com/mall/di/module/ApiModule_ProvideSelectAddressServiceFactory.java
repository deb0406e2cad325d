/*
 * Exposes ApiModule.provideSelectAddressService as a Factory so a SelectAddressService can be
 * created on request. The module and a Retrofit Provider are stored once through the constructor
 * or through the static create method.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.SelectAddressService;

public final class ApiModule_ProvideSelectAddressServiceFactory implements Factory<SelectAddressService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideSelectAddressServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SelectAddressService get() {
    // Every get builds a new proxy through the module, because this class holds no cached
    // instance. A null from the provider method throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSelectAddressService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SelectAddressService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideSelectAddressServiceFactory(module, retrofitProvider);
  }
}
