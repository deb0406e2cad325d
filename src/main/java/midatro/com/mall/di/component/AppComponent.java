/*
 * Declares the application-wide dependency graph: one accessor for each Retrofit-backed API
 * service plus the StoreHolder, with the bindings behind them supplied by the three modules in the
 * annotation. DaggerAppComponent implements it, and callers build that once through its builder
 * and then fetch services from it rather than constructing them. Because the component is
 * @Singleton, scoped bindings are made once per component instance and shared by every accessor
 * call.
 */
package midatro.com.mall.di.component;

import dagger.Component;

import javax.inject.Singleton;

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
import midatro.com.mall.di.module.ApiModule;
import midatro.com.mall.di.module.ApplicationModule;
import midatro.com.mall.di.module.RetrofitModule;
import midatro.com.mall.holder.StoreHolder;

/**
 * Every binding the accessors below need must come from one of these three modules;
 * ApplicationModule and RetrofitModule have to be handed to the builder, while ApiModule may be
 * left out and is then created with its no-argument constructor.
 */
@Singleton
@Component(modules = {
        ApplicationModule.class,
        RetrofitModule.class,
        ApiModule.class
})
public interface AppComponent {

    //分类接口封装
    ClassificationService getClassificationService();
    //首页接口封装
    HomeService getHomeService();
    //商城接口封装
    MallService getMallService();
    //个人中心接口封装
    PersonalCenterService getPersonalCenterService();
    //手机登录接口
    MobileLoginService getMobileLoginService();
    //登录接口
    LoginService getLoginService();
    //收藏接口
    CollectionService getCollectionService();
    //添加收货地址接口
    AddAddressService getAddAddressService();
    //选择地址接口
    SelectAddressService getSelectAddressService();
    //商品详情接口
    GoodsDetailService getGoodsDetailService();
    //商品列表接口
    GoodsListService getGoodsListService();
    //购物车接口
    ShoppingCartService getShoppingCartService();
    //结算接口
    SettlementService getSettlementService();
    //订单接口
    CommonOrderService getCommonOrderService();
    //设置接口
    SettingService getSettingService();
    //绑定手机接口
    BindMobileService getBindMobileService();
    //修改昵称接口
    ChangeNickService getChangeNickService();
    //订单详情接口
    OrderDetailService getOrderDetailService();
    //添加退货信息接口
    AddReturnInfoService getAddReturnInfoService();
    //我的推荐接口
    MyRecommendService getMyRecommendService();
    //个人中心收益接口
    PersonaCenterEarningsService getPersonaCenterEarningsService();
    //store
    StoreHolder getStoreHolder();
}
