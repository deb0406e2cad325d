/*
 * Implements AppComponent by wiring providers in a chain. The Application, logging interceptor and
 * StoreHolder feed the token interceptor and authenticator. Those feed one OkHttpClient, that
 * client and the app context feed one Retrofit, and that Retrofit feeds each API service provider.
 * initialize only assigns providers; objects are made on the first get() of a provider, and
 * ScopedProvider-wrapped ones return that same instance afterwards. Each accessor is a single
 * get() on one field, so the first service call can build the whole HTTP stack. Builder checks the
 * modules and is the only way to create the component.
 */
package midatro.com.mall.di.component;

import android.app.Application;

import dagger.MembersInjector;
import dagger.internal.Preconditions;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import midatro.com.mall.api.AddAddressService;
import midatro.com.mall.api.AddReturnInfoService;
import midatro.com.mall.api.BindMobileService;
import midatro.com.mall.api.ChangeNickService;
import midatro.com.mall.api.ClassificationService;
import midatro.com.mall.api.CollectionService;
import midatro.com.mall.api.CommonOrderService;
import midatro.com.mall.api.GoodsDetailService;
import midatro.com.mall.api.GoodsListService;
import midatro.com.mall.api.HomeService;
import midatro.com.mall.api.LoginService;
import midatro.com.mall.api.MallService;
import midatro.com.mall.api.MobileLoginService;
import midatro.com.mall.api.MyRecommendService;
import midatro.com.mall.api.OrderDetailService;
import midatro.com.mall.api.PersonaCenterEarningsService;
import midatro.com.mall.api.PersonalCenterService;
import midatro.com.mall.api.SelectAddressService;
import midatro.com.mall.api.SettingService;
import midatro.com.mall.api.SettlementService;
import midatro.com.mall.api.ShoppingCartService;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.di.module.ApiModule;
import midatro.com.mall.di.module.ApiModule_ProvideAddAddressServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideAddReturnInfoServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideBindMobileServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideChangeNickServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideClassificationServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideCollectionServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideCommonOrderServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideGoodsDetailServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideGoodsListServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideHomeServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideLoginServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideMallServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideMobileLoginServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideMyRecommendServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideOrderDetailServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvidePersonaCenterEarningsServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvidePersonalCenterServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideSelectAddressServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideSettingServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideSettlementServiceFactory;
import midatro.com.mall.di.module.ApiModule_ProvideShoppingCartServiceFactory;
import midatro.com.mall.di.module.ApplicationModule;
import midatro.com.mall.di.module.ApplicationModule_ProvideApplicationFactory;
import midatro.com.mall.di.module.ApplicationModule_ProvideCanBossAppContextFactory;
import midatro.com.mall.di.module.ApplicationModule_ProvideStoreHolderFactory;
import midatro.com.mall.di.module.RetrofitModule;
import midatro.com.mall.di.module.RetrofitModule_ProvideHttpLoggingInterceptorFactory;
import midatro.com.mall.di.module.RetrofitModule_ProvideOKHttpClientFactory;
import midatro.com.mall.di.module.RetrofitModule_ProvideRetrofitFactory;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.io.TimeHttpLoggingInterceptor;
import midatro.com.mall.io.TokenAuthenticator;
import midatro.com.mall.io.TokenAuthenticator_Factory;
import midatro.com.mall.io.TokenAuthenticator_MembersInjector;
import midatro.com.mall.io.TokenInterceptor;
import midatro.com.mall.io.TokenInterceptor_Factory;
import midatro.com.mall.io.TokenInterceptor_MembersInjector;

