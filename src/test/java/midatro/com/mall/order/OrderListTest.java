/*
 * Exercises the order list screen, whose tabs 0 to 4 run from all orders to after-sale. The tests
 * cover badge counts, paging and refresh, and each row's actions: cancel, pay, confirm receipt,
 * track a shipment and show a pickup code. Orders are set up through Orders.buy and
 * AppRun.server(), the list is built with Orders.list(tab), and results are checked against the
 * server. WeChat Pay is simulated by feeding a PayResp to WXPayEntryActivity through
 * AppRun.fromWeChat.
 */
package midatro.com.mall.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.flyco.tablayout.CommonTabLayout;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.view.activity.CommonOrderActivity;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.OrderDetailActivity;
import midatro.com.mall.view.activity.PayResultActivity;
import midatro.com.mall.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderListTest extends AppTest {

    @Test
    public void tabsListOrdersByStatusWithBadgesAndPages() {
        String token = AppRun.loginNew();
        // Eleven unpaid pickup orders, one more than the first page of 10, so pulling up has
        // exactly one row to load.
        for (int i = 0; i < 11; i++) {
            Orders.buy(token, true, false, "4");
        }
        // The badges below add to 14 for 13 orders. Tab 3 holds the shipped order, so this
        // refunding order is the one counted under both tab 2 and tab 4.
        String refunding = Orders.buy(token, true, true, "4");
        Orders.act(token, refunding, "refund", Orders.line(token, refunding, 0, "rec_id"));
        String shipped = Orders.buy(token, false, true, "3*3");
        AppRun.server().ship(shipped);

        MainActivity main = AppRun.launch().get();
        main.findViewById(R.id.img_payment).performClick();
        // The payment shortcut opens the list on tab 1.
        Intent next = AppRun.started(main);
        assertEquals(1, next.getIntExtra("item", 0));
        CommonOrderActivity a = Robolectric.buildActivity(CommonOrderActivity.class, next).setup().get();
        CommonTabLayout tabs = a.findViewById(R.id.slid_lyt);
        RecyclerView unpaid = Orders.tab(a, 1);
        assertEquals(1, tabs.getCurrentTab());
        assertTrue(AppRun.waitFor(() -> unpaid.getAdapter().getItemCount() == 10));
        // Badges show only after the counts load; a hidden badge is recorded as "".
        assertTrue(AppRun.waitFor(() -> tabs.getMsgView(0).isShown()));
        String[] badges = new String[5];
        for (int i = 0; i < 5; i++) {
            badges[i] = tabs.getMsgView(i).isShown() ? tabs.getMsgView(i).getText().toString() : "";
        }
        assertEquals(Arrays.asList("13", "11", "1", "1", "1"), Arrays.asList(badges));
        assertTrue(AppRun.waitFor(() -> Orders.tab(a, 2).getAdapter().getItemCount() == 1
                && Orders.tab(a, 4).getAdapter().getItemCount() == 1));

        // The list's parent is the refresh layout that the pull gestures act on.
        View refresh = (View) unpaid.getParent();
        AppRun.pullUp(refresh, unpaid);
        assertTrue(AppRun.waitFor(() -> unpaid.getAdapter().getItemCount() == 11));
        // A second pull finds no more pages: the toast shows and the count stays at 11.
        AppRun.pullUp(refresh, unpaid);
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(11, unpaid.getAdapter().getItemCount());
        // A 12th order and a pull down reload the first page, back to 10 rows, with the newest
        // order in row 0.
        String newest = Orders.buy(token, true, false, "4");
        AppRun.pullDown(refresh, unpaid);
        assertTrue(AppRun.waitFor(() -> unpaid.getAdapter().getItemCount() == 10));
        assertTrue(AppRun.texts(Orders.item(unpaid, 0)).contains("订单编号:" + Orders.detail(token, newest).getString("order_sn")));

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(3).performClick();
        assertEquals(3, ((ViewPager) a.findViewById(R.id.vp_order_detail)).getCurrentItem());
        RecyclerView toReceive = Orders.tab(a, 3);
        View row = Orders.row(toReceive, Orders.detail(token, shipped).getString("order_sn"));
        assertEquals(1, toReceive.getAdapter().getItemCount());
        // The shipped order's row offers only confirm receipt on that button.
        assertEquals(Collections.singletonList("确认收货"), Orders.shown(row, R.id.btn_common_confirm));
    }

    @Test
    public void cancellingAnUnpaidOrderReloadsTheList() {
        String token = AppRun.loginNew();
        String order = Orders.buy(token, true, false, "4");
        CommonOrderActivity a = Orders.list(1).get();
        RecyclerView unpaid = Orders.tab(a, 1);
        // On an unpaid row, btn_common_confirm_tow is the cancel button.
        Orders.row(unpaid, Orders.detail(token, order).getString("order_sn"))
                .findViewById(R.id.btn_common_confirm_tow).performClick();
        assertTrue(AppRun.texts(a).contains("是否确认取消订单?"));
        AppRun.tap(a, "确定");
        assertTrue(AppRun.waitFor(() -> "取消订单成功".equals(ShadowToast.getTextOfLatestToast())));
        // After the cancel the list reloads, and the order leaves the unpaid tab.
        assertTrue(AppRun.waitFor(() -> unpaid.getAdapter().getItemCount() == 0));
        assertEquals("已取消", Orders.detail(token, order).getString("statusCn"));
    }

    @Test
    public void payingFromTheListShowsTheResultTheServerGives() {
        String token = AppRun.loginNew();
        String order = Orders.buy(token, false, false, "4");
        CommonOrderActivity a = Orders.list(0).get();
        // Waits until tab 1 has also loaded and loading has stopped, so that the unpaid tab exists
        // before paying from tab 0 and can be checked for not reacting.
        assertTrue(AppRun.waitFor(() -> Orders.tab(a, 1).getAdapter().getItemCount() == 1 && !AppRun.loading(a)));
        Orders.row(Orders.tab(a, 0), Orders.detail(token, order).getString("order_sn"))
                .findViewById(R.id.btn_common_confirm).performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.loading(a)));

        // errCode 0 is a success reply from WeChat; the entry activity finishes once it has
        // handled the reply.
        PayResp paid = new PayResp();
        paid.errCode = 0;
        assertTrue(AppRun.fromWeChat(WXPayEntryActivity.class, paid).isFinishing());
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found.
        assertTrue(AppRun.waitFor(() -> (next[0] = AppRun.started(a)) != null));
        assertEquals(PayResultActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(10007, next[0].getIntExtra("pageFlag", 0));
        assertEquals(order, next[0].getStringExtra("orderId"));
        AppRun.settle(500);
        assertFalse(ShadowToast.showedToast("支付单不存在")); // the unpaid tab started no payment

        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, next[0]).setup().get();
        // Although WeChat reported success, the result page shows failure, because the server
        // still has pay_status "0".
        assertTrue(AppRun.texts(result).contains("支付失败"));
        assertEquals("0", Orders.detail(token, order).getString("pay_status"));

        // Viewing the order opens the detail for a result; back returns RESULT_OK, and once that
        // is handed back the result page finishes.
        AppRun.tap(result, "查看订单");
        Intent detailIntent = shadowOf(result).getNextStartedActivityForResult().intent;
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, detailIntent).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("状态:待付款")));
        detail.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        shadowOf(result).receiveResult(detailIntent, Activity.RESULT_OK, null);
        assertTrue(result.isFinishing());
    }

    /** Only the tab that started a payment asks for its result, and not once the list is left. */
    @Test
    public void payingFromTheUnpaidTabAnswersThereOnly() {
        String token = AppRun.loginNew();
        String order = Orders.buy(token, true, false, "4");
        // The controller is kept so the lifecycle can be driven to destroy later.
        ActivityController<CommonOrderActivity> app = Orders.list(1);
        CommonOrderActivity a = app.get();
        View pay = Orders.row(Orders.tab(a, 1), Orders.detail(token, order).getString("order_sn"))
                .findViewById(R.id.btn_common_confirm);
        PayResp paid = new PayResp();
        paid.errCode = 0;
        pay.performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.loading(a)));
        AppRun.fromWeChat(WXPayEntryActivity.class, paid);
        // The first payment starts the result page for this order. After settling, nothing more
        // has been started and no "payment not found" toast has shown.
        assertEquals(order, AppRun.next(a, PayResultActivity.class).getStringExtra("orderId"));
        AppRun.settle(500);
        assertNull(AppRun.started(a));
        assertFalse(ShadowToast.showedToast("支付单不存在"));

        pay.performClick(); // paid again, and the list left within the second before the query
        assertTrue(AppRun.waitFor(() -> !AppRun.loading(a)));
        AppRun.fromWeChat(WXPayEntryActivity.class, paid);
        // After the second payment the list is destroyed, and the settle gives the pending result
        // query time to return; noCrash requires that its late arrival does not crash the app.
        AppRun.noCrash(() -> {
            app.pause().stop().destroy();
            AppRun.settle(1500);
        });
    }

    @Test
    public void confirmingReceiptCompletesTheOrder() {
        String token = AppRun.loginNew();
        // A paid delivery order that has been shipped sits on tab 3 until receipt is confirmed.
        String order = Orders.buy(token, false, true, "3*3");
        AppRun.server().ship(order);
        CommonOrderActivity a = Orders.list(3).get();
        RecyclerView toReceive = Orders.tab(a, 3);
        Orders.row(toReceive, Orders.detail(token, order).getString("order_sn"))
                .findViewById(R.id.btn_common_confirm).performClick();
        assertTrue(AppRun.texts(a).contains("是否确认收货？"));
        AppRun.tap(a, "确定");
        assertTrue(AppRun.waitFor(() -> "收货成功".equals(ShadowToast.getTextOfLatestToast())));
        // Confirming reloads the tab, the order leaves it, and the server reports the order
        // completed.
        assertTrue(AppRun.waitFor(() -> toReceive.getAdapter().getItemCount() == 0));
        assertEquals("已完成", Orders.detail(token, order).getString("statusCn"));
    }

    @Test
    public void trackingAShipmentShowsItsSteps() {
        String token = AppRun.loginNew();
        String order = Orders.buy(token, false, true, "3*3");
        AppRun.server().ship(order);
        // Tracking data read from the API so the popup can be compared with it.
        JSONObject tracking = Orders.act(token, order, "shipping", Orders.line(token, order, 0, "rec_id"))
                .getJSONObject("body");
        CommonOrderActivity a = Orders.list(3).get();
        Orders.row(Orders.tab(a, 3), Orders.detail(token, order).getString("order_sn"))
                .findViewById(R.id.btn_common_btn).performClick();
        // The tracking view shows up in the activity's window only after its data loads, so the
        // test waits before looking it up.
        assertTrue(AppRun.waitFor(() -> a.findViewById(R.id.rcy_logistics_detail) != null));
        View alert = a.findViewById(R.id.rcy_logistics_detail);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(alert).contains(
                tracking.getJSONArray("info").getJSONObject(0).getString("statusDescription"))));
        assertTrue(AppRun.texts(a).contains("快递公司:" + tracking.getString("shipping_name")));
        assertTrue(AppRun.texts(a).contains("快递单号:" + tracking.getString("shipping_id")));
        a.findViewById(R.id.img_close).performClick();
        assertNull(a.findViewById(R.id.rcy_logistics_detail));
    }

    @Test
    public void aReadyPickupShowsItsCode() {
        String token = AppRun.loginNew();
        // A paid pickup order that has been shipped is ready for collection, and its row offers
        // the pickup code.
        String order = Orders.buy(token, true, true, "4");
        AppRun.server().ship(order);
        CommonOrderActivity a = Orders.list(3).get();
        Orders.row(Orders.tab(a, 3), Orders.detail(token, order).getString("order_sn"))
                .findViewById(R.id.tv_getma).performClick();
        String code = "自提码：" + Orders.detail(token, order).getString("store_code");
        assertTrue(AppRun.texts(a).contains(code));
        // The code dialog has no cancel choice; confirming closes it.
        assertFalse(AppRun.texts(a).contains("取消"));
        AppRun.tap(a, "确定");
        assertFalse(AppRun.texts(a).contains(code));
    }
}
