/*
 * Supplies PersonaCenterEarningsService to injection by delegating to
 * ApiModule.providePersonaCenterEarningsService. The module and a Retrofit Provider are captured
 * at construction. The static create method is a second way to build the factory with the same two
 * arguments, and it is declared to return the Factory interface.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.PersonaCenterEarningsService;

public final class ApiModule_ProvidePersonaCenterEarningsServiceFactory implements Factory<PersonaCenterEarningsService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvidePersonaCenterEarningsServiceFactory(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PersonaCenterEarningsService get() {
    // There is no memoization here, so repeated get calls return distinct proxies built from the
    // current Retrofit. A null result raises NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.providePersonaCenterEarningsService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PersonaCenterEarningsService> create(ApiModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvidePersonaCenterEarningsServiceFactory(module, retrofitProvider);
  }
}
