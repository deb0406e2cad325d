/*
 * Retrofit calls for submitting return shipping details. Each puts every argument in the query
 * string and returns an Observable that sends its request on subscribe.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.CourierBean;

public interface AddReturnInfoService {
    /**
     * Uses the order/actions path, which getLogisticsInfo and cancelOrder in CommonOrderService
     * also use; the act value selects the action, so it must match this call.
     */
    @POST("order/actions")
    Observable<CommonResult> addReturnInfo(@Query("appId") String appId,
                                           @Query("sign") String sign,
                                           @Query("mr") String mr,
                                           @Query("version") String version,
                                           @Query("token") String token,
                                           @Query("act") String act,
                                           @Query("orderId") String orderId,
                                           @Query("recId") String recId,
                                           @Query("expressId") String expressId,
                                           @Query("expressNum") String expressNum);

    /**
     * Takes only the common fields and the token, and parses the reply into a CourierBean.
     */
    @POST("order/all_express")
    Observable<CourierBean> getCourierData(@Query("appId") String appId,
                                             @Query("sign") String sign,
                                             @Query("mr") String mr,
                                             @Query("version") String version,
                                             @Query("token") String token);
}
