/*
 * Pairs the order screen's view and presenter. Each presenter request has exactly one matching
 * view callback. That callback receives a success flag, a status code, the response bean and a
 * message.
 */
package midatro.com.mall.view.fragment;

import com.trello.rxlifecycle.android.FragmentEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.CommonOrderBean;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.LogisticsInfoBean;
import midatro.com.mall.bean.OrderGoPayBean;
import midatro.com.mall.bean.OrderPayResultBean;

public interface CommonOrderContract {
    /**
     * Parameterizing BaseView with FragmentEvent lets the presenter call bindUntilEvent with a
     * fragment lifecycle event.
     */
    interface View extends BaseView<Presenter, FragmentEvent> {

        //        订单列表获取结果
        void onGetOrderListResult(boolean isSuccess, int code, CommonOrderBean bean, String msg);

        //        取消or删除订单结果
        void onCancelOrderResult(boolean isSuccess, int code, CommonResult bean, String msg);

        //        确认收货结果
        void onConfirmTakeGoodsResult(boolean isSuccess, int code, CommonResult bean, String msg);

        void onGetLogisticsInfoResult(boolean isSuccess, int code, LogisticsInfoBean bean, String msg);

        void onOrderGoPayResult(boolean isSuccess, int code, OrderGoPayBean bean, String msg);

        void onGetPayResult(boolean isSuccess, int code, OrderPayResultBean bean, String msg);

    }

    /**
     * Each method starts asynchronous work and returns at once. Results arrive only through the
     * matching View callback, never as return values.
     */
    interface Presenter extends BasePresenter {
        //        获取列表数据
        void getOrderList(int type, int page);

        //         取消or删除订单
        void cancelOrder(String orderId, String act);

        //          确认收货
        void confirmTakeGoods(String orderId);

        //          获取物流信息
        void getLogisticsInfo(String orderId, String act, String recId);

        //          提交订单（支付）
        void orderGoPay(String orderId, String payMethoad, String addressId);

        //          查询支付结果
        void getPayResult(int payOrderId);

    }
}
