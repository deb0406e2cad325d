/*
 * Pairs the login screen with its presenter: getMobileCode starts an SMS-code request, and the
 * view receives the outcome through getMobileCodeResult.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.CommonResult;

public interface MobileLoginContract {
    interface View extends BaseView<Presenter, ActivityEvent> {
        void getMobileCodeResult(boolean isSucess, int appCode, CommonResult result, String errorMsg);
    }

    interface Presenter extends BasePresenter {
        void getMobileCode(String moblie);
    }

}
