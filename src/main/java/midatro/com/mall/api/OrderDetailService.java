/*
 * Declares two Retrofit GET endpoints for a single order: one loads its details by orderId, the
 * other sends an action on it. Both take the shared token, appId, sign, mr and version query
 * values and return RxJava Observables.
 */
package midatro.com.mall.api;

import retrofit2.http.GET;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.OrderDetailBean;

public interface OrderDetailService {
    @GET("order/detail")
    Observable<OrderDetailBean> getOrderDetail(@Query("token") String token,
                                               @Query("appId") String appId,
                                               @Query("sign") String sign,
                                               @Query("mr") String mr,
                                               @Query("version") String version,
                                               @Query("orderId") String orderId);

    /**
     * act and recId are passed through as query text unchanged. The result is only a CommonResult,
     * not a fresh OrderDetailBean, so the details must be fetched again to see the effect.
     */
    @GET("order/actions")
    Observable<CommonResult> returnGoods(@Query("token") String token,
                                         @Query("appId") String appId,
                                         @Query("sign") String sign,
                                         @Query("mr") String mr,
                                         @Query("version") String version,
                                         @Query("act") String act,
                                         @Query("orderId") String orderId,
                                         @Query("recId") String recId);
}
