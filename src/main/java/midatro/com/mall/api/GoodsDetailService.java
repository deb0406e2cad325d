/*
 * Retrofit calls for the product page: loading its details, adding it to the cart and adding it to
 * the user's collection. Each sends the common fields and the login token as query parameters and
 * returns an Observable that sends on subscribe.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.AddToShoppingCartBean;
import midatro.com.mall.bean.CollectionGoodsBean;
import midatro.com.mall.bean.GoodsDetailHeadBean;

public interface GoodsDetailService {
    /**
     * Keys the product as goods_id and also sends uid. The collection call uses the same two keys,
     * but the cart call uses goodsId, so each method must keep its own key spelling.
     */
    @POST("index/goodsdetail")
    Observable<GoodsDetailHeadBean> getGoodsDetail(@Query("appId") String appId,
                                                   @Query("sign") String sign,
                                                   @Query("mr") String mr,
                                                   @Query("version") String version,
                                                   @Query("token") String token,
                                                   @Query("goods_id") String goodsId,
                                                    @Query("uid") String uid);

    /**
     * goodsNumber is an int written as decimal text; for example, 3 is sent as goodsNumber=3.
     */
    @POST("cart/add_cart")
    Observable<AddToShoppingCartBean> addToShoppingCartData(@Query("appId") String appId,
                                                            @Query("sign") String sign,
                                                            @Query("mr") String mr,
                                                            @Query("version") String version,
                                                            @Query("token") String token,
                                                            @Query("goodsNumber") int goodsNumber,
                                                            @Query("goodsId") String goodsId);

    //商品收藏
    @POST("user/collectionGoods")
    Observable<CollectionGoodsBean> collectionGoods(@Query("appId") String appId,
                                                            @Query("sign") String sign,
                                                            @Query("mr") String mr,
                                                            @Query("version") String version,
                                                            @Query("token") String token,
                                                            @Query("goods_id") String goodsId,
                                                            @Query("uid") String uid);




}
