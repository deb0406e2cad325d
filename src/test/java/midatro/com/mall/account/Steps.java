package midatro.com.mall.account;

import com.alibaba.fastjson.JSONArray;

import org.robolectric.RuntimeEnvironment;

import midatro.com.mall.AppRun;
import midatro.com.mall.holder.StoreHolder;

/** What a person does on the account screens, and the data the tests need first. */
final class Steps {

    private Steps() {
    }

    /** Logs in a WeChat user (no mobile) with the given auth code, stored as the app stores it. */
    static String loginWx(String code) {
        String token = AppRun.call("passport/wxlogin", null, "code", code).getJSONObject("body").getString("token");
        StoreHolder holder = new StoreHolder(RuntimeEnvironment.getApplication());
        holder.setToken(token);
        holder.setIsLogin(true);
        return token;
    }

    /**
     * Buys one of the goods for store pickup through the server, paid from points and/or balance,
     * or left unpaid (WeChat Pay) when neither is used. Returns the order id.
     */
    static String order(String token, String goodsId, boolean points, boolean balance) {
        boolean free = points || balance;
        AppRun.call("cart/add_cart", token, "goodsId", goodsId, "goodsNumber", "1");
        JSONArray cart = AppRun.call("cart/cart", token).getJSONObject("body").getJSONArray("cart");
        String cartId = cart.getJSONObject(cart.size() - 1).getString("id");
        return AppRun.call("order/pay_order", token, "cartIds", cartId, "sell_type", "2", "store_id", "1",
                "pay1", points ? "1" : "0", "pay2", balance ? "1" : "0", "payMethoad", free ? "1" : "2")
                .getJSONObject("body").getString("order_id");
    }
}
