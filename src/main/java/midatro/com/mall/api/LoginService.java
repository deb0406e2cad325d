/*
 * Retrofit calls for signing in, either with a mobile number and password or with a code posted to
 * passport/wxlogin. Both return a LoginBean Observable and send no token.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.LoginBean;

/**
 * userLogin sends the account under the key mobile, and wechartLogin takes code last, after the
 * common fields.
 */
public interface LoginService {

    /**
     * 登录
     * @param account
     * @param password
     * @return
     */
    @POST("passport/signin")
    Observable<LoginBean> userLogin(
            @Query("mobile") String account,
            @Query("password") String password,
            @Query("appId") String appId,
            @Query("sign") String sign,
            @Query("mr") String mr,
            @Query("version") String version
    );

    /**
     * 微信登录
     * @param code
     * @return
     */
    @POST("passport/wxlogin")
    Observable<LoginBean> wechartLogin(
            @Query("appId") String appId,
            @Query("sign") String sign,
            @Query("mr") String mr,
            @Query("version") String version,
            @Query("code") String code
    );
}
