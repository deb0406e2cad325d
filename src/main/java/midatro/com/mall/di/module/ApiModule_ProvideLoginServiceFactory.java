/*
 * Lets components obtain a LoginService by calling ApiModule.provideLoginService with a Retrofit
 * from the stored Provider. The constructor and the static create method only record the module
 * and that Provider.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.LoginService;

public final class ApiModule_ProvideLoginServiceFactory implements Factory<LoginService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideLoginServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LoginService get() {
    // Each get repeats the Provider lookup and the module call without memoizing the result. A
    // null from the module raises NullPointerException.
    return Preconditions.checkNotNull(
        module.provideLoginService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<LoginService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideLoginServiceFactory(module, retrofitProvider);
  }
}
