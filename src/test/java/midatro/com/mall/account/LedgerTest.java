/*
 * Checks the points and balance ledgers and the top-up path into WeChat Pay. Orders are placed
 * with Steps.order before a ledger opens, so it has entries to show. The ledger shows points
 * unless a flag extra of 1 asks for the balance. For a top-up, the app's shared IWXAPI is wrapped
 * so that every pay request the app sends can be read, and WeChat's answer is delivered back
 * through AppRun.fromWeChat.
 */
package midatro.com.mall.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.view.activity.ChongzhiActivity;
import midatro.com.mall.view.activity.PersonalCenterGeneralActivity;
import midatro.com.mall.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LedgerTest extends AppTest {

    @Test
    public void pointsLedgerShowsPointsAndEntries() {
        String token = AppRun.loginNew();
        // After one order the ledger holds two entries: the new user's +1000 points and -990 for
        // the order, which leaves 1000 - 990 = 10.
        Steps.order(token, "4", true, false);
        PersonalCenterGeneralActivity points = Robolectric.buildActivity(PersonalCenterGeneralActivity.class).setup().get();
        RecyclerView rows = points.findViewById(R.id.rcy_detail_list);
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 2));
        assertEquals("积分", points.getTitle());
        // The shown total keeps its leading space.
        assertEquals(" 10", text(points, R.id.tv_money));
        assertTrue(AppRun.texts(rows.getChildAt(0)).contains("-990"));
        assertTrue(AppRun.texts(rows.getChildAt(1)).containsAll(List.of("新用户赠送积分", "+1000")));
        // Points have no top-up button.
        assertEquals(View.GONE, points.findViewById(R.id.chongzhi).getVisibility());
        // Pulling up past the last of the two entries asks for another page, and the screen
        // reports that there is none.
        AppRun.pullUp(points.findViewById(R.id.smart_refresh_lyt), rows);
        assertTrue(AppRun.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void balanceLedgerLoadsMorePages() {
        String token = AppRun.loginNew();
        // Ten orders plus the new user's gift make eleven entries, one more than the first page
        // holds. The balance falls from 200.00 to 101.00, so each order takes 9.90.
        for (int i = 0; i < 10; i++) {
            Steps.order(token, "4", false, true);
        }
        PersonalCenterGeneralActivity money = balance();
        RecyclerView rows = money.findViewById(R.id.rcy_detail_list);
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 10));
        assertEquals("余额", money.getTitle());
        assertEquals("￥ 101.00", text(money, R.id.tv_money));
        AppRun.pullUp(money.findViewById(R.id.smart_refresh_lyt), rows);
        // Pulling up loads the eleventh entry, the gift.
        assertTrue(AppRun.waitFor(() -> rows.getAdapter().getItemCount() == 11));
        // The gift row is scrolled into view first, because texts reads only rows that currently
        // exist as children of the list.
        rows.scrollToPosition(10);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).containsAll(List.of("新用户礼金", "+200.00"))));
    }

    @Test
    public void topUpGoesToWeChatPayAndAnUnpaidAnswerLeavesTheBalance() {
        List<BaseReq> sent = new ArrayList<>();
        IWXAPI sdk = BaseAppContext.api;
        // The proxy records each sendReq and then passes every call on to the app's earlier api,
        // so the app's own handling is unchanged.
        BaseAppContext.api = (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                (p, m, args) -> {
                    if (m.getName().equals("sendReq")) {
                        sent.add((BaseReq) args[0]);
                    }
                    return m.invoke(sdk, args);
                });
        String token = AppRun.loginNew();
        PersonalCenterGeneralActivity money = balance();
        // A new user starts with a balance of 200.00.
        assertTrue(AppRun.waitFor(() -> "￥ 200.00".equals(text(money, R.id.tv_money))));
        money.findViewById(R.id.chongzhi).performClick();
        ShadowActivity.IntentForResult open = shadowOf(money).getNextStartedActivityForResult();
        // The top-up screen is started for a result with the ledger's own request code.
        assertEquals(PersonalCenterGeneralActivity.CHONGZHI_REQUEST_CODE, open.requestCode);
        ChongzhiActivity topUp = Robolectric.buildActivity(ChongzhiActivity.class, open.intent).setup().get();
        topUp.findViewById(R.id.bt_go).performClick();
        // An empty amount is refused with a toast before anything is sent.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        ((EditText) topUp.findViewById(R.id.edt_input)).setText("50");
        topUp.findViewById(R.id.bt_go).performClick();
        assertTrue(AppRun.waitFor(() -> !sent.isEmpty()));
        // The first request sent is the pay request, built from the server's partner id and prepay
        // id.
        PayReq req = (PayReq) sent.get(0);
        assertEquals("1000000000", req.partnerId);
        assertEquals("Sign=WXPay", req.packageValue);
        assertTrue(req.prepayId.startsWith("wx"));

        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.prepayId = req.prepayId;
        // A cancel answer for that prepay id closes the pay entry screen with a failure toast.
        assertTrue(AppRun.fromWeChat(WXPayEntryActivity.class, resp).isFinishing());
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        AppRun.settle(100);
        // The top-up screen stays open after the failure, and the server's balance is still
        // 200.00.
        assertFalse(topUp.isFinishing());
        assertEquals("200.00", AppRun.call("user/me", token).getJSONObject("body").getString("money"));
    }

    /**
     * The flag extra 1 opens the balance ledger, titled 余额; without it the screen shows points.
     */
    private static PersonalCenterGeneralActivity balance() {
        return Robolectric.buildActivity(PersonalCenterGeneralActivity.class, new Intent().putExtra("flag", 1)).setup().get();
    }

    private static String text(PersonalCenterGeneralActivity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }
}
