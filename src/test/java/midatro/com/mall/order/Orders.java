package midatro.com.mall.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import midatro.com.mall.AppRun;
import midatro.com.mall.R;
import midatro.com.mall.view.activity.CommonOrderActivity;
import midatro.com.mall.view.activity.OrderDetailActivity;

/** Orders made as a person's checkout makes them, and the order screens as a person sees them. */
final class Orders {

    private Orders() {
    }

    /**
     * Puts the goods ("id" or "id*count") in the cart and checks out for delivery (to a new
     * address) or for pickup at store 1, with points and balance ticked: a paid order is paid from
     * them at once, an unpaid one waits for WeChat Pay.
     */
    static String buy(String token, boolean pickup, boolean paid, String... goods) {
        for (String g : goods) {
            String[] idCount = (g + "*1").split("\\*");
            AppRun.call("cart/add_cart", token, "goodsId", idCount[0], "goodsNumber", idCount[1]);
        }
        List<String> cartIds = new ArrayList<>();
        for (Object line : AppRun.call("cart/cart", token).getJSONObject("body").getJSONArray("cart")) {
            cartIds.add(((JSONObject) line).getString("id"));
        }
        String addressId = "0";
        if (!pickup) {
            AppRun.call("user/add_address", token, "realname", "张三", "mobile", "13912345678",
                    "province_id", "1", "city_id", "11", "county_id", "111", "address", "南京东路1号");
            JSONArray addresses = AppRun.call("user/get_address", token).getJSONArray("body");
            addressId = addresses.getJSONObject(addresses.size() - 1).getString("id");
        }
        return AppRun.call("order/pay_order", token, "cartIds", String.join(",", cartIds),
                "sell_type", pickup ? "2" : "1", "addressId", addressId, "store_id", "1", "coupon_id", "0",
                "remark", "0", "payMethoad", paid ? "1" : "2", "pay1", "1", "pay2", "1")
                .getJSONObject("body").getString("order_id");
    }

    /** The order as the server holds it now. */
    static JSONObject detail(String token, String orderId) {
        return AppRun.call("order/detail", token, "orderId", orderId).getJSONObject("body");
    }

    static String line(String token, String orderId, int index, String key) {
        return detail(token, orderId).getJSONArray("order_goods").getJSONObject(index).getString(key);
    }

    static JSONObject act(String token, String orderId, String act, String recId) {
        return AppRun.call("order/actions", token, "orderId", orderId, "act", act, "recId", recId);
    }

    static ActivityController<CommonOrderActivity> list(int item) {
        return Robolectric.buildActivity(CommonOrderActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                CommonOrderActivity.class).putExtra("item", item)).setup();
    }

    /** The list of one tab (0 all .. 4 after-sale). */
    static RecyclerView tab(CommonOrderActivity a, int tab) {
        return a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_order_detail + ":" + tab)
                .getView().findViewById(R.id.rcy_order_detail);
    }

    /** Waits for the list to load, then scrolls it to the row showing this order number. */
    static View row(RecyclerView list, String sn) {
        AppRun.waitFor(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = item(list, i);
            if (AppRun.texts(row).contains("订单编号:" + sn)) {
                return row;
            }
        }
        throw new AssertionError("no row of " + sn + " in " + AppRun.texts(list));
    }

    /** Scrolls the list to this position and returns its laid out row. */
    static View item(RecyclerView list, int position) {
        list.scrollToPosition(position);
        AppRun.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static OrderDetailActivity open(String orderId) {
        return Robolectric.buildActivity(OrderDetailActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                OrderDetailActivity.class).putExtra("orderId", orderId)).setup().get();
    }

    /** The texts of the shown views with this id under the view, in layout order. */
    static List<String> shown(View v, int id) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE) {
            if (v.getId() == id) {
                out.add(((TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The button of each goods row of the detail ("" where none shows), or none before it loads. */
    static List<String> buttons(OrderDetailActivity detail) {
        RecyclerView rows = detail.findViewById(R.id.rcy_order_detail);
        List<String> out = new ArrayList<>();
        for (int i = 1; i < rows.getAdapter().getItemCount() - 1; i++) {
            out.add(String.join("", shown(item(rows, i), R.id.btn_common_btn)));
        }
        return out;
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
