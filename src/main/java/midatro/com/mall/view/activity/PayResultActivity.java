/*
 * Shows the result of a payment, driven by the intent's status, pageFlag and orderId extras, and
 * offers two ways out: the order's detail page or the main screen. onCreate reads the extras
 * before initData runs. initData binds the views, wires throttled click handlers and chooses
 * between the success and failure display.
 */
package midatro.com.mall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import midatro.com.mall.R;
import midatro.com.mall.base.BaseTitleActivity;

/**
 *
 * 支付结果页
 */

public class PayResultActivity extends BaseTitleActivity {

    /**
     * Request code used when the detail page is opened for a result.
     */
    public static final int PAY_RESULT_TAG = 1;

    Button mCheckOrderBtn;
    Button mBackHomeBtn;
    ImageView resultImg;
    TextView mStatus;
    TextView mInfo;

    private String status;
    private int pageFlag;
    private String orderId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        status = getIntent().getStringExtra("status");
        // The value is -1 when the extra is absent, which sends the check-order click down the
        // plain startActivity branch.
        pageFlag = getIntent().getIntExtra("pageFlag", -1);
        orderId = getIntent().getStringExtra("orderId");
        showBackIco(false);
        // With the back icon and swipe-back turned off, leaving goes through the buttons rather
        // than the swipe gesture.
        setSwipeBackEnable(false);
        initData();
    }

    private void initData() {
        mCheckOrderBtn = $(R.id.btn_check_order);
        mBackHomeBtn = $(R.id.btn_back_home);
        mStatus = $(R.id.tv_status_tips);
        mInfo = $(R.id.tv_info);
        resultImg = $(R.id.img_result_ico);
        // throttleFirst keeps only the first click in each 500 ms window, so a quick double tap
        // opens one page, not two.
        RxView.clicks(mCheckOrderBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((v)->{
            // Only pageFlag 10007 keeps this page under the detail page. Any other value opens the
            // detail page with the same extras and finishes this one at once.
            if (pageFlag == 10007){
                // 等待订单详情页的返回结果，收到 RESULT_OK 时关闭本页
                startActivityForResult(new Intent(this, OrderDetailActivity.class).putExtra("orderId", orderId).putExtra("pageFlag", pageFlag), PAY_RESULT_TAG);
            } else {
                startActivity(new Intent(this, OrderDetailActivity.class).putExtra("orderId", orderId).putExtra("pageFlag", pageFlag));
                finish();
            }
        });
        RxView.clicks(mBackHomeBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe((v)->{
            startActivity(new Intent(this, MainActivity.class));
            finish();
        });

        // Only the exact string "1" counts as success. The isEmpty check handles null first, and
        // null, empty or any other value shows the failure icon and text and hides the info line.
        if (!TextUtils.isEmpty(status) && status.equals("1")) {
            resultImg.setImageResource(R.mipmap.ico_pay_success);
            mStatus.setText("支付成功");
            mInfo.setVisibility(View.VISIBLE);
        } else {
            resultImg.setImageResource(R.mipmap.ico_pay_fail);
            mStatus.setText("支付失败");
            mInfo.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, not requestCode, so any RESULT_OK return closes this
        // page.
        if (resultCode == RESULT_OK){
            finish();
        }
    }
}
