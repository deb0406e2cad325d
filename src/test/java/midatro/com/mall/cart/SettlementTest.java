/*
 * Drives the checkout page, opened from the cart through Carts.checkout after goods and addresses
 * are set up over the API. It checks the totals the page shows and the orders the server then
 * holds. Pay answers and picked addresses or stores are handed back by hand, with receiveResult or
 * the pay entry activity, since Robolectric runs no started activity itself. withoutStore feeds
 * the page's own settlement callback an edited reply to cover a settlement with no store.
 */
package midatro.com.mall.cart;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.account.AddressTest;
import midatro.com.mall.adapter.SettlementAdapter;
import midatro.com.mall.bean.SettlementBean;
import midatro.com.mall.view.activity.AddAddressActivity;
import midatro.com.mall.view.activity.MenDianActivity;
import midatro.com.mall.view.activity.PayResultActivity;
import midatro.com.mall.view.activity.SelectAddressActivity;
import midatro.com.mall.view.activity.SettlementActivity;
import midatro.com.mall.wxapi.WXPayEntryActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettlementTest extends AppTest {

    /** Job 16: 结算 opens the checkout of the ticked goods: address, goods, freight and total. */
    @Test
    public void checkoutShowsAddressGoodsFreightAndTotal() {
        String token = AppRun.loginNew();
        Carts.add(token, "7", 2);
        // Province, city and county ids 1, 11 and 111 show as 上海市上海市黄浦区, and the fixed mobile
        // 13812345678 shows as 138****5678.
        Carts.addAddress(token, "王小二", "1", "11", "111");
        SettlementActivity s = Carts.checkout(1);
        List<String> shown = AppRun.texts(s);
        assertTrue(shown.toString(), shown.contains("王小二"));
        assertTrue(shown.contains("138****5678"));
        assertTrue(shown.contains("上海市上海市黄浦区幸福路8号"));
        assertTrue(shown.contains("散养土鸡蛋"));
        assertTrue(shown.contains("共2件商品"));
        assertTrue(shown.contains("￥8.0"));
        // Two of goods 7 at 29.90 make 59.80, plus 8.0 freight, which gives 67.8.
        assertEquals("￥67.8", Carts.checkoutTotal(s));

        // Pickup drops the freight, which gives 59.8.
        s.findViewById(R.id.ziti).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(s).contains("免运费")));
        assertEquals("￥59.8", Carts.checkoutTotal(s));

        ((EditText) s.findViewById(R.id.edt_message)).setText(" 放门卫室 ");
        RecyclerView rows = s.findViewById(R.id.rcy_settlement_detail);
        // The note comes back trimmed.
        assertEquals("放门卫室", ((SettlementAdapter) rows.getAdapter()).getNote());
    }

    /** Balance and points come off the goods, never below 0 and never off the freight. */
    @Test
    public void balanceAndPointsComeOffTheGoodsOnly() {
        String token = AppRun.loginNew();
        Carts.add(token, "7", 1);
        Carts.addAddress(token, "王小二", "1", "11", "111");
        SettlementActivity s = Carts.checkout(1);
        assertTrue(AppRun.texts(s).contains("余额抵扣：29.90"));
        assertTrue(AppRun.texts(s).contains("积分抵扣：10.00"));
        // 37.9 is 29.90 plus 8.0 freight, so both deductions start off.
        assertEquals("￥37.9", Carts.checkoutTotal(s));

        // Points take 10.00, which gives 27.9. The balance then takes only the 19.90 of goods left
        // and not the freight, which gives 8.0. Pickup removes the freight, which gives 0.0.
        // Turning the balance off again leaves 29.90 − 10.00 = 19.9.
        s.findViewById(R.id.jifen).performClick();
        assertEquals("￥27.9", Carts.checkoutTotal(s));
        s.findViewById(R.id.yue).performClick();
        assertEquals("￥8.0", Carts.checkoutTotal(s));
        s.findViewById(R.id.ziti).performClick();
        assertEquals("￥0.0", Carts.checkoutTotal(s));
        s.findViewById(R.id.yue).performClick();
        assertEquals("￥19.9", Carts.checkoutTotal(s));
    }

    /**
     * Job 17: 去支付 places the order and asks WeChat to pay; WeChat's answer brings the server's
     * result, which stays unpaid (WeChat Pay is billing), so the result page shows the failure.
     */
    @Test
    public void weChatPaidOrderStaysUnpaidOnTheServer() {
        String token = AppRun.loginNew();
        Carts.add(token, "7", 1);
        Carts.addAddress(token, "王小二", "1", "11", "111");
        SettlementActivity s = Carts.checkout(1);
        // The confirm tap shows the pay step with the total; 去支付 places the order, and the step
        // goes away.
        s.findViewById(R.id.tv_confirm_pay).performClick();
        assertTrue(AppRun.texts(s).contains("￥37.9"));
        s.findViewById(R.id.tv_go_pay).performClick();
        assertTrue(AppRun.waitFor(() -> s.findViewById(R.id.tv_go_pay) == null));
        // Reads the first order of type 2, which is the one just placed; the server's cart is now
        // empty.
        JSONObject order = AppRun.call("order", token, "type", "2").getJSONObject("body").getJSONArray("items").getJSONObject(0);
        assertEquals(0, Carts.serverCart(token).size());

        PayResp answer = new PayResp();
        // errCode 0 is WeChat's success answer, sent through the pay entry activity as WeChat
        // would send it.
        answer.errCode = 0;
        AppRun.fromWeChat(WXPayEntryActivity.class, answer);
        // The page then opens the result page for that order and finishes. The server still holds
        // pay_status 0, so the result page shows 支付失败.
        Intent result = AppRun.next(s, PayResultActivity.class);
        assertEquals(order.getString("order_id"), result.getStringExtra("orderId"));
        assertTrue(s.isFinishing());
        PayResultActivity page = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertTrue(AppRun.texts(page).contains("支付失败"));
        JSONObject held = AppRun.call("order/detail", token, "orderId", order.getString("order_id")).getJSONObject("body");
        assertEquals("0", held.getString("pay_status"));
        assertEquals("待付款", held.getString("statusCn"));
    }

    /** Job 17, total 0: 提交订单 pays the order from points at once, and the server holds it paid. */
    @Test
    public void freeOrderIsPaidFromPoints() {
        String token = AppRun.loginNew();
        Carts.add(token, "4", 1);
        // Goods 4 at 9.90, with pickup and 10.00 of points, comes to 0.0, since points never take
        // the total below 0.
        SettlementActivity s = Carts.checkout(1);
        s.findViewById(R.id.ziti).performClick();
        s.findViewById(R.id.jifen).performClick();
        assertEquals("￥0.0", Carts.checkoutTotal(s));
        // With nothing to pay, the confirm tap goes straight to the result page without a pay
        // step.
        s.findViewById(R.id.tv_confirm_pay).performClick();

        Intent result = AppRun.next(s, PayResultActivity.class);
        PayResultActivity page = Robolectric.buildActivity(PayResultActivity.class, result).setup().get();
        assertTrue(AppRun.texts(page).contains("支付成功"));
        JSONObject held = AppRun.call("order/detail", token, "orderId", result.getStringExtra("orderId")).getJSONObject("body");
        assertEquals("1", held.getString("pay_status"));
        // sell_type is 2 for this pickup order, against 1 for the home delivery order below; the
        // user's points then read 10.
        assertEquals("2", held.getString("sell_type"));
        assertEquals("10", AppRun.call("user/me", token).getJSONObject("body").getString("integral"));
    }

    /** Home delivery needs no store: with a settlement that has none, the paid and the free order are both placed. */
    @Test
    public void homeDeliveryWithoutAStore() {
        String token = AppRun.loginNew();
        Carts.addAddress(token, "王小二", "1", "11", "111");
        Carts.add(token, "7", 1);
        // Both orders go through a settlement whose store was removed after the cart had loaded.
        SettlementActivity s = withoutStore(token, Carts.checkout(1));
        s.findViewById(R.id.tv_confirm_pay).performClick();
        s.findViewById(R.id.tv_go_pay).performClick();
        assertTrue(AppRun.waitFor(() -> s.findViewById(R.id.tv_go_pay) == null));
        assertEquals(0, Carts.serverCart(token).size());

        Carts.add(token, "11", 1);
        SettlementActivity free = withoutStore(token, Carts.checkout(1));
        // With the balance on, the total is 0.0, so the confirm tap pays at once.
        free.findViewById(R.id.yue).performClick();
        assertEquals("￥0.0", Carts.checkoutTotal(free));
        free.findViewById(R.id.tv_confirm_pay).performClick();
        Intent result = AppRun.next(free, PayResultActivity.class);
        JSONObject held = AppRun.call("order/detail", token, "orderId", result.getStringExtra("orderId")).getJSONObject("body");
        assertEquals("1", held.getString("pay_status"));
        assertEquals("1", held.getString("sell_type"));
    }

    /** The checkout shown again with the server's settlement less its store. */
    private static SettlementActivity withoutStore(String token, SettlementActivity s) {
        // Fetches the settlement the page already loaded and removes body.store. It then passes
        // the reply to onGoodsSettlementResult as a success, so the page redraws without a store.
        JSONObject reply = AppRun.call("cart/checkout", token, "cartIds", s.getIntent().getStringExtra("cartsId"));
        reply.getJSONObject("body").remove("store");
        s.onGoodsSettlementResult(true, 200, reply.toJavaObject(SettlementBean.class), "ok");
        return s;
    }

    /**
     * Job 29: with no address the head offers to add one (AddAddressActivity, result 2 reloads);
     * tapping the address picks another (SelectAddressActivity, result 3); for pickup, tapping the
     * store picks another (MenDianActivity, result 1005 reloads). The taps land on the views the
     * head's groups show.
     */
    @Test
    public void pickAddressAndStoreAtCheckout() {
        String token = AppRun.loginNew();
        Carts.add(token, "4", 1);
        SettlementActivity s = Carts.checkout(1);

        // With no address yet, the head offers to add one; the request carries flag
        // ADD_ADDRESS_REQ.
        AppRun.tap(s, "+ 添加收货地址");
        Intent toAdd = AppRun.next(s, AddAddressActivity.class);
        assertEquals(SettlementActivity.ADD_ADDRESS_REQ, toAdd.getIntExtra("flag", 0));
        AddAddressActivity add = AddressTest.addAddress(toAdd, "王小二", "13812345678", "幸福路8号");
        // The add page's result code is passed back by hand, and the page reloads to show the new
        // address.
        shadowOf(s).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(s).contains("上海市上海市黄浦区幸福路8号")));

        // A second address is added over the API, so the picker lists two.
        Carts.addAddress(token, "李小三", "2", "21", "211");
        s.findViewById(R.id.tv_name).performClick();
        Intent toPick = AppRun.next(s, SelectAddressActivity.class);
        SelectAddressActivity pick = Robolectric.buildActivity(SelectAddressActivity.class, toPick).setup().get();
        RecyclerView addresses = pick.findViewById(R.id.rcy_address_list);
        assertTrue(AppRun.waitFor(() -> addresses.getChildCount() == 2));
        AppRun.row(addresses, "李小三").performClick();
        assertTrue(pick.isFinishing());
        // The picker's result code and intent carry the choice back; ids 2, 21 and 211 show as
        // 浙江省杭州市西湖区.
        shadowOf(s).receiveResult(toPick, shadowOf(pick).getResultCode(), shadowOf(pick).getResultIntent());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(s).contains("李小三")));
        assertTrue(AppRun.texts(s).contains("浙江省杭州市西湖区幸福路8号"));

        s.findViewById(R.id.ziti).performClick();
        s.findViewById(R.id.mendian).performClick();
        Intent toStore = AppRun.next(s, MenDianActivity.class);
        // The location is set before the store page is built and starts loading its list.
        AppRun.locateAt(31.2336, 121.4751);
        MenDianActivity store = Robolectric.buildActivity(MenDianActivity.class, toStore).setup().get();
        RecyclerView stores = store.findViewById(R.id.recyclerview);
        assertTrue(AppRun.waitFor(() -> stores.getChildCount() == 3));
        AppRun.row(stores, "上海市浦东新区世纪大道88号").performClick();
        // 确定 confirms the chosen store; the page finishes, and its result reloads the checkout
        // with the 陆家嘴 store.
        AppRun.tap(store, "确定");
        assertTrue(AppRun.waitFor(store::isFinishing));
        shadowOf(s).receiveResult(toStore, shadowOf(store).getResultCode(), null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(s).contains("门店：鲜品汇陆家嘴店")));
        // In pickup mode the delivery address no longer shows.
        assertFalse(AppRun.texts(s).contains("李小三"));
    }
}
