/*
 * Declares the interfaces that link the address screen to its presenter. The presenter fetches,
 * adds or edits an address, and the view receives each outcome through a matching callback.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.AddressBean;
import midatro.com.mall.bean.CommonResult;

public interface AddAddressContract {

    interface Presenter extends BasePresenter {
        void getAddress();

        void addAddress(String realname, String mobile, int province_id, int city_id,
                        int county_id, String address, String idnum, int is_default);

        void editAddress(String realname, String mobile, int province_id, int city_id,
                         int county_id, String address, String idnum, int is_default,String id);
    }

    interface View extends BaseView<Presenter, ActivityEvent> {
        /**
         * On failure each callback gets isSuccess false and a null bean. On success the code and
         * message are taken from the server's result.
         */
        void onGetAddressResult(boolean isSuccess, int code, AddressBean bean, String msg);

        void onAddAddressResult(boolean isSuccess, int code, CommonResult bean, String msg);

        void onEditAddressResult(boolean isSuccess, int code, CommonResult bean, String msg);
    }
}
