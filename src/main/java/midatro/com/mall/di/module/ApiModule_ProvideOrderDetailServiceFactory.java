/*
 * Turns ApiModule.provideOrderDetailService into a Factory so the graph can create an
 * OrderDetailService when it is injected. The module and a Retrofit Provider are fixed at
 * construction, and create is the static equivalent of the constructor.
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

import midatro.com.mall.api.OrderDetailService;

public final class ApiModule_ProvideOrderDetailServiceFactory implements Factory<OrderDetailService> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideOrderDetailServiceFactory(ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public OrderDetailService get() {
    // Each get asks the Provider for Retrofit and calls the module again. Null from the module is
    // rejected with NullPointerException and this text.
    return Preconditions.checkNotNull(
        module.provideOrderDetailService(retrofitProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderDetailService> create(ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideOrderDetailServiceFactory(module, retrofitProvider);
  }
}
