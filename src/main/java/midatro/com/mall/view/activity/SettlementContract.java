/*
 * Defines both sides of the settlement screen. The presenter loads the settlement for cart ids,
 * places a delivery order with an address or a pickup order without one, and queries pay status by
 * pay order id. The view gets each outcome as a success flag, code, bean and message.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.OrderPayResultBean;
import midatro.com.mall.bean.SettlementBean;
import midatro.com.mall.bean.SettlementGoPayBean;

public interface SettlementContract {
    interface Presenter extends BasePresenter {
        void goodsSettlement(String cartIds);

        void goPay(String addressId, String cartIds, String coupon_id, String remark, String payMethoad,
                   String sell_type,String store_id,String pay1,String pay2);

        /**
         * Takes no addressId. SettlementActivity passes sell_type "2" here and "1" to goPay.
         */
        void goPayZiti(String cartIds, String coupon_id, String remark, String payMethoad, String sell_type,
                       String store_id,String pay1,String pay2);

        void getPayResult(int payOrderId);
    }

    interface View extends BaseView<Presenter,ActivityEvent> {
        void onGoodsSettlementResult(boolean success, int code, SettlementBean bean, String msg);

        void onGoPayResult(boolean success, int code, SettlementGoPayBean bean, String msg);

        void onGetPayResult(boolean success, int code, OrderPayResultBean bean, String msg);
    }
}
