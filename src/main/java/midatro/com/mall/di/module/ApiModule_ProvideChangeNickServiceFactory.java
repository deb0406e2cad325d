/*
 * Binds ChangeNickService in the graph by delegating to ApiModule.provideChangeNickService.
 * Construction stores the module and a Retrofit Provider, and create is an equivalent static entry
 * point to the constructor.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.ChangeNickService;

public final class ApiModule_ProvideChangeNickServiceFactory implements Factory<ChangeNickService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideChangeNickServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChangeNickService get() {
    // Each call pulls Retrofit from its Provider and asks the module for a new service, with no
    // memoization. A null result raises NullPointerException carrying this text.
    return Preconditions.checkNotNull(
        module.provideChangeNickService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ChangeNickService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideChangeNickServiceFactory(module, retrofitProvider);
  }
}
