/*
 * Defines the contract between the order detail presenter and its activity. The presenter can load
 * an order and send a return or refund request for one row. The view receives one callback per
 * request type, each with the success flag, server code, result bean and error text.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.OrderDetailBean;

public interface OrderDetailContract {
    interface Presenter extends BasePresenter {
        void getOrderDetail(String orderId);
        /**
         * type is the request kind, "refund" or "refundGood" as sent by the activity; recId
         * identifies the row the action came from.
         */
        void returnGoods(String type, String orderId, String recId);
    }

    interface View extends BaseView<OrderDetailContract.Presenter, ActivityEvent> {
        void onGetOrderDetail(boolean isSuccess, int code, OrderDetailBean result, String error);
        void onReturnGoodsResult(boolean isSuccess, int code, CommonResult commonResult, String error);
    }
}
