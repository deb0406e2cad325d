/*
 * Defines the contract between the recommend presenter and its activity. The presenter takes a
 * page number and a uid. The view gets one callback that carries the success flag, server code,
 * bean and message, and ActivityEvent lets the presenter bind requests to the activity's
 * lifecycle.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.MyRecommendBean;

public interface MyRecommendContract {
    interface Presenter extends BasePresenter {
        void getMyRecommendData(int page, String uid);
    }

    interface View extends BaseView<MyRecommendContract.Presenter, ActivityEvent> {
        /**
         * recommendBean is null on failure; error holds either the server message or a fixed
         * failure text.
         */
        void onMyRecommendDataResult(boolean isSuccess, int code, MyRecommendBean recommendBean, String error);
    }
}
