/*
 * Retrofit calls behind the order screens: listing orders, reading logistics, confirming receipt,
 * cancelling and paying. Each returns an Observable that sends its request on subscribe. Unlike
 * most services here, every method takes token first, then appId, sign, mr and version. All values
 * travel as query parameters, and getOrderList is the only GET.
 */
package midatro.com.mall.api;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.CommonOrderBean;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.LogisticsInfoBean;
import midatro.com.mall.bean.OrderGoPayBean;
import midatro.com.mall.bean.OrderPayResultBean;

/**
 * getLogisticsInfo and cancelOrder both post to order/actions and differ in the act value and in
 * whether recId is sent, so act must match the call. orderGoPay sends its payMethod argument under
 * the key payMethoad. getPayResult takes payOrderId as an int, while the other calls take orderId
 * as a string.
 */
public interface CommonOrderService {

    /**
     * 获取订单列表
     * @param type
     * @param page
     * @return
     */
    @GET("order")
    Observable<CommonOrderBean> getOrderList(
            @Query("token") String token,
            @Query("appId") String appId,
            @Query("sign") String sign,
            @Query("mr") String mr,
            @Query("version") String version,
            @Query("type") int type,
            @Query("page") int page
    );

    /**
     * 获取物流信息
     * @param orderId
     * @return
     */
    @POST("order/actions")
    Observable<LogisticsInfoBean> getLogisticsInfo(
            @Query("token") String token,
            @Query("appId") String appId,
            @Query("sign") String sign,
            @Query("mr") String mr,
            @Query("version") String version,
            @Query("orderId") String orderId,
            @Query("act") String act,
            @Query("recId") String recId
    );

    /**
     * 确认收货
     * @param orderId
     * @return
     */
    @POST("order/complete_confirm")
    Observable<CommonResult> confirmTakeGoods(
            @Query("token") String token,
            @Query("appId") String appId,
            @Query("sign") String sign,
            @Query("mr") String mr,
            @Query("version") String version,
            @Query("orderId") String orderId
    );


    /**
     * 取消订单
     * @param orderId
     * @return
     */
    @POST("order/actions")
    Observable<CommonResult> cancelOrder(
            @Query("token") String token,
            @Query("appId") String appId,
            @Query("sign") String sign,
            @Query("mr") String mr,
            @Query("version") String version,
            @Query("orderId") String orderId,
            @Query("act") String act
    );

    /**
     * 订单去付款
     * @param orderId
     * @param payMethod
     * @param addressId
     * @return
     */
    @POST("order/go_pay")
    Observable<OrderGoPayBean> orderGoPay(
            @Query("token") String token,
            @Query("appId") String appId,
            @Query("sign") String sign,
            @Query("mr") String mr,
            @Query("version") String version,
            @Query("orderId") String orderId,
            @Query("payMethoad") String payMethod,
            @Query("addressId") String addressId
    );

    /**
     * 获取订单支付结果
     * @param orderId
     * @return
     */
    @POST("order/pay_result")
    Observable<OrderPayResultBean> getPayResult(
            @Query("token") String token,
            @Query("appId") String appId,
            @Query("sign") String sign,
            @Query("mr") String mr,
            @Query("version") String version,
            @Query("payOrderId") int orderId
    );
}
