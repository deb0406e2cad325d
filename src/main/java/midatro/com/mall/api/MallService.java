/*
 * Retrofit calls for the mall screen: a category list, banners and a paged goods list by category.
 * Each sends only the common appId, sign, mr and version fields, with no token.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.MallBannersbeans;
import midatro.com.mall.bean.MallGoodsDetailListBean;
import midatro.com.mall.bean.MallTypeitemBeans;

public interface MallService {
    /**
     * Because of the leading slash, this path resolves from the host root. It is the same path as
     * GoodsListService.getGoodsTypeList, without need_best.
     */
    @POST("/goods/categories")
    Observable<MallTypeitemBeans> getGoodsTypeList(@Query("appId") String appId,
                                                   @Query("sign") String sign,
                                                   @Query("mr") String mr,
                                                   @Query("version") String version
    );

    @POST("rcm/banners")
    Observable<MallBannersbeans> getBannerData(@Query("appId") String appId,
                                               @Query("sign") String sign,
                                               @Query("mr") String mr,
                                               @Query("version") String version
    );

    /**
     * caid selects the category; Retrofit leaves a null caid out of the query.
     */
    @POST("rcm/getGoodsList")
    Observable<MallGoodsDetailListBean> getGoodsDetailListData(@Query("appId") String appId,
                                                               @Query("sign") String sign,
                                                               @Query("mr") String mr,
                                                               @Query("version") String version,
                                                               @Query("caid") String caid,
                                                               @Query("page") int page
    );
}
