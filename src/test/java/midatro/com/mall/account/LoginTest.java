/*
 * Robolectric tests that drive the sign-in screens end to end against the test server reached
 * through AppRun: SMS-code login starting from launch, WeChat login fed a hand-made SendAuth
 * response, the user agreement page, and the error paths. Each test builds its activities itself
 * and passes the Intent one screen starts into the build of the next, so the chain of screens is
 * followed by hand. Login state is read back through a StoreHolder on the application, the same
 * store the screens update. Verification codes come from the server with lastCode rather than
 * being guessed.
 */
package midatro.com.mall.account;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.view.activity.GetMobileCodeActivity;
import midatro.com.mall.view.activity.LoginActivity;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.MobileLoginActivity;
import midatro.com.mall.view.activity.UserDialsActivity;
import midatro.com.mall.wxapi.WXEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTest {

    /**
     * A new holder per test instance, on the Robolectric application; isIsLogin and getToken read
     * what the screens stored during the test.
     */
    private final StoreHolder holder = new StoreHolder(RuntimeEnvironment.getApplication());

    @Test
    public void smsCodeLoginShowsTheProfileOnMyTab() {
        // logged out, the app opens the login screen at launch (user/me answers 40000)
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        // A one-element array, so the same slot holds the hand-off Intent for each next screen in
        // turn.
        Intent[] next = {AppRun.next(main, LoginActivity.class)};
        // MainActivity goes to the background while the login screens run, and is brought back
        // later with newIntent and restart.
        app.pause().stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next[0]).setup().get();
        login.findViewById(R.id.btn_mobile_login).performClick();
        MobileLoginActivity mobile = Robolectric.buildActivity(MobileLoginActivity.class, AppRun.next(login, MobileLoginActivity.class)).setup().get();
        ((EditText) mobile.findViewById(R.id.edt_mobile_input)).setText("13912340031");
        // With a valid number, the tap asks the server for a code and opens the code-entry screen;
        // that Intent is taken before the toast is checked.
        mobile.findViewById(R.id.view_mobile_code_v).performClick();
        next[0] = AppRun.next(mobile, GetMobileCodeActivity.class);
        assertEquals("验证码发送成功", ShadowToast.getTextOfLatestToast());

        GetMobileCodeActivity code = Robolectric.buildActivity(GetMobileCodeActivity.class, next[0]).setup().get();
        // Fills all six cells with the code the server issued for this number; the filled cells
        // trigger the login, which hands back to MainActivity.
        type(code, AppRun.server().lastCode("13912340031"));
        next[0] = AppRun.next(code, MainActivity.class);
        // The default of -1 makes a missing login extra fail here instead of passing by chance.
        assertEquals(1005, next[0].getIntExtra("login", -1));
        assertTrue(code.isFinishing());
        assertTrue(holder.isIsLogin());

        // MainActivity (singleTask) comes back to the front with that Intent
        app.newIntent(next[0]).restart().resume();
        // The tab layout's first child holds the tab buttons; index 3 is the 我的 tab, whose title
        // is checked next.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.com_tab_lyt)).getChildAt(0);
        tabs.getChildAt(3).performClick();
        assertEquals("我的", main.getTitle());
        // The uid is fetched from the server with the stored token, so the text is compared
        // against the real account rather than a fixed value.
        String uid = AppRun.call("user/me", holder.getToken()).getJSONObject("body").getString("uid");
        // The profile comes from a network call, so the text is waited for rather than read at
        // once.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("UID:" + uid)));
        // The default name of the new account ends with the last four digits of the number, 0031.
        assertTrue(AppRun.texts(main).contains("用户0031"));
    }

    @Test
    public void weChatLoginStoresTheTokenAndReloadsMyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // user/me without a login answers 40000, which opens the login screen
        AppRun.next(main, LoginActivity.class);
        // btn_vip starts LoginActivity for a result; open keeps that request so the result can be
        // delivered back to main later.
        main.findViewById(R.id.btn_vip).performClick();
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open.intent).setup().get();
        login.findViewById(R.id.btn_wx_login).performClick();
        // No WeChat app exists under Robolectric, so the button only shows this toast; the login
        // is then driven by handing WXEntryActivity a response directly.
        assertEquals("您尚未安装微信,请安装微信后重试!", ShadowToast.getTextOfLatestToast());

        // errCode is left at its default 0, which is BaseResp.ErrCode.ERR_OK, so this is a
        // successful authorisation.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-auth-30";
        resp.state = "wechat_login";
        // WXEntryActivity finishes once it has passed the response on; LoginActivity finishing
        // afterwards shows that it received the login.
        assertTrue(AppRun.fromWeChat(WXEntryActivity.class, resp).isFinishing());
        assertTrue(AppRun.waitFor(login::isFinishing));
        assertEquals(LoginActivity.ON_WX_LOGIN_RESULT, shadowOf(login).getResultCode());
        assertTrue(holder.isIsLogin());
        String name = AppRun.call("user/me", holder.getToken()).getJSONObject("body").getString("realname");
        // WeChat accounts get a generated name with this prefix, so only the prefix is checked.
        assertTrue(name.startsWith("微信用户"));
        // Robolectric does not route results between separately built activities, so the login
        // result is delivered to main by hand.
        shadowOf(main).receiveResult(open.intent, LoginActivity.ON_WX_LOGIN_RESULT, null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains(name)));
    }

    @Test
    public void userAgreementOpensTheAgreementPage() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_confirm_user_agreement).performClick();
        Intent open = AppRun.started(login);
        UserDialsActivity dials = Robolectric.buildActivity(UserDialsActivity.class, open).setup().get();
        assertEquals("用户协议", dials.getTitle());
        WebView web = dials.findViewById(R.id.webview);
        // The page loads the agreement path on the test server's own base URL.
        assertEquals(AppRun.server().url() + "/index/agreement", shadowOf(web).getLastLoadedUrl());
        // Built with no Intent, UserDialsActivity finishes at once, so the screen depends on the
        // extras its caller sends.
        assertTrue(Robolectric.buildActivity(UserDialsActivity.class).setup().get().isFinishing());
    }

    @Test
    public void loginErrorsShowTheServersMessage() {
        // An empty number is rejected with a toast before any request is made.
        Robolectric.buildActivity(MobileLoginActivity.class).setup().get().findViewById(R.id.view_mobile_code_v).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        MobileLoginActivity mobile = Robolectric.buildActivity(MobileLoginActivity.class).setup().get();
        ((EditText) mobile.findViewById(R.id.edt_mobile_input)).setText("12345");
        mobile.findViewById(R.id.view_mobile_code_v).performClick();
        assertTrue(AppRun.waitFor(() -> "手机号格式不正确".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(AppRun.started(mobile));

        // The code is requested directly from the server, so the code screen can be built straight
        // from an Intent carrying only the mobile extra.
        AppRun.call("passport/get_mobile_code", null, "mobile", "13912340032");
        String right = AppRun.server().lastCode("13912340032");
        GetMobileCodeActivity code = Robolectric.buildActivity(GetMobileCodeActivity.class,
                new Intent().putExtra("mobile", "13912340032")).setup().get();
        // Picks a code sure to differ from the right one: 111111 if the server issued 000000,
        // otherwise 000000.
        type(code, right.equals("000000") ? "111111" : "000000");
        assertTrue(AppRun.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(AppRun.started(code));
        // A wrong code keeps the screen open for another try.
        assertFalse(code.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        SendAuth.Resp denied = new SendAuth.Resp();
        denied.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        assertTrue(AppRun.fromWeChat(WXEntryActivity.class, denied).isFinishing());
        // Gives any asynchronous handling of the denied response 100 ms; the login screen must
        // stay open and the user logged out.
        AppRun.settle(100);
        assertFalse(login.isFinishing());
        assertFalse(holder.isIsLogin());
    }

    /** One press of delete, held a little over 0.1 s, clears one code cell. */
    @Test
    public void deleteClearsOneCodeCell() {
        GetMobileCodeActivity code = Robolectric.buildActivity(GetMobileCodeActivity.class,
                new Intent().putExtra("mobile", "13912340033")).setup().get();
        EditText first = code.findViewById(R.id.edt_first_input), second = code.findViewById(R.id.edt_second_input);
        first.setText("1");
        second.setText("2");
        // The key events go to the activity, not to a cell, so the screen itself decides which
        // cell loses its digit.
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        AppRun.settle(150);
        code.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
        assertEquals("1", first.getText().toString());
        assertEquals("", second.getText().toString());
    }

    /** Fills the six code cells one digit at a time. */
    private static void type(Activity a, String code) {
        // Cell ids in on-screen order; code must have at least six characters or substring throws
        // StringIndexOutOfBoundsException, and any characters past the sixth are ignored.
        int[] cells = {R.id.edt_first_input, R.id.edt_second_input, R.id.edt_third_input,
                R.id.edt_four_input, R.id.edt_five_input, R.id.edt_six};
        for (int i = 0; i < cells.length; i++) {
            ((EditText) a.findViewById(cells[i])).setText(code.substring(i, i + 1));
        }
    }
}
