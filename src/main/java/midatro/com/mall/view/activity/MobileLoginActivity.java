/*
 * Handles the first step of phone login: the user enters a number, the injected presenter asks for
 * an SMS code, and on success GetMobileCodeActivity opens with that number. Dagger injection in
 * onCreate must come before initData, because the click handler calls presenter. showLoading
 * starts with each request, and getMobileCodeResult hides it on every outcome before choosing a
 * toast, the network alert, or navigation.
 */
package midatro.com.mall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.utils.NetworkUtils;
import midatro.com.mall.utils.StringUtils;
import midatro.com.mall.utils.ToastUtils;

public class MobileLoginActivity extends BaseTitleActivity implements MobileLoginContract.View {
    TextView mUserAgreement;
    View getMobileCodeView;
    EditText mobileInputEdt;
    TextView back;
    @Inject
    MobileLoginPresenter presenter;
    /**
     * Saved at click time so getMobileCodeResult passes on the number that was actually requested,
     * even if the field changed since.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_login);
        // The module supplies this activity as the View that the presenter reports to.
        DaggerMobileLoginComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .mobileLoginPresenterModule(new MobileLoginPresenterModule(this))
                .build()
                .inject(this);
        hideTitleView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mUserAgreement = $(R.id.tv_confirm_user_agreement);
        getMobileCodeView = $(R.id.view_mobile_code_v);
        mobileInputEdt = $(R.id.edt_mobile_input);
        back = $(R.id.tv_back);
        String text = mUserAgreement.getText().toString().trim();
        // Passes the range 0 to 8 and the c999999 color to StringUtils.changeTextViewColor to
        // recolor part of the agreement text.
        mUserAgreement.setText(StringUtils.changeTextViewColor(text, 0, 8, getResources().getColor(R.color.c999999)));

        ImmersionBar.with(this)
                .statusBarColor(R.color.ffffff)
                .statusBarDarkFont(true)
                .fitsSystemWindows(true)
                .init();
        //获取手机验证码
        RxView.clicks(getMobileCodeView).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(avoid -> {
            // Clicks are throttled to the first one per 500 ms, so a double tap sends one request.
            // The number is trimmed before the empty check.
            mobile = mobileInputEdt.getText().toString().trim();
            // An empty number only shows a toast, with no request and no loading indicator.
            if (TextUtils.isEmpty(mobile)) {
                ToastUtils.showToast(this, "请输入手机号码");
            } else {
                presenter.getMobileCode(mobile);
                showLoading();
            }
        });
        // Back taps are also throttled to one per 500 ms before finishing.
        RxView.clicks(back).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(avoid -> finish());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }

    @Override
    public void getMobileCodeResult(boolean isSuccess, int appResultCode, CommonResult result, String errorMsg) {
        hideLoading();

        // Success needs all three conditions. Otherwise, being offline shows the network alert
        // whatever errorMsg says, and any other failure shows errorMsg.
        if (isSuccess && appResultCode == 200 && result != null) {
            ToastUtils.showToast(this, "验证码发送成功");
            startActivity(new Intent(this, GetMobileCodeActivity.class).putExtra("mobile", mobile));
        } else if (!NetworkUtils.isConnected(this)) {
            ToastUtils.showNetErrorAlert(this);
        } else {
            ToastUtils.showToast(this, errorMsg);
        }
    }
}
