/*
 * Checks the three ways a user picks a store (at launch, from 我的门店 and from the checkout's pickup
 * row) against both the screen and the server. Each test logs in a fresh user through AppRun and
 * taps through Screen.tap, which keeps the app's click throttle. It builds by hand any activity
 * that an intent asks for, and ends by asking the server through inUse which store_id it marks as
 * in use.
 */
package midatro.com.mall.browse;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.view.activity.LoginActivity;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.MenDianActivity;
import midatro.com.mall.view.activity.SettlementActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A 4000dp-tall screen lets RecyclerView lay out every store row as a child view, which the
 * child-count waits and row lookups depend on.
 */
@Config(qualifiers = "w400dp-h4000dp")
public class StoreTest extends AppTest {

    /**
     * Returns the store_id of the first store that index/get_store marks with useing_store 1 for
     * this token, or null when none is marked, so a missing mark fails the assertEquals instead of
     * throwing.
     */
    private static String inUse(String token) {
        for (Object s : AppRun.call("index/get_store", token).getJSONArray("body")) {
            if (((JSONObject) s).getIntValue("useing_store") == 1) {
                return ((JSONObject) s).getString("store_id");
            }
        }
        return null;
    }

    @Test
    public void choosingAStoreAtLaunchOpensTheHomePage() {
        AppRun.locateAt(31.2397, 121.4998); // at the Lujiazui store
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView stores = main.findViewById(R.id.recly);
        assertTrue(AppRun.waitFor(() -> stores.getChildCount() == 3));
        // Each row gives three texts: indices 0 and 1 are the first row's distance and name, and
        // index 7 is the third row's name, since row three starts at index 6.
        List<String> shown = AppRun.texts(stores); // distance, name, address per row, nearest first
        assertEquals(Arrays.asList("0.00km", "鲜品汇陆家嘴店"), shown.subList(0, 2));
        assertEquals("鲜品汇西湖店", shown.get(7));

        // No user is logged in yet, so the tap opens LoginActivity rather than the home page.
        Screen.tap(AppRun.row(stores, "鲜品汇人民广场店"));
        assertEquals(LoginActivity.class.getName(), AppRun.started(main).getComponent().getClassName());

        String token = AppRun.loginNew();
        // The same row after loginNew now opens the home list, and the server records store 1.
        Screen.tap(AppRun.row(stores, "鲜品汇人民广场店"));
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.rcy_home) != null));
        RecyclerView home = main.findViewById(R.id.rcy_home);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).contains("海鲜水产")));
        assertEquals("1", inUse(token));
    }

    @Test
    public void switchingStoreFromMyStoresMovesTheInUseMark() {
        String token = AppRun.loginNew();
        // Store 1 is made the in-use store on the server before launch, so the list starts with
        // the 南京东路 address marked.
        AppRun.call("index/select_store", token, "storeId", "1");
        MainActivity main = AppRun.launch().get();
        Screen.tap(AppRun.row(main.findViewById(R.id.rcy_personal_center), "我的门店"));
        Intent next = AppRun.started(main);
        assertEquals(MenDianActivity.class.getName(), next.getComponent().getClassName());

        MenDianActivity stores = Robolectric.buildActivity(MenDianActivity.class, next).setup().get();
        RecyclerView list = stores.findViewById(R.id.recyclerview);
        String here = "上海市黄浦区南京东路100号", there = "杭州市西湖区湖滨路20号";
        assertTrue(AppRun.waitFor(() -> AppRun.texts(AppRun.row(list, here)).contains("正在使用")));
        assertFalse(AppRun.texts(AppRun.row(list, there)).contains("正在使用"));
        // Tapping a row only asks for confirmation; the mark moves after the dialog's OK.
        Screen.tap(AppRun.row(list, there));
        assertTrue(AppRun.texts(stores).contains("确认选择该门店？"));
        Screen.tap(stores.findViewById(R.id.btn_common_error_ok));
        assertTrue(AppRun.waitFor(() -> "门店选择成功".equals(ShadowToast.getTextOfLatestToast())));
        // Both rows are checked in one wait, so it passes only once the mark has moved, not while
        // the old row still shows it.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(AppRun.row(list, there)).contains("正在使用")
                && !AppRun.texts(AppRun.row(list, here)).contains("正在使用")));
        // Opened from the personal center, the list stays open after a switch, unlike the checkout
        // case below.
        assertFalse(stores.isFinishing());
        assertEquals("3", inUse(token));
    }

    @Test
    public void aStorePickedAtCheckoutGoesBackToTheCheckout() {
        AppRun.locateAt(31.2336, 121.4751);
        String token = AppRun.loginNew();
        AppRun.call("cart/add_cart", token, "goodsId", "3", "goodsNumber", "1");
        String cartId = AppRun.call("cart/cart", token).getJSONObject("body").getJSONArray("cart").getJSONObject(0).getString("id");
        Activity checkout = Robolectric.buildActivity(SettlementActivity.class,
                new Intent().putExtra("cartsId", cartId)).setup().get();
        RecyclerView rows = checkout.findViewById(R.id.rcy_settlement_detail);
        assertTrue(AppRun.waitFor(() -> rows.findViewById(R.id.ziti) != null));
        Screen.tap(rows.findViewById(R.id.ziti));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).contains("门店：鲜品汇人民广场店")));
        Screen.tap(rows.findViewById(R.id.mendian));
        Intent pick = AppRun.started(checkout);
        // The checkout passes pageFlag 1005; with it the store page finishes after OK and returns
        // 1005, which the next lines check.
        assertEquals(1005, pick.getIntExtra("pageFlag", 0));

        MenDianActivity stores = Robolectric.buildActivity(MenDianActivity.class, pick).setup().get();
        RecyclerView list = stores.findViewById(R.id.recyclerview);
        Screen.tap(AppRun.row(list, "上海市浦东新区世纪大道88号"));
        Screen.tap(stores.findViewById(R.id.btn_common_error_ok));
        assertTrue(AppRun.waitFor(stores::isFinishing));
        assertEquals("门店选择成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1005, shadowOf(stores).getResultCode());

        // Robolectric does not return results on its own, so the store page's result is handed to
        // the checkout, which then reloads the pickup store.
        shadowOf(checkout).receiveResult(pick, 1005, null);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rows).contains("门店：鲜品汇陆家嘴店")));
        assertEquals("2", inUse(token));
    }
}
