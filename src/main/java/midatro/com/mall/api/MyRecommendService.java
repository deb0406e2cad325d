/*
 * Declares one Retrofit POST that fetches the user's recommendation list a page at a time,
 * identified by token and uid, and returns an RxJava Observable of the parsed bean.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.MyRecommendBean;

public interface MyRecommendService {
    @POST("user/get_recommend")
    Observable<MyRecommendBean> getMyRecommendInfo(@Query("token") String token,
                                                   @Query("appId") String appId,
                                                   @Query("sign") String sign,
                                                   @Query("mr") String mr,
                                                   @Query("version") String version,
                                                   @Query("page") int page,
                                                   @Query("uid") String uid);
}
