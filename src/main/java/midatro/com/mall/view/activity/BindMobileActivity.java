/*
 * Screen where the user enters a phone number, requests an SMS code and then saves the binding.
 * onCreate sets the layout, fills the injected presenter and StoreHolder through the activity's
 * Dagger component, and wires the code button. Each action checks its input, hands the work to the
 * presenter and shows a loading indicator. The presenter answers through onGetMobileCodeResult or
 * onBindMobileResult, which hide that indicator again. A successful bind writes the number
 * captured at submit time into StoreHolder.
 */
package midatro.com.mall.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.functions.Action1;
import midatro.com.mall.R;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.CountdownUtils;
import midatro.com.mall.utils.NetworkUtils;
import midatro.com.mall.utils.ToastUtils;

public class BindMobileActivity extends BaseTitleActivity implements BindMobileContract.View {

    EditText mobile,code;
    Button getMobileCode;
    /**
     * Phone number captured when save is tapped. onBindMobileResult stores this value, so editing
     * the input while the request is pending does not change what gets saved.
     */
    private String phone;



    @Inject
    BindMobilePresenter presenter;

    @Inject
    StoreHolder storeHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_mobile);

        // Injection must run before initData and before any click, because the handlers call the
        // injected presenter. The module hands this activity to the presenter as the View it
        // reports to.
        DaggerBindMobileComponent.builder().bindMobilePresenterModule(new BindMobilePresenterModule(this)).appComponent(BaseAppContext.getAppComponent()).build().inject(this);

        setTitle(R.string.bind_phone);
        showRightTitle(R.string.save);
        initData();
    }

    private void initData() {
        mobile = $(R.id.edt_phone_input);
        code = $(R.id.edt_confirm_code_input);
        getMobileCode = $(R.id.btn_get_mobile_code);

        // throttleFirst lets the first tap through and drops further taps for 500 ms, so a double
        // tap sends one code request.
        RxView.clicks(getMobileCode)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // This local variable shadows the phone field, so requesting a code never
                        // changes the number a later bind stores.
                        String phone = mobile.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.showToast(BindMobileActivity.this, "请输入手机号码");
                            return;
                        }
                        presenter.getMobileCode(phone);
                        // onGetMobileCodeResult hides this loading indicator again. The 60 s
                        // countdown below starts at once without waiting for that reply, so the
                        // button stays locked even when sending fails.
                        showLoading();
                        // Disable the button during the 60 s countdown and re-enable it afterwards;
                        // the countdown ends when the screen is destroyed.
                        CountdownUtils.Countdown(60)
                                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                                .doOnUnsubscribe(() -> {
                                    getMobileCode.setClickable(true);
                                    getMobileCode.setFocusable(true);
                                    getMobileCode.setEnabled(true);
                                    getMobileCode.setText("重新获取");
                                })
                                .subscribe(time -> {
                                    getMobileCode.setClickable(false);
                                    getMobileCode.setFocusable(false);
                                    getMobileCode.setEnabled(false);
                                    // Each emitted value is shown as the remaining seconds; a tick
                                    // of 42, for example, shows "(42s)" plus the fixed suffix.
                                    getMobileCode.setText("(" + time + "s)后重新获取");
                                });
                    }
                });
    }

    @Override
    public void rightBtnClick(View view) {
        // Both inputs are trimmed, so an entry of only spaces counts as empty and is rejected
        // below.
        phone = mobile.getText().toString().trim();
        String smscode = code.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(BindMobileActivity.this, "请输入手机号码");
            return;
        }

        if(TextUtils.isEmpty(smscode)){
            ToastUtils.showToast(BindMobileActivity.this, "请输入验证码");
            return;
        }
        // The call matches bindMobile(phone, smscode, type, verifyCode), so the typed code goes in
        // the fourth slot, which is the one the presenter signs and sends.
        presenter.bindMobile(phone,"","edit",smscode);
        showLoading();
    }

    @Override
    public void onBindMobileResult(boolean success, int code, CommonResult bean, String message) {
        hideLoading();
        // The presenter reports success true for any reply that arrives, along with the server's
        // code. A reply carrying code 500 therefore still lands in the else branch and shows the
        // server's message.
        if(success && code == 200){
            storeHolder.setMobile(phone);
            ToastUtils.showToast(this,"绑定成功");
            finish();
        } else {
            if(!NetworkUtils.isConnected(this)){
                ToastUtils.showNetErrorAlert(this);
            } else {
                ToastUtils.showToast(this,message);
            }

        }
    }

    @Override
    public void onGetMobileCodeResult(boolean success, int code, CommonResult bean, String message) {
        hideLoading();
        if(success && code == 200){
            ToastUtils.showToast(this,"验证码发送成功");
        } else {
            if(!NetworkUtils.isConnected(this)){
                ToastUtils.showNetErrorAlert(this);
            } else {
                ToastUtils.showToast(this,message);
            }

        }
    }
}
