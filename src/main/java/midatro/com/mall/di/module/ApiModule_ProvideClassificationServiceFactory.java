/*
 * Turns ApiModule.provideClassificationService into a Factory, so components can produce a
 * ClassificationService when one is injected. It keeps the module and a Retrofit Provider from
 * construction. The static create method returns a new instance built from the same two arguments.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.ClassificationService;

public final class ApiModule_ProvideClassificationServiceFactory implements Factory<ClassificationService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideClassificationServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ClassificationService get() {
    // Nothing is cached: every get calls the Retrofit Provider and the module afresh. A null from
    // the provider method is rejected with NullPointerException and this message.
    return Preconditions.checkNotNull(
        module.provideClassificationService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClassificationService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideClassificationServiceFactory(module, retrofitProvider);
  }
}
