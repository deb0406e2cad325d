/*
 * Declares the Retrofit POST endpoints for the shopping cart: load the cart for a token, remove an
 * entry by cartId, and save a new quantity for an entry. The two changing calls return only a
 * CommonResult, so the cart must be reloaded with getShoppingCartList to show the new state.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.ShoppingCartListBean;

public interface ShoppingCartService {
    @POST("cart/cart")
    Observable<ShoppingCartListBean> getShoppingCartList(@Query("appId") String appId,
                                            @Query("sign") String sign,
                                            @Query("mr") String mr,
                                            @Query("version") String version,
                                            @Query("token") String token);
    @POST("cart/del_cart")
    Observable<CommonResult> deleteGoods(@Query("appId") String appId,
                                         @Query("sign") String sign,
                                         @Query("mr") String mr,
                                         @Query("version") String version,
                                         @Query("token") String token,
                                         @Query("cartId") String cartId);

    /**
     * goodsNumber is passed as text rather than an int, so the caller converts the new quantity.
     * is_processing is forwarded unchanged under that exact key.
     */
    @POST("cart/save_cart_num")
    Observable<CommonResult> changGoodsNum(@Query("appId") String appId,
                                           @Query("sign") String sign,
                                           @Query("mr") String mr,
                                           @Query("version") String version,
                                           @Query("token") String token,
                                           @Query("cartId") String cartId,
                                           @Query("goodsNumber") String goodsNumber,
                                           @Query("is_processing") String is_processing);
}
