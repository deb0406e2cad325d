package midatro.com.mall.cart;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import org.robolectric.Robolectric;

import midatro.com.mall.AppRun;
import midatro.com.mall.R;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.SettlementActivity;

import static org.junit.Assert.assertTrue;

/** What a person does on the cart and checkout screens, and what the server holds for them. */
final class Carts {

    private Carts() {
    }

    /** The app started (location allowed), the 购物车 tab tapped. */
    static MainActivity openCart() {
        MainActivity main = start();
        tapCart(main);
        return main;
    }

    static MainActivity start() {
        return AppRun.launch();
    }

    static void tapCart(MainActivity main) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.com_tab_lyt)).getChildAt(0)).getChildAt(2).performClick();
    }

    /** The screen's loading spinner shows. */
    static boolean loading(Activity a) {
        return shows(a.getWindow().getDecorView(), ProgressBar.class);
    }

    private static boolean shows(View v, Class<?> of) {
        if (v.getVisibility() != View.VISIBLE || of.isInstance(v)) {
            return v.getVisibility() == View.VISIBLE;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), of)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The cart shown with this many rows. */
    static RecyclerView rows(MainActivity main, int count) {
        RecyclerView rows = main.findViewById(R.id.rcy_shopping_cart);
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == count && rows.getAdapter().getItemCount() == count));
        return rows;
    }

    /** The row now bound to this position (a changed row's old view may still be fading out). */
    static View row(RecyclerView rows, int position) {
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static String total(Activity a) {
        return ((TextView) a.findViewById(R.id.tv_total_amount)).getText().toString();
    }

    static void add(String token, String goodsId, int number) {
        AppRun.call("cart/add_cart", token, "goodsId", goodsId, "goodsNumber", String.valueOf(number));
    }

    static JSONArray serverCart(String token) {
        return AppRun.call("cart/cart", token).getJSONObject("body").getJSONArray("cart");
    }

    static void addAddress(String token, String name, String province, String city, String county) {
        AppRun.call("user/add_address", token, "realname", name, "mobile", "13812345678", "province_id", province,
                "city_id", city, "county_id", county, "address", "幸福路8号");
    }

    /** The cart's 结算 tapped with every row selected: the checkout it opens, loaded. */
    static SettlementActivity checkout(int rows) {
        MainActivity main = openCart();
        rows(main, rows);
        main.findViewById(R.id.tv_pay).performClick();
        Intent next = next(main, SettlementActivity.class);
        SettlementActivity s = Robolectric.buildActivity(SettlementActivity.class, next).setup().get();
        assertTrue(AppRun.waitFor(() -> checkoutTotal(s).startsWith("￥")));
        return s;
    }

    static String checkoutTotal(SettlementActivity s) {
        return ((TextView) s.findViewById(R.id.tv_total_price)).getText().toString();
    }

    /** The next Activity of this class that a started (others it started before are passed over). */
    static Intent next(Activity a, Class<?> of) {
        Intent[] found = new Intent[1];
        assertTrue(AppRun.waitFor(() -> {
            for (Intent i = AppRun.started(a); i != null; i = AppRun.started(a)) {
                if (i.getComponent().getClassName().equals(of.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** The list's row that shows this text. */
    static View rowWith(RecyclerView rows, String text) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppRun.texts(rows.getChildAt(i)).contains(text)) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + ": " + AppRun.texts(rows));
    }
}
