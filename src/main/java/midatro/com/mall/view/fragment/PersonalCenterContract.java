/*
 * Pairs the personal-center view and presenter. The presenter's getUserInfoData request is
 * answered through the view's onUserInfoDataResult, which carries a success flag, status code,
 * data and error text.
 */
package midatro.com.mall.view.fragment;

import com.trello.rxlifecycle.android.FragmentEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.UserInfoBean;

/**
 * 个人中心p/v
 */

public interface PersonalCenterContract {
    interface View extends BaseView<Presenter, FragmentEvent> {
        void onUserInfoDataResult(boolean isSuccess, int code, UserInfoBean infoBean, String errorMessage);

    }

    interface Presenter extends BasePresenter {
        void getUserInfoData();
    }
}
