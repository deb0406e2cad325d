/*
 * Checks which actions the order screens offer in each state. It covers the detail's per-goods
 * buttons as one order passes through refund and return steps, the list-row buttons for orders in
 * six states, and how the app reports a refused action or a broken HTTP reply. States are set
 * through direct API calls and AppRun.server() rather than the UI. Each check reopens the screen
 * so that it reflects the server's state at that moment.
 */
package midatro.com.mall.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.view.activity.CommonOrderActivity;
import midatro.com.mall.view.activity.OrderDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderRulesTest extends AppTest {

    /** The goods buttons of the order's detail screen once it has loaded. */
    private static List<String> detailButtons(String orderId) {
        // A new detail screen is opened for every check. The waitFor result is ignored, so a
        // detail that never loads yields an empty list and fails the caller's comparison.
        OrderDetailActivity detail = Orders.open(orderId);
        AppRun.waitFor(() -> !Orders.buttons(detail).isEmpty());
        return Orders.buttons(detail);
    }

    @Test
    public void detailButtonsFollowTheOrderThroughItsStates() {
        String token = AppRun.loginNew();
        String unpaid = Orders.buy(token, true, false, "4");
        // Both unpaid and cancelled orders show their one goods row without a button.
        assertEquals(Collections.singletonList(""), detailButtons(unpaid));
        AppRun.call("order/actions", token, "orderId", unpaid, "act", "cancel");
        assertEquals(Collections.singletonList(""), detailButtons(unpaid));

        String pickup = Orders.buy(token, true, true, "4");
        AppRun.server().ship(pickup);
        // A shipped pickup order still offers a refund, whereas the shipped delivery order below
        // switches to returns.
        assertEquals(Collections.singletonList("申请退款"), detailButtons(pickup));

        // Three goods lines (goods 3 twice, 4, 7), one button each, in line order.
        String order = Orders.buy(token, false, true, "3*2", "4", "7");
        String first = Orders.line(token, order, 0, "rec_id"), second = Orders.line(token, order, 1, "rec_id");
        assertEquals(Arrays.asList("申请退款", "申请退款", "申请退款"), detailButtons(order));
        Orders.act(token, order, "refund", first);
        assertEquals(Arrays.asList("等待退款审核", "申请退款", "申请退款"), detailButtons(order));
        AppRun.server().approve(first);
        // After approval the first line shows as refunded.
        assertEquals(Arrays.asList("已退款", "申请退款", "申请退款"), detailButtons(order));
        AppRun.server().ship(order);
        // Shipping turns the remaining refund buttons into return buttons.
        assertEquals(Arrays.asList("已退款", "申请退货", "申请退货"), detailButtons(order));
        Orders.act(token, order, "refundGood", second);
        assertEquals(Arrays.asList("已退款", "等待退货审核", "申请退货"), detailButtons(order));
        AppRun.server().approve(second);
        // A first approval of a return asks for shipping info; after the express details are sent,
        // a second approval marks the line refunded.
        assertEquals(Arrays.asList("已退款", "填写退货信息", "申请退货"), detailButtons(order));
        AppRun.call("order/actions", token, "orderId", order, "act", "refundExpress", "recId", second,
                "expressId", "1", "expressNum", "SF1234567890");
        assertEquals(Arrays.asList("已退款", "待收货待退款", "申请退货"), detailButtons(order));
        AppRun.server().approve(second);
        assertEquals(Arrays.asList("已退款", "已退款", "申请退货"), detailButtons(order));
        AppRun.call("order/complete_confirm", token, "orderId", order);
        // Completing the order removes every goods button.
        assertEquals(Arrays.asList("", "", ""), detailButtons(order));
    }

    @Test
    public void listButtonsFollowTheOrderStatus() {
        String token = AppRun.loginNew();
        Map<String, List<String>> expected = new LinkedHashMap<>();
        String unpaid = Orders.buy(token, false, false, "4");
        expected.put(unpaid, Arrays.asList("取消订单", "付款"));
        String cancelled = Orders.buy(token, true, false, "4");
        AppRun.call("order/actions", token, "orderId", cancelled, "act", "cancel");
        expected.put(cancelled, Collections.emptyList());
        // A paid pickup order that has not been shipped shows no row buttons.
        expected.put(Orders.buy(token, true, true, "4"), Collections.emptyList());
        String shipped = Orders.buy(token, false, true, "3*3");
        AppRun.server().ship(shipped);
        expected.put(shipped, Arrays.asList("查看物流", "确认收货"));
        String ready = Orders.buy(token, true, true, "4");
        AppRun.server().ship(ready);
        expected.put(ready, Collections.singletonList("查看自提码"));
        String done = Orders.buy(token, true, true, "4");
        AppRun.server().ship(done);
        AppRun.call("order/complete_confirm", token, "orderId", done);
        expected.put(done, Collections.emptyList());

        CommonOrderActivity a = Orders.list(0).get();
        RecyclerView all = Orders.tab(a, 0);
        // LinkedHashMap keeps the orders in creation order, so each row's check runs in that
        // order.
        for (Map.Entry<String, List<String>> e : expected.entrySet()) {
            View row = Orders.row(all, Orders.detail(token, e.getKey()).getString("order_sn"));
            List<String> buttons = new ArrayList<>();
            // Texts are gathered in this fixed id order, so expected lists follow it: for example,
            // tracking (btn_common_btn) comes before confirm receipt (btn_common_confirm).
            for (int id : new int[]{R.id.btn_common_btn, R.id.tv_getma, R.id.btn_common_confirm_tow, R.id.btn_common_confirm}) {
                buttons.addAll(Orders.shown(row, id));
            }
            // The message names the order's status text so a failing case can be identified.
            assertEquals(Orders.detail(token, e.getKey()).getString("statusCn"), e.getValue(), buttons);
        }
    }

    @Test
    public void aRefusedActionShowsTheServersMessage() {
        String token = AppRun.loginNew();
        String order = Orders.buy(token, true, false, "4");
        CommonOrderActivity a = Orders.list(1).get();
        View row = Orders.row(Orders.tab(a, 1), Orders.detail(token, order).getString("order_sn"));
        // paid meanwhile from balance (elsewhere): the row still offers to cancel it
        AppRun.call("order/go_pay", token, "orderId", order, "payMethoad", "1");
        row.findViewById(R.id.btn_common_confirm_tow).performClick();
        AppRun.tap(a, "确定");
        // The server refuses the cancel; its message shows as a toast and the order keeps its paid
        // status.
        assertTrue(AppRun.waitFor(() -> "只能取消待付款的订单".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("待备货", Orders.detail(token, order).getString("statusCn"));
    }

    @Test
    public void brokenRepliesShowAsTheyCame() throws Exception {
        String token = AppRun.loginNew();
        String order = Orders.buy(token, true, false, "4");
        // While the gateway answers, new connections get its fixed reply; closing it restores the
        // earlier ProxySelector. Each Orders.open starts a fresh detail load.
        try (Gateway gateway = new Gateway()) {
            String page = "<html><body>502 Bad Gateway</body></html>";
            gateway.answer(502, page);
            Orders.open(order);
            // A non-JSON error body is shown as it came.
            assertTrue(AppRun.waitFor(() -> page.equals(ShadowToast.getTextOfLatestToast())));
            gateway.answer(503, "");
            Orders.open(order);
            // An empty 503 reply shows a generic server-error message.
            assertTrue(AppRun.waitFor(() -> "未知服务器异常".equals(ShadowToast.getTextOfLatestToast())));
            gateway.answer(200, page);
            Orders.open(order);
            // A 200 reply with an HTML body shows the detail-load failure message.
            assertTrue(AppRun.waitFor(() -> "获取订单详情失败".equals(ShadowToast.getTextOfLatestToast())));
        }
    }
}
