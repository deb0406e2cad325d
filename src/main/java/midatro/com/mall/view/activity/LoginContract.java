/*
 * Pairs the login screen with its presenter: the presenter takes an authorization code, and the
 * view receives the outcome as a success flag, response code, body and message.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.LoginBean;

public interface LoginContract {
    interface View extends BaseView<Presenter, ActivityEvent> {

        void loginData(boolean result, int code, LoginBean bean, String msg);
    }

    interface Presenter extends BasePresenter {

        void wechartLogin(String code);
    }
}
