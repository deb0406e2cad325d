/*
 * Pairs the address screen's view and presenter. Each of the three presenter requests answers
 * through the matching view callback with a success flag, a response code, the body and an error
 * text; SelectAddressPresenter passes a null body whenever the flag is false.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.SelectAddressBean;

public interface SelectAddressContract {
    interface View extends BaseView<Presenter, ActivityEvent>{

        void onSelectAddressDataResult(boolean result, int code, SelectAddressBean body, String error);

        void onDeleteAddressResult(boolean result, int code, CommonResult body, String error);

        void onSetDefaultAddressResult(boolean result, int code, CommonResult body, String error);

    }
    interface Presenter extends BasePresenter {

        void getSelectAddressData(int page);

        void deleteAddress(String id);

        void setDefaultAddress(String id);
        
    }
}
