/*
 * Supplies GoodsListService to injection by delegating to ApiModule.provideGoodsListService. The
 * module and a Retrofit Provider are captured at construction, and create offers the same
 * construction as a static call.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.GoodsListService;

public final class ApiModule_ProvideGoodsListServiceFactory implements Factory<GoodsListService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideGoodsListServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GoodsListService get() {
    // Retrofit is requested and the module called on every get, so repeated calls yield new
    // proxies. A null result is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGoodsListService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GoodsListService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideGoodsListServiceFactory(module, retrofitProvider);
  }
}
