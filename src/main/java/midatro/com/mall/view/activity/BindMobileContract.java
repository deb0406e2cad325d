/*
 * Pairs the bind-phone View callbacks with the Presenter actions that trigger them. Each callback
 * receives a success flag, the server code, the result object or null, and a message.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.CommonResult;

public interface BindMobileContract {
	interface View extends BaseView<Presenter,ActivityEvent> {
		void onBindMobileResult(boolean success, int code, CommonResult bean, String message);

		void onGetMobileCodeResult(boolean success, int code, CommonResult bean, String message);
	}

	interface Presenter extends BasePresenter {
		void bindMobile(String phone, String smscode, String type, String verifyCode);

		void getMobileCode(String phone);
	}
}
