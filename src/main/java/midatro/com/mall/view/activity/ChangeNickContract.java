/*
 * Links the nickname View's result callback (success flag, server code, result or null, message)
 * to the Presenter's changeNick.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.ChangeNickBean;

public interface ChangeNickContract {
	interface View extends BaseView<Presenter,ActivityEvent>{
		void onChangeNickResult(boolean success, int code, ChangeNickBean bean, String message);
	}

	interface Presenter extends BasePresenter{
		void changeNick(String nick);
	}
}
