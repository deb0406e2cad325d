/*
 * Contract between the settings screen and its presenter. The presenter uploads an avatar and
 * reports the outcome to the View through onUploadImgResult.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.ChangeNickBean;

public interface SettingContract {
    interface View extends BaseView<Presenter, ActivityEvent> {

        /**
         * On failure, bean is null and code is 0 unless the error carried its own code.
         */
        void onUploadImgResult(boolean success, int code, ChangeNickBean bean, String msg);

    }

    interface Presenter extends BasePresenter {
        /**
         * Takes a file path. The activity calls the File overload instead.
         */
        void uploadImg(String imgUrl);

        void uploadImg(File file);
    }
}
