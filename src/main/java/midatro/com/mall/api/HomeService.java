/*
 * Retrofit calls for the home screen, sent without a login token: one fetches the index data, and
 * one pages through a goods list.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.HomeGoodsDetailBean;
import midatro.com.mall.bean.IndexBean;

public interface HomeService {

    /**
     * 获取首页详情
     * @return
     */
    @POST("index/getIndex")
    Observable<IndexBean> getIndexDetail(@Query("appId") String appId,
                                                 @Query("sign") String sign,
                                                 @Query("mr") String mr,
                                                 @Query("version") String version);

    /**
     * Besides page, it sends num as a second int; both are written as text into the query string.
     */
    @POST("index/getGoodList")
    Observable<HomeGoodsDetailBean> getGoodsList(@Query("appId") String appId,
                                                 @Query("sign") String sign,
                                                 @Query("mr") String mr,
                                                 @Query("version") String version,
                                                 @Query("page") int page,
                                                 @Query("num") int num);


}
