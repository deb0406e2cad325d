/*
 * Lets the injection graph obtain an AddReturnInfoService by calling
 * ApiModule.provideAddReturnInfoService with a Retrofit taken from the stored Provider. The
 * constructor and the static create method both just capture the module and that Provider.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.AddReturnInfoService;

public final class ApiModule_ProvideAddReturnInfoServiceFactory implements Factory<AddReturnInfoService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideAddReturnInfoServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddReturnInfoService get() {
    // Every get repeats the module call, so any reuse must come from whatever holds this factory.
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAddReturnInfoService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddReturnInfoService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideAddReturnInfoServiceFactory(module, retrofitProvider);
  }
}
