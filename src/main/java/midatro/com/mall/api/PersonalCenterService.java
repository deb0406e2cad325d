/*
 * Declares one Retrofit POST that loads the signed-in user's profile for the given token and
 * returns an RxJava Observable of UserInfoBean; token is the last argument here.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.UserInfoBean;

public interface PersonalCenterService {
    @POST("user/me")
    Observable<UserInfoBean> getUserInfo(@Query("appId") String appId,
                                         @Query("sign") String sign,
                                         @Query("mr") String mr,
                                         @Query("version") String version,
                                         @Query("token") String token);
}
