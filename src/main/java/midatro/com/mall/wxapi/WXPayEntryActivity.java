/*
 * Handles WeChat pay results. onCreate hands the launching intent to the shared api, which calls
 * onResp here. For a pay response it shows a success or failure toast, posts the error code as a
 * string in a PayResultEvent and finishes; other response types leave the activity open.
 */
package midatro.com.mall.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.entity.PayResultEvent;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.ToastUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		BaseAppContext.api.handleIntent(getIntent(), this);
    }


	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// 5: response type of a WeChat pay request
		if(resp.getType()== 5){
			// Every nonzero code counts as failure and is logged.
			if(resp.errCode==0){
				ToastUtils.showToast(this,"支付成功");
			}else {
				LogUtils.e("onResp: "+resp.errCode);

				ToastUtils.showToast(this,"支付失败");

			}
			// Posted for both outcomes, so a subscriber tells success from failure by checking for
			// the string "0".
			EventBus.getDefault().post(new PayResultEvent(String.valueOf(resp.errCode)));
            finish();
		}


	}

}
