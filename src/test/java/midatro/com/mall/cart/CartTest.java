/*
 * Exercises the cart tab against the app's server. Each test makes a fresh user, fills the cart
 * with cart/add_cart, opens the tab through Carts, acts on row views, and checks the 总计 text
 * alongside what cart/cart then returns. Changes that save on the server reload the list, so
 * results are awaited with AppRun.waitFor and rows are looked up again by adapter position.
 */
package midatro.com.mall.cart;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.customview.AddAndSubtractView;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.view.activity.BindMobileActivity;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.SettlementActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class CartTest extends AppTest {

    /** Job 13: the cart lists the goods, every row starts ticked, and 总计 follows the ticks. */
    @Test
    public void cartTotalFollowsTickedRows() {
        String token = AppRun.loginNew();
        // Two of goods 4 and one of goods 7; the later checks give 2 × 9.90 + 29.90 = 49.70.
        Carts.add(token, "4", 2);
        Carts.add(token, "7", 1);
        MainActivity main = Carts.openCart();
        RecyclerView rows = Carts.rows(main, 2);
        assertTrue(AppRun.texts(rows).contains("海南香蕉"));
        assertEquals("总计: ￥49.70", Carts.total(main));

        // Every row starts ticked, so select-all clears them all and the total drops to 0.00.
        main.findViewById(R.id.view_select_all).performClick();
        assertEquals("总计: ￥0.00", Carts.total(main));
        // Ticking row 1 alone, goods 7, leaves 29.90.
        rows.getChildAt(1).findViewById(R.id.view_select_view).performClick();
        assertEquals("总计: ￥29.90", Carts.total(main));

        main.findViewById(R.id.tv_pay).performClick();
        // Only the ticked row's cart id is passed on as cartsId.
        String id = Carts.serverCart(token).getJSONObject(1).getString("id");
        assertEquals(id, AppRun.next(main, SettlementActivity.class).getStringExtra("cartsId"));
    }

    /** Job 14: + and the processing box save the row on the server, and the cart reloads. */
    @Test
    public void plusAndProcessingSaveAndReload() {
        String token = AppRun.loginNew();
        Carts.add(token, "5", 1);
        MainActivity main = Carts.openCart();
        RecyclerView rows = Carts.rows(main, 1);
        // One of goods 5 costs 69.00; + makes it 138.00, and the processing box adds 10.00 to
        // reach 148.00.
        assertEquals("总计: ￥69.00", Carts.total(main));

        rows.getChildAt(0).findViewById(R.id.imagbtn_add).performClick();
        // The total changes only after the save and the reload, hence the wait.
        assertTrue(AppRun.waitFor(() -> "总计: ￥138.00".equals(Carts.total(main))));
        assertEquals("2", Carts.serverCart(token).getJSONObject(0).getString("number"));

        rows.getChildAt(0).findViewById(R.id.ra_paly).performClick();
        assertTrue(AppRun.waitFor(() -> "总计: ￥148.00".equals(Carts.total(main))));
        assertEquals("1", Carts.serverCart(token).getJSONObject(0).getString("is_processing"));
        assertEquals("加工费:￥10.0", ((TextView) rows.getChildAt(0).findViewById(R.id.ra_text)).getText().toString());
    }

    /** Job 15: the delete icon asks first; OK removes the goods on the server and from the list. */
    @Test
    public void deleteAfterConfirmRemovesTheRow() {
        String token = AppRun.loginNew();
        Carts.add(token, "4", 2);
        Carts.add(token, "7", 1);
        MainActivity main = Carts.openCart();
        RecyclerView rows = Carts.rows(main, 2);

        rows.getChildAt(0).findViewById(R.id.img_delete_goods).performClick();
        assertTrue(AppRun.texts(main).contains("是否要将此商品从购物车移除?"));
        // 确定 confirms the dialog; row 0 (goods 4) goes, and goods 7 alone leaves 29.90.
        AppRun.tap(main, "确定");
        Carts.rows(main, 1);
        assertEquals("总计: ￥29.90", Carts.total(main));
        assertEquals(1, Carts.serverCart(token).size());
        assertEquals("7", Carts.serverCart(token).getJSONObject(0).getString("goods_id"));
    }

    /**
     * Deleting a row shifts the next rows onto the reused row views: binding them must not fire the
     * processing box of the goods the view showed before (it would change that goods on the server).
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void deletingARowLeavesTheOthersProcessingAlone() {
        // The h1000dp screen keeps all three rows laid out as children, which Carts.rows counts.
        String token = AppRun.loginNew();
        Carts.add(token, "5", 1);
        Carts.add(token, "6", 1);
        Carts.add(token, "9", 1);
        String beef = Carts.serverCart(token).getJSONObject(1).getString("id");
        // The second row, goods 6, starts with processing on, set on the server before the cart
        // opens.
        AppRun.call("cart/save_cart_num", token, "cartId", beef, "goodsNumber", "1", "is_processing", "1");
        MainActivity main = Carts.openCart();
        RecyclerView rows = Carts.rows(main, 3);

        rows.getChildAt(0).findViewById(R.id.img_delete_goods).performClick();
        AppRun.tap(main, "确定");
        // After the delete, goods 6 and goods 9 sit at positions 0 and 1 on reused views.
        Carts.rows(main, 2);
        // Waiting for loading to end lets any save fired by rebinding reach the server before it
        // is read.
        assertTrue(AppRun.waitFor(() -> !AppRun.loading(main)));
        assertEquals("1", Carts.serverCart(token).getJSONObject(0).getString("is_processing"));
        assertEquals("0", Carts.serverCart(token).getJSONObject(1).getString("is_processing"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("总计: ￥80.00", Carts.total(main));
    }

    /**
     * Quantity stays within 1..9999 (and the stock, which the server guards): - at 1 keeps 1, typing
     * past 9999 is refused, + at 9999 keeps 9999 and the server's 库存不足 puts the saved number back.
     */
    @Test
    public void quantityStaysWithinItsLimits() {
        String token = AppRun.loginNew();
        Carts.add(token, "4", 1);
        MainActivity main = Carts.openCart();
        RecyclerView rows = Carts.rows(main, 1);
        EditText number = rows.getChildAt(0).findViewById(R.id.edt_content);

        rows.getChildAt(0).findViewById(R.id.imgbtn_subtract).performClick();
        assertEquals("1", number.getText().toString());
        assertTrue(AppRun.waitFor(() -> !AppRun.loading(main)));
        assertEquals("1", Carts.serverCart(token).getJSONObject(0).getString("number"));

        // 999 plus one 9 is 9999; the second append would make 99999 and is refused, leaving 9999.
        number.setText("999");
        number.append("9");
        number.append("9");
        assertEquals("9999", number.getText().toString());
        // + at the 9999 maximum leaves the field as it is, but the save of 9999 is refused with
        // 库存不足, and the reloaded row shows the saved 1.
        rows.getChildAt(0).findViewById(R.id.imagbtn_add).performClick();
        assertEquals("9999", number.getText().toString());
        assertTrue(AppRun.waitFor(() -> "库存不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // Carts.row finds the view now bound to position 0, since the reload may replace the old
        // one.
        assertTrue(AppRun.waitFor(() -> "1".equals(((EditText) Carts.row(rows, 0).findViewById(R.id.edt_content)).getText().toString())));

        EditText shown = Carts.row(rows, 0).findViewById(R.id.edt_content);
        shown.setText("0");
        // Focus is taken and then dropped, so the focus-loss check runs and lifts 0 up to the
        // minimum of 1.
        shown.requestFocus();
        shown.clearFocus();
        assertEquals("1", shown.getText().toString());

        // - on an emptied field gives the whole minimum; a decimal field steps down onto its minimum
        shown.setText("");
        Carts.row(rows, 0).findViewById(R.id.imgbtn_subtract).performClick();
        assertEquals("1", shown.getText().toString());
        // A standalone view with decimals on and limits 0.2 and 10.0: 0.3 minus one step lands on
        // 0.2.
        AddAndSubtractView weight = new AddAndSubtractView(main);
        weight.setShowDot(true);
        weight.setMaxOrMin(0.2, 10.0);
        weight.setCallBack(text -> { });
        weight.setText("0.3");
        weight.findViewById(R.id.imgbtn_subtract).performClick();
        assertEquals("0.2", weight.getText());
    }

    /** cart/cart 40001 (a WeChat user without a mobile) opens BindMobileActivity; 40000 stays silent. */
    @Test
    public void cartAsksForAMobileAndIgnoresALostLogin() {
        // A WeChat-login token stored straight into StoreHolder makes the app start as that user,
        // and that user's cart call answers 40001.
        String wx = AppRun.call("passport/wxlogin", null, "code", "cart-wx").getJSONObject("body").getString("token");
        StoreHolder holder = new StoreHolder(RuntimeEnvironment.getApplication());
        holder.setToken(wx);
        holder.setIsLogin(true);
        AppRun.next(Carts.openCart(), BindMobileActivity.class);

        AppRun.loginNew();
        MainActivity main = AppRun.launch().get();
        // Waiting for the UID makes sure the launch has loaded with the good token before the
        // token is swapped.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains("UID:" + holder.getUid())));
        // The server does not accept this token, and the cart call answers it with 40000.
        holder.setToken("lost");
        Carts.tapCart(main);
        // The loading indicator shows and then clears, with no activity started and no toast.
        assertTrue(AppRun.loading(main));
        assertTrue(AppRun.waitFor(() -> !AppRun.loading(main)));
        assertNull(AppRun.started(main));
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
