/*
 * Pairs the presenter and view of the phone-code screen. The presenter sends a code or logs in
 * with one. The view receives each outcome as a success flag, a status code, a result body and an
 * error message.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.LoginBean;

public interface GetMobileCodeContract {
    interface Presenter extends BasePresenter{
        void getMobileCode(String mobile);
        void mobileLogin(String mobile,String mobileCode);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        //获取验证码结果
        void getMobileCodeResult(boolean success, int code, CommonResult result, String errorMsg);
        //手机登陆结果
        void onMobileLoginResult(boolean success, int code, LoginBean result, String errorMsg);
    }
}
