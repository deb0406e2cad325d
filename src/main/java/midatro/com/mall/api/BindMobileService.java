/*
 * Retrofit calls for binding a phone number. getMobileCode requests a code by GET without a token,
 * and bindMobile posts that code with the number and the login token. Both take the number first,
 * whereas most services here start with appId.
 */
package midatro.com.mall.api;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.CommonResult;

public interface BindMobileService {

    /**
     * 获取验证码
     * @param phoneNum
     * @return
     */
    @GET("passport/get_mobile_code")
    Observable<CommonResult> getMobileCode(
            @Query("mobile") String phoneNum,
            @Query("appId") String appId,
            @Query("mr") String mr,
            @Query("version") String version,
            @Query("sign") String sign
    );

    /**
     * 绑定手机号
     * @param phoneNum
     * @param code
     * @return
     */
    @POST("user/bind_phone")
    Observable<CommonResult> bindMobile(
            @Query("mobile") String phoneNum,
            @Query("smscode") String code,
            @Query("appId") String appId,
            @Query("mr") String mr,
            @Query("version") String version,
            @Query("sign") String sign,
            @Query("token") String token
    );
}
