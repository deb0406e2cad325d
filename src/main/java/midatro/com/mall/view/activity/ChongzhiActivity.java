/*
 * Lets the user enter an amount and start a top-up. The amount is posted with the user's token to
 * the recharge endpoint. The payment fields that come back are copied into a PayReq and sent
 * through BaseAppContext.api. The outcome arrives later as a PayResultEvent. A result code of "0"
 * shows a success toast, sets PersonalCenterGeneralActivity.CHONGZHI_REQUEST_CODE as the result
 * and closes the screen.
 */
package midatro.com.mall.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import midatro.com.mall.R;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.ChongzhiBeans;
import midatro.com.mall.entity.PayResultEvent;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.api.okutils.OkHttpUtils;

public class ChongzhiActivity extends BaseTitleActivity implements View.OnClickListener {
    private EditText edt_input;
    private Button bt_chong;
    private OkHttpUtils okHttpUtils;
    private StoreHolder storeHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chongzhi);
        // StoreHolder is built before OkHttpUtils because the HTTP helper takes it in its
        // constructor. initView runs last, so the button listener is attached only after both
        // exist.
        storeHolder = new StoreHolder(getApplication());
        okHttpUtils = new OkHttpUtils(this, storeHolder);
        initView();
    }

    private void initView() {
        setTitle("充值");
        edt_input = findViewById(R.id.edt_input);
        bt_chong = findViewById(R.id.bt_go);
        bt_chong.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the bt_go button is routed here; a click from any other view falls through with
            // no effect.
            case R.id.bt_go:
                submit();
                break;
        }
    }

    private void submit() {
        // validate
        String money = edt_input.getText().toString().trim();
        // Only emptiness after trimming is checked. Any non-empty text, numeric or not, is sent
        // unchanged as the amount.
        if (TextUtils.isEmpty(money)) {
            Toast.makeText(this, "请输入充值金额", Toast.LENGTH_SHORT).show();
            return;
        }
        //提交接口
        HashMap<String, String> map = new HashMap<>();
        // The payMethoad key is always sent with the fixed value "2".
        map.put("payMethoad", "2");
        map.put("money", money);
        okHttpUtils.postReQuestWithToken("user/recharge_go_pay", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp callbacks run off the main thread, so the network-failure toast is posted
                // through runOnUiThread.
                runOnUiThread(() -> Toast.makeText(ChongzhiActivity.this, "网络连接失败,请检查网络", Toast.LENGTH_SHORT).show());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String code = String.valueOf(response.code());
                    // isSuccessful accepts any 2xx status, but only an exact 200 goes on to parse
                    // the body. A 204, for example, passes the first check and is then dropped
                    // with no message.
                    if ("200".equals(code)) {
                        // The body is read once, here on the callback thread. beans is final so
                        // the Runnable below can capture it.
                        final ChongzhiBeans beans = JSON.parseObject(response.body().string(), ChongzhiBeans.class);
                        Runnable runnable = () -> {
                            ChongzhiBeans.BodyBean.SubBean sub = beans.getBody().getSub();
                            PayReq request = new PayReq();
                            request.appId = sub.getAppid();
                            request.partnerId = sub.getPartnerid();
                            request.prepayId = sub.getPrepayid();
                            request.packageValue = sub.getPackageValue();
                            request.nonceStr = sub.getNoncestr();
                            request.timeStamp = sub.getTimestamp();
                            request.sign = sub.getSign();
                            // sendReq runs on a new background thread. The payment result is not
                            // returned here; it is delivered later to onMessageEvent.
                            BaseAppContext.api.sendReq(request);
                        };
                        new Thread(runnable).start();
                    }
                }
            }
        });
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent event) {
        //支付结果
        if (event.getResultCode().equals("0")) {
            Toast.makeText(this, "充值成功", Toast.LENGTH_SHORT).show();
            setResult(PersonalCenterGeneralActivity.CHONGZHI_REQUEST_CODE);
            finish();
        }
    }
}
