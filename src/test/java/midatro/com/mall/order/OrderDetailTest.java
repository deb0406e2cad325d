/*
 * Drives the order detail screen against the API server. Each test logs in a new user, creates an
 * order with Orders.buy and moves it into a state through server calls (ship, approve, actions).
 * It then builds OrderDetailActivity under Robolectric and compares the texts and goods-row
 * buttons shown with what the server holds. AppRun.waitFor covers the screen's asynchronous
 * loading, and after an action the server record is read back with Orders.line to confirm the
 * change landed.
 */
package midatro.com.mall.order;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.view.activity.AddReturnInfoActivity;
import midatro.com.mall.view.activity.CommonOrderActivity;
import midatro.com.mall.view.activity.OrderDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OrderDetailTest extends AppTest {

    @Test
    public void aRowOpensTheOrderDetail() {
        String token = AppRun.loginNew();
        // A delivery order, left unpaid, for goods 4 with count 2: Orders.buy splits "4*2" into id
        // and count, and a plain "4" gets "*1" appended.
        String order = Orders.buy(token, false, false, "4*2");
        // Server snapshot the screen is compared with.
        JSONObject held = Orders.detail(token, order);
        CommonOrderActivity list = Orders.list(0).get();
        // Under Robolectric the click only records the started intent, so the test builds the
        // detail activity itself from that intent.
        Orders.row(Orders.tab(list, 0), held.getString("order_sn")).performClick();
        Intent next = AppRun.started(list);
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());

        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        // The total line appears only once the detail has loaded, so texts are read as one
        // snapshot after it shows.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("合计:￥" + held.getString("pay_fee"))));
        List<String> shown = AppRun.texts(detail);
        // Name, phone and address come from the address Orders.buy adds for delivery orders. The
        // total follows from the goods: 9.90 × 2 = 19.80, plus 8.00 shipping, gives 27.80.
        for (String text : Arrays.asList("订单编号" + held.getString("order_sn"), "状态:待付款", "收货人:张三",
                "电话:13912345678", "地址:" + held.getString("shipping_address"), "海南香蕉", "￥9.90", "X2",
                "共1件商品", "运费:8.00", "合计:￥27.80")) {
            // The message carries every shown text so a miss can be diagnosed.
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        // One goods row with no button: an unpaid order offers no per-goods action.
        assertEquals(Collections.singletonList(""), Orders.buttons(detail));
    }

    @Test
    public void aRefundCanBeAskedForAPaidOrderNotYetShipped() {
        String token = AppRun.loginNew();
        // Pickup order paid at once from points and balance, so it is paid but not shipped, the
        // state in which a refund is offered.
        String order = Orders.buy(token, true, true, "4");
        OrderDetailActivity detail = Orders.open(order);
        assertTrue(AppRun.waitFor(() -> Orders.buttons(detail).equals(Collections.singletonList("申请退款"))));
        AppRun.tap(detail, "申请退款");
        // The confirm dialog is checked straight after the tap, with no wait.
        assertTrue(AppRun.texts(detail).contains("确定申请退款吗?"));
        AppRun.tap(detail, "确定");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("申请退款成功\n请耐心等待审核")));
        assertTrue(AppRun.waitFor(() -> Orders.buttons(detail).equals(Collections.singletonList("等待退款审核"))));
        // The server now marks the first goods line with refund_status "1".
        assertEquals("1", Orders.line(token, order, 0, "refund_status"));
    }

    @Test
    public void aReturnCanBeAskedForAShippedOrder() {
        String token = AppRun.loginNew();
        // A paid delivery order that is then shipped offers a return instead of a refund.
        String order = Orders.buy(token, false, true, "3*3");
        AppRun.server().ship(order);
        OrderDetailActivity detail = Orders.open(order);
        assertTrue(AppRun.waitFor(() -> Orders.buttons(detail).equals(Collections.singletonList("申请退货"))));
        AppRun.tap(detail, "申请退货");
        assertTrue(AppRun.texts(detail).contains("确定申请退货吗?"));
        AppRun.tap(detail, "确定");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("申请退货成功\n请耐心等待审核")));
        assertTrue(AppRun.waitFor(() -> Orders.buttons(detail).equals(Collections.singletonList("等待退货审核"))));
        assertEquals("1", Orders.line(token, order, 0, "return_goods_status"));
    }

    @Test
    public void returnShippingInfoIsSavedAndTheDetailReloads() {
        String token = AppRun.loginNew();
        String order = Orders.buy(token, false, true, "3*3");
        AppRun.server().ship(order);
        // The return is asked for and approved through the API, which leaves the detail offering
        // the return-shipping form.
        String recId = Orders.line(token, order, 0, "rec_id");
        Orders.act(token, order, "refundGood", recId);
        AppRun.server().approve(recId);
        OrderDetailActivity detail = Orders.open(order);
        assertTrue(AppRun.waitFor(() -> Orders.buttons(detail).equals(Collections.singletonList("填写退货信息"))));
        AppRun.tap(detail, "填写退货信息");
        // The form is started for a result, so its intent is taken from the shadow's
        // started-for-result record; it must carry the goods line's rec_id.
        Intent next = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(recId, next.getStringExtra("recId"));

        AddReturnInfoActivity info = Robolectric.buildActivity(AddReturnInfoActivity.class, next).setup().get();
        // The courier field opens a dialog whose NumberPicker fills from the server, hence the
        // wait for its three entries. Value 1 picks the second entry.
        info.findViewById(R.id.tv_courier_company_name).performClick();
        AlertDialog picker = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        NumberPicker couriers = Orders.find(picker.getWindow().getDecorView(), NumberPicker.class);
        assertTrue(AppRun.waitFor(() -> couriers.getDisplayedValues().length == 3));
        couriers.setValue(1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(info).contains("中通快递")));
        ((EditText) info.findViewById(R.id.edt_input_num)).setText("ZT123456789");
        AppRun.tap(info, "保存");
        // Saving finishes the form with ADD_RETURN_RESULT, and the server then holds both the
        // courier name and the tracking number.
        assertTrue(AppRun.waitFor(info::isFinishing));
        assertEquals(AddReturnInfoActivity.ADD_RETURN_RESULT, shadowOf(info).getResultCode());
        assertEquals("中通快递", Orders.line(token, order, 0, "return_express"));
        assertEquals("ZT123456789", Orders.line(token, order, 0, "return_express_num"));

        // Robolectric does not pass results between separately built activities, so the result is
        // handed to the detail by hand, which makes it reload.
        shadowOf(detail).receiveResult(next, AddReturnInfoActivity.ADD_RETURN_RESULT, null);
        assertTrue(AppRun.waitFor(() -> Orders.buttons(detail).equals(Collections.singletonList("待收货待退款"))));
    }
}
