/*
 * Shows the login screen and offers two routes: opening a mobile-number login screen, or starting
 * WeChat authorization. The WeChat result comes back as a LoginEvent on EventBus; its code is
 * passed to the injected LoginPresenter while a loading indicator shows. The presenter answers
 * through loginData, which closes the screen with result ON_WX_LOGIN_RESULT on code 200 and
 * otherwise shows an error. EventBus registration happens in onCreate and is undone in onDestroy.
 */
package midatro.com.mall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import midatro.com.mall.BuildConfig;
import midatro.com.mall.R;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.LoginBean;
import midatro.com.mall.entity.LoginEvent;
import midatro.com.mall.utils.NetworkUtils;
import midatro.com.mall.utils.StringUtils;
import midatro.com.mall.utils.ToastUtils;

public class LoginActivity extends BaseTitleActivity implements LoginContract.View {


    @Inject
    LoginPresenter presenter;
    TextView closeLogin;
    View wxLogin;
    TextView mobileLogin;
    TextView confirmUserAgreement;
    TextView back;

    /**
     * Result code set on a successful login, so the activity that opened this screen can recognise
     * the outcome.
     */
    public static final int ON_WX_LOGIN_RESULT = 1006;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Injection finishes before any click or event can reach presenter; the module hands this
        // activity to the presenter as its view.
        DaggerLoginComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .loginPresenterModule(new LoginPresenterModule(this))
                .build()
                .inject(this);

        // EventBus throws if the same subscriber registers twice, hence the isRegistered check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        hideTitleView();
        initData();

    }

    private void initData() {
        // closeLogin and back are both looked up from tv_login_title, so they refer to the same
        // view; only back gets a click handler.
        closeLogin = $(R.id.tv_login_title);
        wxLogin = $(R.id.btn_wx_login);
        mobileLogin = $(R.id.btn_mobile_login);
        confirmUserAgreement = $(R.id.tv_confirm_user_agreement);
        back = $(R.id.tv_login_title);
        // The text is trimmed before recoloring, so the positions 0 and 8 count from its first
        // non-blank character.
        String confirm = confirmUserAgreement.getText().toString().trim();
        confirmUserAgreement.setText(StringUtils.changeTextViewColor(confirm, 0, 8,
                getResources().getColor(R.color.c999999)));

        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // double tap opens one screen.
        RxView.clicks(mobileLogin)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    startActivity(new Intent(this, MobileLoginActivity.class));
                });

        RxView.clicks(wxLogin)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // BaseAppContext.api is checked for null first, so a missing API object shows
                    // the same install prompt as a missing app instead of throwing.
                    if (BaseAppContext.api != null && BaseAppContext.api.isWXAppInstalled()) {
                        regToWx();
                    } else {
                        ToastUtils.showToast(this, "您尚未安装微信,请安装微信后重试!");
                    }
                });
// 关闭登陆按钮（退出）
        RxView.clicks(back)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    finish();
                });
// 协议
        RxView.clicks(confirmUserAgreement)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // The agreement URL is BuildConfig.ENVIRONMENT followed by index/agreement, so
                    // it follows the build's environment.
                    startActivity(new Intent(this, UserDialsActivity.class)
                            .putExtra("url", BuildConfig.ENVIRONMENT + "index/agreement"));
                });

        // 顶部沉浸式状态栏
        ImmersionBar.with(this)
                .statusBarColor(R.color.ffffff)
                .statusBarDarkFont(true)   //状态栏字体是深色，不写默认为亮色
                .fitsSystemWindows(true)
                .init();
    }

    /**
     * 发起微信授权登录
     */
    private void regToWx() {
        // Only the request is sent here; the authorization code arrives later as a LoginEvent
        // handled by onMessageEvent.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_login";
        BaseAppContext.api.sendReq(req);
    }

    /**
     * Runs on the main thread so showLoading can touch views; loginData hides the indicator again
     * on both success and failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(LoginEvent event) {
        presenter.wechartLogin(event.getCode());
        showLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops LoginEvents from reaching a destroyed activity.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void loginData(boolean result, int code, LoginBean bean, String msg) {
        hideLoading();
        // Both the flag and code 200 are needed; a delivered response with another code falls
        // through. For example, a failure with code 0 while the device is offline shows the
        // network alert instead of msg.
        if (result && code == 200) {
            setResult(ON_WX_LOGIN_RESULT);
            finish();
        } else if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showNetErrorAlert(this);
        } else {
            ToastUtils.showToast(this, msg);
        }
    }
}
