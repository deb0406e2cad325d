/*
 * Declares the Retrofit endpoints for phone-number sign-in. One call asks the server to send a
 * code to a mobile number, and the other submits that number with the code. Both return RxJava
 * Observables and carry the shared appId, mr, version and sign query values.
 */
package midatro.com.mall.api;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.LoginBean;

public interface MobileLoginService {
    @GET("passport/get_mobile_code")
    Observable<CommonResult> getMobileCode(@Query("mobile") String mobile,
                                           @Query("appId") String appId,
                                           @Query("mr") String mr,
                                           @Query("version") String version,
                                           @Query("sign") String sign);

    @POST("passport/mobile_code_signin")
    Observable<LoginBean> mobileLogin(@Query("mobile") String mobile,
                                      @Query("code") String code,
                                      @Query("appId") String appId,
                                      @Query("mr") String mr,
                                      @Query("version") String version,
                                      @Query("sign") String sign);
}
