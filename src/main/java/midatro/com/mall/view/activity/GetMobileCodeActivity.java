/*
 * Shows the screen where the user types a verification code for the phone number passed in the
 * "mobile" intent extra. onCreate injects the presenter, reads that extra and calls initData,
 * which connects the back button, the resend tip and the code input. The presenter answers through
 * getMobileCodeResult and onMobileLoginResult. Both hide the loading indicator and then either
 * show a toast or, after a successful login, open MainActivity.
 */
package midatro.com.mall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding.view.RxView;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.LoginBean;
import midatro.com.mall.customview.CodeInputView;
import midatro.com.mall.utils.CountdownUtils;
import midatro.com.mall.utils.NetworkUtils;
import midatro.com.mall.utils.ToastUtils;

public class GetMobileCodeActivity extends BaseTitleActivity implements GetMobileCodeContract.View {

    @Inject
    GetMobileCodePresenter presenter;
    String mobile;
    TextView back;
    TextView mobileGetTips;
    TextView getMobileCode;
    /**
     * Sent to MainActivity as the value of the "login" extra, not returned as an activity result.
     */
    public static final int ON_LOGIN_SUCCESS_RESULT_CODE = 1005;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_mobile_code);
        // Injection has to come before initData, because the click and input handlers set up there
        // call presenter.
        DaggerGetMobileCodeComponent.builder().getMobileCodePresenterModule(new GetMobileCodePresenterModule(this))
                .appComponent(BaseAppContext.getAppComponent())
                .build()
                .inject(this);
        // If the extra is absent, mobile is null: the tip then shows the text "null" and the same
        // null is sent to the presenter.
        mobile = getIntent().getStringExtra("mobile");
        hideTitleView();
        initData();
    }

    private void initData(){
        back = $(R.id.tv_back);
        mobileGetTips = $(R.id.tv_mobile_tips);
        getMobileCode = $(R.id.tv_code_remind);
        CodeInputView codeFirst = $(R.id.code_first);
        mobileGetTips.setText("验证码已发送至 +86 "+mobile);
        // throttleFirst lets the first click through and drops any further clicks within 500 ms,
        // so a fast double tap neither finishes twice nor sends two code requests.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> finish());
        RxView.clicks(mobileGetTips).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            presenter.getMobileCode(mobile);
            showLoading();
            // Each resend locks the tip for 60 seconds and shows the remaining seconds. When the
            // countdown unsubscribes, the tip becomes clickable again. Both countdowns end when the
            // screen is destroyed.
            CountdownUtils.Countdown(60)
                    .compose(bindUntilEvent(ActivityEvent.DESTROY))
                    .doOnUnsubscribe(()->{
                        mobileGetTips.setClickable(true);
                        mobileGetTips.setFocusable(true);
                        mobileGetTips.setEnabled(true);
                        mobileGetTips.setText("重新获取");
                    })
                    .subscribe(integer -> {
                        mobileGetTips.setClickable(false);
                        mobileGetTips.setFocusable(false);
                        mobileGetTips.setEnabled(false);
                        mobileGetTips.setText("("+integer+"s)后重新获取验证码");
                    });
        });
        // Locks the tip from the moment the screen opens, before any resend. Unlike the resend
        // countdown, it only switches the enabled state and leaves clickable and focusable as they
        // are.
        CountdownUtils.Countdown(60)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnUnsubscribe(()->{
                    mobileGetTips.setEnabled(true);
                    mobileGetTips.setText("重新获取");
                })
                .subscribe(integer -> {
                    mobileGetTips.setEnabled(false);
                    mobileGetTips.setText("("+integer+"s)后重新获取验证码");
                });
        // Each code the input reports starts a login and shows loading. The matching hideLoading
        // call is in onMobileLoginResult.
        codeFirst.setCallBack(code -> {
            presenter.mobileLogin(mobile,code);
            showLoading();
        });
        ImmersionBar.with(this)
                .statusBarColor(R.color.ffffff)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    //获取验证码结果
    @Override
    public void getMobileCodeResult(boolean success, int code, CommonResult result, String errorMsg) {
        hideLoading();
        // Success needs all three: the flag, code 200 and a non-null result. Anything else goes to
        // the error branch, which shows the network alert when the device is offline and the
        // server's message otherwise.
        if (success && code == 200 && result != null) {
            ToastUtils.showToast(this,"验证码发送成功");
        } else {
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.showNetErrorAlert(this);
            } else {
                ToastUtils.showToast(this, errorMsg);
            }
        }
    }
    //登陆结果
    @Override
    public void onMobileLoginResult(boolean success, int code, LoginBean result, String errorMsg) {
        hideLoading();
        // Unlike the code request, login success does not require a non-null result. finish() then
        // takes this screen off the back stack after MainActivity is started.
        if (success && code == 200) {
            startActivity(new Intent(GetMobileCodeActivity.this, MainActivity.class).putExtra("login",ON_LOGIN_SUCCESS_RESULT_CODE));
            finish();
        } else {
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.showNetErrorAlert(this);
            } else {
                ToastUtils.showToast(this, errorMsg);
            }
        }
    }
}
