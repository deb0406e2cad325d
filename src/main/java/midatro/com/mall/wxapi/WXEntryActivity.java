/*
 * Handles WeChat SDK callbacks after a WeChat login attempt. onCreate passes the launching intent
 * to the shared api, which calls back onResp on this activity. A successful authorization response
 * has its code posted on the EventBus as a LoginEvent, and the activity finishes after any
 * response.
 */
package midatro.com.mall.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.entity.LoginEvent;
import midatro.com.mall.utils.LogUtils;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // handleIntent reads the SDK data in the launching intent and dispatches it to onReq or
        // onResp on this handler.
        BaseAppContext.api.handleIntent(getIntent(), this);

    }
    @Override
    public void onReq(BaseReq req) {

    }
    @Override
    public void onResp(BaseResp resp) {
        LogUtils.d(resp.errCode+"code========");
        // A non-OK code closes the screen without posting anything, so LoginEvent subscribers get
        // no notice of a failed login.
        if(resp.errCode != BaseResp.ErrCode.ERR_OK){
            finish();
        }else{
            if (resp instanceof SendAuth.Resp) {//代表分享授权登录
                SendAuth.Resp authResp = (SendAuth.Resp) resp;
                String code = authResp.code;
                // Only the authorization code is sent on; turning it into a login is left to the
                // LoginEvent subscriber.
                EventBus.getDefault().post(new LoginEvent(code));
            }
           finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
