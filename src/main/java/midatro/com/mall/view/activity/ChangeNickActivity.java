/*
 * Screen for editing the nickname. onCreate injects the presenter and StoreHolder through the
 * activity's component, and the title-bar save button sends the trimmed name through the
 * presenter. onChangeNickResult hides the loading indicator. On success with code 200 it writes
 * the submitted name into StoreHolder and closes the screen; otherwise it shows a network alert or
 * the presenter's message.
 */
package midatro.com.mall.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.ChangeNickBean;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.NetworkUtils;
import midatro.com.mall.utils.ToastUtils;

public class ChangeNickActivity extends BaseTitleActivity implements ChangeNickContract.View {

    EditText mNickName;

    /**
     * Nickname captured at submit time; onChangeNickResult saves this value, not whatever the
     * input holds later.
     */
    private String nick;

    @Inject
    ChangeNickPresenter presenter;

    @Inject
    StoreHolder storeHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);

        DaggerChangeNickComponent.builder().changeNickPresenterModule(new ChangeNickPresenterModule(this)).appComponent(BaseAppContext.getAppComponent()).build().inject(this);

        setTitle(R.string.change_nick);
        showRightTitle(R.string.save_nick);
        initData();
    }

    private void initData() {
        mNickName = $(R.id.edt_nick);
    }

    @Override
    public void rightBtnClick(View view) {
        nick = mNickName.getText().toString().trim();
        // The text was trimmed first, so a name of only spaces is rejected here.
        if(TextUtils.isEmpty(nick)){
            ToastUtils.showToast(this,"请输入昵称");
            return;
        }
        presenter.changeNick(nick);
        showLoading();
    }

    @Override
    public void onChangeNickResult(boolean success, int code, ChangeNickBean bean, String message) {
        hideLoading();
        if(success && code == 200){
            ToastUtils.showToast(this,"昵称修改成功");
            storeHolder.setNick(nick);
            finish();
        } else {
            // When offline this shows the network alert; otherwise it shows the server's error
            // text or the presenter's fixed fallback.
            if(!NetworkUtils.isConnected(this)){
                ToastUtils.showNetErrorAlert(this);
            } else {
                ToastUtils.showToast(this,message);
            }

        }
    }
}
