/*
 * Pairs the return-info presenter, which loads couriers and submits return shipping details, with
 * the view callbacks that receive each outcome.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.CourierBean;

public interface AddReturnInfoContract {

    interface Presenter extends BasePresenter {
        void getCourierData();

        /**
         * act is sent as given; the activity passes refundExpress.
         */
        void addReturnInfo(String act, String orderId, String recId, String expressId, String expressNum);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        void onGetCourierData(boolean isSuccess, int code, CourierBean bean, String msg);

        void onAddReturnInfo(boolean isSuccess, int code, CommonResult result, String msg);
    }
}
