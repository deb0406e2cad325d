/*
 * Retrofit calls for product listings: one category list and two paged searches that post to the
 * same index/serchGoodsList path, each returning an Observable.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.GoodsListBean;
import midatro.com.mall.bean.MallTypeitemBeans;

public interface GoodsListService {
    /**
     * Because of the leading slash, Retrofit resolves this path from the host root rather than
     * under the base URL's path. It is the same path as MallService.getGoodsTypeList, plus
     * need_best.
     */
    @POST("/goods/categories")
    Observable<MallTypeitemBeans> getGoodsTypeList(@Query("appId") String appId,
                                                   @Query("sign") String sign,
                                                   @Query("mr") String mr,
                                                   @Query("version") String version,
                                                   @Query("need_best") int need_best
    );

    /**
     * Retrofit leaves out any query parameter whose value is null, so passing null omits filters
     * such as keywords, caid or goods_ids.
     */
    @POST("index/serchGoodsList")
    Observable<GoodsListBean> getGoodsList(@Query("appId") String appId,
                                           @Query("sign") String sign,
                                           @Query("mr") String mr,
                                           @Query("version") String version,
                                           @Query("token") String token,
                                           @Query("page") int page,
                                           @Query("keywords") String keywords,
                                           @Query("order") int order,
                                           @Query("caid") String caid,
                                           @Query("goods_ids") String goodsIds
    );

    /**
     * Identical to getGoodsList except that brand_id is sent where getGoodsList sends caid.
     */
    @POST("index/serchGoodsList")
    Observable<GoodsListBean> getGoodsListBrand(
            @Query("appId") String appId,
            @Query("sign") String sign,
            @Query("mr") String mr,
            @Query("version") String version,
            @Query("token") String token,
            @Query("page") int page,
            @Query("keywords") String keywords,
            @Query("order") int order,
            @Query("brand_id") String brandId,
            @Query("goods_ids") String goodsIds);



}
