/*
 * Declares the Retrofit POST endpoints for checkout: preview a settlement for chosen cart items,
 * place and pay an order, and query a payment result. goodsSettlement and both pay methods take
 * the same cartIds string, and getPayResult looks up a payment by its numeric payOrderId. Every
 * call carries the shared token, appId, sign, mr and version values.
 */
package midatro.com.mall.api;

import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

import midatro.com.mall.bean.OrderPayResultBean;
import midatro.com.mall.bean.SettlementBean;
import midatro.com.mall.bean.SettlementGoPayBean;

public interface SettlementService {
    /**
     * cartIds is a single string, so several cart entries must be packed into it by the caller.
     */
    @POST("cart/checkout")
    Observable<SettlementBean> goodsSettlement(@Query("token") String token,
                                               @Query("appId") String appId,
                                               @Query("sign") String sign,
                                               @Query("mr") String mr,
                                               @Query("version") String version,
                                               @Query("cartIds") String cartIds);
    /**
     * Keys such as coupon_id, sell_type, store_id and payMethoad are sent exactly as spelled. The
     * server reads these literal names, so renaming a key changes the request.
     */
    @POST("order/pay_order")
    Observable<SettlementGoPayBean> goPay(@Query("token") String token,
                                          @Query("appId") String appId,
                                          @Query("sign") String sign,
                                          @Query("mr") String mr,
                                          @Query("version") String version,
                                          @Query("addressId") String addressId,
                                          @Query("cartIds") String cartIds,
                                          @Query("coupon_id") String coupon_id,
                                          @Query("remark") String remark,
                                          @Query("payMethoad") String payMethoad,
                                          @Query("sell_type") String sell_type,
                                          @Query("store_id") String store_id,
                                          @Query("pay1") String pay1,
                                          @Query("pay2") String pay2);

    /**
     * Posts to the same order/pay_order path as goPay but sends no addressId. All other query keys
     * match goPay.
     */
    @POST("order/pay_order")
    Observable<SettlementGoPayBean> goPayZiti(@Query("token") String token,
                                              @Query("appId") String appId,
                                              @Query("sign") String sign,
                                              @Query("mr") String mr,
                                              @Query("version") String version,
                                              @Query("cartIds") String cartIds,
                                              @Query("coupon_id") String coupon_id,
                                              @Query("remark") String remark,
                                              @Query("payMethoad") String payMethoad,
                                              @Query("sell_type") String sell_type,
                                              @Query("store_id") String store_id,
                                              @Query("pay1") String pay1,
                                              @Query("pay2") String pay2);

    /**
     * payOrderId is an int here, while the other ids in these services are strings.
     */
    @POST("order/pay_result")
    Observable<OrderPayResultBean> getPayResult(@Query("token") String token,
                                                @Query("appId") String appId,
                                                @Query("sign") String sign,
                                                @Query("mr") String mr,
                                                @Query("version") String version,
                                                @Query("payOrderId") int payOrderId);
}
