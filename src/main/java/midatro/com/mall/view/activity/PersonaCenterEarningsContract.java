/*
 * Pairs the earnings presenter's four page-based requests with the view's four result callbacks,
 * one callback per request.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.PersonaCenterTodayEarningsBean;

/**
 *
 * 维护Presenter接口和View接口
 */

public interface PersonaCenterEarningsContract {

    /**
     * Each method's page number is sent to the server as the page parameter and is also signed.
     */
    interface Presenter extends BasePresenter {
        void getTodayEarnings(int page);
        void getTotalEarnings(int page);
        void getBeanEarnings(int page);
        void getYue(int page);


    }

    /**
     * Every callback gets a success flag, a code, a PersonaCenterTodayEarningsBean (null on
     * failure) and a message; all four share that bean type.
     */
    interface View extends BaseView<Presenter, ActivityEvent> {
        void onTodayEarningsResult(boolean isSuccess, int code, PersonaCenterTodayEarningsBean bean, String msg);
        void onTotalEarningsResult(boolean isSuccess, int code, PersonaCenterTodayEarningsBean bean, String msg);
        void onBeanEarningsResult(boolean isSuccess, int code, PersonaCenterTodayEarningsBean bean, String msg);
        void onGetyue(boolean isSuccess, int code, PersonaCenterTodayEarningsBean bean, String msg);



    }
}
