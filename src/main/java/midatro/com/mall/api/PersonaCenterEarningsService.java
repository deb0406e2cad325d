/*
 * Declares four Retrofit POST endpoints that page through the user's earnings-type records: golden
 * beans, money balance, integral and total profit. All four share one parameter list (token,
 * appId, sign, mr, version, page) and parse into the same PersonaCenterTodayEarningsBean. A screen
 * can therefore switch endpoints without changing how it reads the result.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.PersonaCenterTodayEarningsBean;

public interface PersonaCenterEarningsService {
    /**
     * Bound to user/golden_bean; page selects which slice of records comes back.
     */
    @POST("user/golden_bean")
    Observable<PersonaCenterTodayEarningsBean> getBeanEarnings(@Query("token") String token,
                                                               @Query("appId") String appId,
                                                               @Query("sign") String sign,
                                                               @Query("mr") String mr,
                                                               @Query("version") String version,
                                                               @Query("page") int page);

    /**
     * Bound to user/get_money; it uses the same bean and arguments as the other three calls.
     */
    @POST("user/get_money")
    Observable<PersonaCenterTodayEarningsBean> getYue(@Query("token") String token,
                                                      @Query("appId") String appId,
                                                      @Query("sign") String sign,
                                                      @Query("mr") String mr,
                                                      @Query("version") String version,
                                                      @Query("page") int page);

    /**
     * Although it is named getTodayEarnings, it is bound to user/get_integral, so go by the path
     * when tracing which server data a screen shows.
     */
    @POST("user/get_integral")
    Observable<PersonaCenterTodayEarningsBean> getTodayEarnings(@Query("token") String token,
                                                                @Query("appId") String appId,
                                                                @Query("sign") String sign,
                                                                @Query("mr") String mr,
                                                                @Query("version") String version,
                                                                @Query("page") int page);
    /**
     * Bound to user/total_profit, with the same paging argument as the others.
     */
    @POST("user/total_profit")
    Observable<PersonaCenterTodayEarningsBean> getTotalEarnings(@Query("token") String token,
                                                                @Query("appId") String appId,
                                                                @Query("sign") String sign,
                                                                @Query("mr") String mr,
                                                                @Query("version") String version,
                                                                @Query("page") int page);
}
