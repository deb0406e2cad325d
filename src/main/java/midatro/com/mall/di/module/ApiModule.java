/*
 * Supplies the injection graph with a Retrofit-backed implementation of each API interface in
 * midatro.com.mall.api. Every provider method takes the Retrofit instance that the component
 * already holds and passes its interface class to Retrofit.create. Retrofit.create returns a proxy
 * that turns interface method calls into HTTP requests. The methods share no state and need no
 * call order. The matching ApiModule_Provide…Factory classes in this package call them when a
 * binding is requested.
 */
package midatro.com.mall.di.module;

import dagger.Provides;

import javax.inject.Singleton;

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

/**
 * The module has no fields, so one instance can back every factory. The only thing the bindings
 * share is the Retrofit argument, which means the base URL, converters and HTTP client settings
 * are the same for every service built here.
 */
@dagger.Module
public class ApiModule {

    @Singleton
    @Provides
    ClassificationService provideClassificationService(Retrofit retrofit) {
        // Retrofit.create throws IllegalArgumentException if the class is not an interface or
        // extends another interface. Such a mistake in an API type therefore surfaces the first
        // time its binding is requested, not when the module is built.
        return retrofit.create(ClassificationService.class);
    }

    @Singleton
    @Provides
    HomeService provideHomeService(Retrofit retrofit) {
        return retrofit.create(HomeService.class);
    }

    @Singleton
    @Provides
    MallService provideMallService(Retrofit retrofit) {
        return retrofit.create(MallService.class);
    }

    @Singleton
    @Provides
    PersonalCenterService providePersonalCenterService(Retrofit retrofit) {
        return retrofit.create(PersonalCenterService.class);
    }

    @Singleton
    @Provides
    MobileLoginService provideMobileLoginService(Retrofit retrofit) {
        return retrofit.create(MobileLoginService.class);
    }

    @Singleton
    @Provides
    LoginService provideLoginService(Retrofit retrofit) {
        return retrofit.create(LoginService.class);
    }

    @Singleton
    @Provides
    CollectionService provideCollectionService(Retrofit retrofit) {
        return retrofit.create(CollectionService.class);
    }

    @Singleton
    @Provides
    AddAddressService provideAddAddressService(Retrofit retrofit) {
        return retrofit.create(AddAddressService.class);
    }

    @Singleton
    @Provides
    SelectAddressService provideSelectAddressService(Retrofit retrofit) {
        return retrofit.create(SelectAddressService.class);
    }

    @Singleton
    @Provides
    GoodsDetailService provideGoodsDetailService(Retrofit retrofit) {
        return retrofit.create(GoodsDetailService.class);
    }

    @Singleton
    @Provides
    ShoppingCartService provideShoppingCartService(Retrofit retrofit) {
        return retrofit.create(ShoppingCartService.class);
    }

    @Singleton
    @Provides
    GoodsListService provideGoodsListService(Retrofit retrofit) {
        return retrofit.create(GoodsListService.class);
    }

    @Singleton
    @Provides
    SettlementService provideSettlementService(Retrofit retrofit) {
        return retrofit.create(SettlementService.class);
    }

    @Singleton
    @Provides
    CommonOrderService provideCommonOrderService(Retrofit retrofit) {
        return retrofit.create(CommonOrderService.class);
    }

    @Singleton
    @Provides
    SettingService provideSettingService(Retrofit retrofit) {
        return retrofit.create(SettingService.class);
    }

    @Singleton
    @Provides
    BindMobileService provideBindMobileService(Retrofit retrofit) {
        return retrofit.create(BindMobileService.class);
    }

    @Singleton
    @Provides
    ChangeNickService provideChangeNickService(Retrofit retrofit) {
        return retrofit.create(ChangeNickService.class);
    }

    @Singleton
    @Provides
    OrderDetailService provideOrderDetailService(Retrofit retrofit) {
        return retrofit.create(OrderDetailService.class);
    }

    @Singleton
    @Provides
    AddReturnInfoService provideAddReturnInfoService(Retrofit retrofit) {
        return retrofit.create(AddReturnInfoService.class);
    }

    @Singleton
    @Provides
    MyRecommendService provideMyRecommendService(Retrofit retrofit) {
        return retrofit.create(MyRecommendService.class);
    }

    @Singleton
    @Provides
    PersonaCenterEarningsService providePersonaCenterEarningsService(Retrofit retrofit) {
        return retrofit.create(PersonaCenterEarningsService.class);
    }
}