/**
 * All provider fields are assigned once in initialize, called from the constructor, and never
 * reassigned, so every accessor reads a fully wired graph; cached instances belong to this
 * component instance, so two built components do not share services.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> provideApplicationProvider;

  /**
   * Scoped, so the one client is given the same logging interceptor instance.
   */
  private Provider<TimeHttpLoggingInterceptor> provideHttpLoggingInterceptorProvider;

  private Provider<BaseAppContext> provideCanBossAppContextProvider;

  private Provider<StoreHolder> provideStoreHolderProvider;

  /**
   * Fills a TokenInterceptor's injected fields from the StoreHolder provider after the object is
   * constructed.
   */
  private MembersInjector<TokenInterceptor> tokenInterceptorMembersInjector;

  /**
   * Unlike most fields here this provider is not wrapped in ScopedProvider, so it does not cache;
   * its only consumer in this class is the OkHttpClient factory, whose result is cached.
   */
  private Provider<TokenInterceptor> tokenInterceptorProvider;

  private MembersInjector<TokenAuthenticator> tokenAuthenticatorMembersInjector;

  /**
   * Same arrangement as the interceptor: unscoped, with the StoreHolder injected through
   * tokenAuthenticatorMembersInjector.
   */
  private Provider<TokenAuthenticator> tokenAuthenticatorProvider;

  private Provider<OkHttpClient> provideOKHttpClientProvider;

  /**
   * The single Retrofit instance that every service provider below is built from.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  private Provider<ClassificationService> provideClassificationServiceProvider;

  private Provider<HomeService> provideHomeServiceProvider;

  private Provider<MallService> provideMallServiceProvider;

  private Provider<PersonalCenterService> providePersonalCenterServiceProvider;

  private Provider<MobileLoginService> provideMobileLoginServiceProvider;

  private Provider<LoginService> provideLoginServiceProvider;

  private Provider<CollectionService> provideCollectionServiceProvider;

  private Provider<AddAddressService> provideAddAddressServiceProvider;

  private Provider<SelectAddressService> provideSelectAddressServiceProvider;

  private Provider<GoodsDetailService> provideGoodsDetailServiceProvider;

  private Provider<GoodsListService> provideGoodsListServiceProvider;

  private Provider<ShoppingCartService> provideShoppingCartServiceProvider;

  private Provider<SettlementService> provideSettlementServiceProvider;

  private Provider<CommonOrderService> provideCommonOrderServiceProvider;

  private Provider<SettingService> provideSettingServiceProvider;

  private Provider<BindMobileService> provideBindMobileServiceProvider;

  private Provider<ChangeNickService> provideChangeNickServiceProvider;

  private Provider<OrderDetailService> provideOrderDetailServiceProvider;

  private Provider<AddReturnInfoService> provideAddReturnInfoServiceProvider;

  private Provider<MyRecommendService> provideMyRecommendServiceProvider;

  private Provider<PersonaCenterEarningsService> providePersonaCenterEarningsServiceProvider;

  /**
   * Private so construction goes through Builder.build, which has already checked the required
   * modules.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh builder with no modules set.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters: each create call captures the provider fields passed to it as they are at that
   * moment, so a field has to be assigned before any line that passes it on; moving, for example,
   * the Retrofit assignment above the OkHttpClient one would hand the Retrofit factory a null
   * provider and fail on its first use.
   */
  private void initialize(final Builder builder) {
    // ScopedProvider keeps the first instance produced by the module factory and returns it on
    // every later get().
    this.provideApplicationProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideApplicationFactory.create(builder.applicationModule));

    this.provideHttpLoggingInterceptorProvider =
        ScopedProvider.create(
            RetrofitModule_ProvideHttpLoggingInterceptorFactory.create(builder.retrofitModule));

    this.provideStoreHolderProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideStoreHolderFactory.create(builder.applicationModule));

    // StoreHolder has to be assigned above this line, since the members injector keeps this
    // provider reference for filling the interceptor's fields.
    this.tokenInterceptorMembersInjector =
        TokenInterceptor_MembersInjector.create(provideStoreHolderProvider);

    // The factory constructs a TokenInterceptor and then runs the members injector on it, so each
    // interceptor it produces already holds the shared StoreHolder.
    this.tokenInterceptorProvider = TokenInterceptor_Factory.create(tokenInterceptorMembersInjector);

    this.tokenAuthenticatorMembersInjector =
        TokenAuthenticator_MembersInjector.create(provideStoreHolderProvider);

    this.tokenAuthenticatorProvider =
        TokenAuthenticator_Factory.create(tokenAuthenticatorMembersInjector);

    // The client combines the Application, the logging interceptor, the token interceptor and the
    // token authenticator; being scoped, one client instance carries all of them for every
    // service.
    this.provideOKHttpClientProvider =
        ScopedProvider.create(
            RetrofitModule_ProvideOKHttpClientFactory.create(
                builder.retrofitModule,
                provideApplicationProvider,
                provideHttpLoggingInterceptorProvider,
                tokenInterceptorProvider,
                tokenAuthenticatorProvider));

    // Assigned after the client but before Retrofit, its only consumer here; what matters is only
    // that it precedes the Retrofit assignment.
    this.provideCanBossAppContextProvider =
        ScopedProvider.create(
            ApplicationModule_ProvideCanBossAppContextFactory.create(builder.applicationModule));

    // Built from the shared client and the app context; every service provider below takes this
    // same provider, so all services share one client, its interceptors and its authenticator.
    this.provideRetrofitProvider =
        ScopedProvider.create(
            RetrofitModule_ProvideRetrofitFactory.create(
                builder.retrofitModule,
                provideOKHttpClientProvider,
                provideCanBossAppContextProvider));

    // Each service provider follows this pattern: its factory receives the ApiModule and the
    // shared Retrofit provider, and ScopedProvider caches the result; a new service needs a field,
    // an assignment placed after provideRetrofitProvider, and an accessor.
    this.provideClassificationServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideClassificationServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideHomeServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideHomeServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideMallServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideMallServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.providePersonalCenterServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvidePersonalCenterServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideMobileLoginServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideMobileLoginServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideLoginServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideLoginServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideCollectionServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideCollectionServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideAddAddressServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideAddAddressServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideSelectAddressServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideSelectAddressServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideGoodsDetailServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideGoodsDetailServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideGoodsListServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideGoodsListServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideShoppingCartServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideShoppingCartServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideSettlementServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideSettlementServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideCommonOrderServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideCommonOrderServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideSettingServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideSettingServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideBindMobileServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideBindMobileServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideChangeNickServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideChangeNickServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideOrderDetailServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideOrderDetailServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideAddReturnInfoServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideAddReturnInfoServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.provideMyRecommendServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvideMyRecommendServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));

    this.providePersonaCenterEarningsServiceProvider =
        ScopedProvider.create(
            ApiModule_ProvidePersonaCenterEarningsServiceFactory.create(
                builder.apiModule, provideRetrofitProvider));
  }

  /**
   * Accessors only call get(); the first call to any service builds Retrofit and the OkHttpClient
   * if no earlier call has, and later calls return the cached service.
   */
  @Override
  public ClassificationService getClassificationService() {
    return provideClassificationServiceProvider.get();
  }

  @Override
  public HomeService getHomeService() {
    return provideHomeServiceProvider.get();
  }

  @Override
  public MallService getMallService() {
    return provideMallServiceProvider.get();
  }

  @Override
  public PersonalCenterService getPersonalCenterService() {
    return providePersonalCenterServiceProvider.get();
  }

  @Override
  public MobileLoginService getMobileLoginService() {
    return provideMobileLoginServiceProvider.get();
  }

  @Override
  public LoginService getLoginService() {
    return provideLoginServiceProvider.get();
  }

  @Override
  public CollectionService getCollectionService() {
    return provideCollectionServiceProvider.get();
  }

  @Override
  public AddAddressService getAddAddressService() {
    return provideAddAddressServiceProvider.get();
  }

  @Override
  public SelectAddressService getSelectAddressService() {
    return provideSelectAddressServiceProvider.get();
  }

  @Override
  public GoodsDetailService getGoodsDetailService() {
    return provideGoodsDetailServiceProvider.get();
  }

  @Override
  public GoodsListService getGoodsListService() {
    return provideGoodsListServiceProvider.get();
  }

  @Override
  public ShoppingCartService getShoppingCartService() {
    return provideShoppingCartServiceProvider.get();
  }

  @Override
  public SettlementService getSettlementService() {
    return provideSettlementServiceProvider.get();
  }

  @Override
  public CommonOrderService getCommonOrderService() {
    return provideCommonOrderServiceProvider.get();
  }

  @Override
  public SettingService getSettingService() {
    return provideSettingServiceProvider.get();
  }

  @Override
  public BindMobileService getBindMobileService() {
    return provideBindMobileServiceProvider.get();
  }

  @Override
  public ChangeNickService getChangeNickService() {
    return provideChangeNickServiceProvider.get();
  }

  @Override
  public OrderDetailService getOrderDetailService() {
    return provideOrderDetailServiceProvider.get();
  }

  @Override
  public AddReturnInfoService getAddReturnInfoService() {
    return provideAddReturnInfoServiceProvider.get();
  }

  @Override
  public MyRecommendService getMyRecommendService() {
    return provideMyRecommendServiceProvider.get();
  }

  @Override
  public PersonaCenterEarningsService getPersonaCenterEarningsService() {
    return providePersonaCenterEarningsServiceProvider.get();
  }

  /**
   * Returns the same StoreHolder instance that the token interceptor and authenticator receive,
   * since all three read the one scoped provider.
   */
  @Override
  public StoreHolder getStoreHolder() {
    return provideStoreHolderProvider.get();
  }

  /**
   * Collects the module instances; each setter returns this builder for chaining and may be called
   * more than once, the last non-null value winning.
   */
  public static final class Builder {
    private ApplicationModule applicationModule;

    private RetrofitModule retrofitModule;

    private ApiModule apiModule;

    private Builder() {}

    /**
     * Fails with IllegalStateException naming the missing module if ApplicationModule or
     * RetrofitModule was not supplied; ApiModule alone has a default. Each call returns a new
     * component with its own set of cached instances.
     */
    public AppComponent build() {
      if (applicationModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (retrofitModule == null) {
        throw new IllegalStateException(RetrofitModule.class.getCanonicalName() + " must be set");
      }
      if (apiModule == null) {
        // The default is stored in the builder, so later build calls on this builder reuse the
        // same ApiModule instance.
        this.apiModule = new ApiModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder applicationModule(ApplicationModule applicationModule) {
      // A null argument throws NullPointerException at once through checkNotNull, rather than
      // surfacing later in build.
      this.applicationModule = Preconditions.checkNotNull(applicationModule);
      return this;
    }

    public Builder retrofitModule(RetrofitModule retrofitModule) {
      this.retrofitModule = Preconditions.checkNotNull(retrofitModule);
      return this;
    }

    /**
     * Optional: only needed to supply a particular ApiModule instance instead of the default
     * created in build.
     */
    public Builder apiModule(ApiModule apiModule) {
      this.apiModule = Preconditions.checkNotNull(apiModule);
      return this;
    }
  }
}
