/*
 * Retrofit call that pages through category content by a string type. Its path index/getCate is
 * distinct from CaipuService's index/cate, so the two must not be swapped.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.CategoryBean;

public interface ClassificationService {
    @POST("index/getCate")
    Observable<CategoryBean> getCateDetail(@Query("appId") String appId,
                                           @Query("sign") String sign,
                                           @Query("mr") String mr,
                                           @Query("version") String version,
                                           @Query("type") String type,
                                           @Query("page") int page);
}
