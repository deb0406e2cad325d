package midatro.com.mall.cart;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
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
        MainActivity main = AppRun.launch().get();
        tapCart(main);
        return main;
    }

    static void tapCart(MainActivity main) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.com_tab_lyt)).getChildAt(0)).getChildAt(2).performClick();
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
        Intent next = AppRun.next(main, SettlementActivity.class);
        SettlementActivity s = Robolectric.buildActivity(SettlementActivity.class, next).setup().get();
        assertTrue(AppRun.waitFor(() -> checkoutTotal(s).startsWith("￥")));
        return s;
    }

    static String checkoutTotal(SettlementActivity s) {
        return ((TextView) s.findViewById(R.id.tv_total_price)).getText().toString();
    }
}
