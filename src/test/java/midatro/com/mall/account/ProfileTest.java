/*
 * Tests of the 我的 tab: the profile text and order-count badges, each menu row starting its screen
 * with the right extras, and a stored token the server rejects sending the user to login. A
 * logged-in MainActivity is built with the login extra 1005 after AppRun.loginNew creates a fresh
 * account. badge reads a badge's text only while it is visible, and open taps a row and checks the
 * class of the Intent it started.
 */
package midatro.com.mall.account;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.view.activity.CollectionActivity;
import midatro.com.mall.view.activity.LoginActivity;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.MenDianActivity;
import midatro.com.mall.view.activity.MyRecommendActivity;
import midatro.com.mall.view.activity.PersonalCenterGeneralActivity;
import midatro.com.mall.view.activity.SelectAddressActivity;
import midatro.com.mall.view.activity.SettingActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class ProfileTest extends AppTest {

    private final StoreHolder holder = new StoreHolder(RuntimeEnvironment.getApplication());

    @Test
    public void myTabShowsTheProfileAndOrderCounts() {
        String token = AppRun.loginNew();
        // Two orders for the fresh account that differ in both flags; the badges below follow from
        // them: 2 in the first, 1 in the second and third, none in the fourth.
        Steps.order(token, "4", false, false);
        Steps.order(token, "4", true, true);
        JSONObject me = AppRun.call("user/me", token).getJSONObject("body");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("login", 1005)).setup().get();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(main).contains(me.getString("realname"))));
        assertTrue(AppRun.texts(main).contains("UID:" + me.getString("uid")));
        assertEquals("2", badge(main, R.id.tv_all_oder_num1));
        assertEquals("1", badge(main, R.id.tv_all_oder_num2));
        assertEquals("1", badge(main, R.id.tv_all_oder_num3));
        // A badge with nothing to count is hidden rather than showing 0.
        assertEquals(View.GONE, main.findViewById(R.id.tv_all_oder_num4).getVisibility());
        // Loading the profile stores the server's recode in the holder.
        assertEquals(me.getString("recode"), holder.getCode());
    }

    @Test
    public void menuRowsOpenTheirScreensAndTheDialer() {
        // Logged out, a menu row opens the login screen instead of its own screen.
        MainActivity out = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRun.next(out, LoginActivity.class);
        AppRun.row(out.findViewById(R.id.rcy_personal_center), "我的收藏").performClick();
        assertEquals(LoginActivity.class.getName(), AppRun.started(out).getComponent().getClassName());

        AppRun.loginNew();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("login", 1005)).setup().get();
        // Both rows open the same activity and differ only by pageFlag, 10001 for collection and
        // 10002 for footprints.
        assertEquals(10001, open(main, "我的收藏", CollectionActivity.class).getIntExtra("pageFlag", 0));
        assertEquals(10002, open(main, "我的足迹", CollectionActivity.class).getIntExtra("pageFlag", 0));
        open(main, "我的地址", SelectAddressActivity.class);
        open(main, "我的推荐", MyRecommendActivity.class);
        // Points and balance share an activity: points sends no flag, balance sends flag 1.
        assertFalse(open(main, "我的积分", PersonalCenterGeneralActivity.class).hasExtra("flag"));
        assertEquals(1, open(main, "我的余额", PersonalCenterGeneralActivity.class).getIntExtra("flag", 0));
        open(main, "我的门店", MenDianActivity.class);
        assertTrue(open(main, "个人设置", SettingActivity.class).hasExtra("headerImg"));
        // With a null screen the class check is skipped, since the dial Intent names no component.
        Intent dial = open(main, "联系客服：13800000000", null);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800000000"), dial.getData());

        // a row tapped after the list's data changed, before it is laid out again, opens nothing
        RecyclerView list = main.findViewById(R.id.rcy_personal_center);
        View row = AppRun.row(list, "联系客服：13800000000");
        list.getAdapter().notifyDataSetChanged();
        row.performClick();
        assertNull(AppRun.started(main));
    }

    @Test
    public void anInvalidTokenOpensTheLoginScreen() {
        // A token the server does not know, with the login flag still set; the profile request
        // then fails and opens the login screen.
        holder.setToken("not-a-token");
        holder.setIsLogin(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("login", 1005)).setup().get();
        AppRun.next(main, LoginActivity.class);
        assertFalse(AppRun.texts(main).stream().anyMatch(t -> t.startsWith("UID:")));
    }

    private static String badge(MainActivity main, int id) {
        TextView v = main.findViewById(id);
        // Returns null for a hidden badge (GONE or INVISIBLE), so comparing it with a count fails.
        return v.getVisibility() == View.VISIBLE ? v.getText().toString() : null;
    }

    /** Taps a 我的 row (scrolled into view) and returns the Intent it starts. */
    private static Intent open(MainActivity main, String row, Class<?> screen) {
        RecyclerView list = main.findViewById(R.id.rcy_personal_center);
        // Rows further down the list are only laid out once scrolled into view.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // Loops until no started Intent is pending, so the one read after the click belongs to
        // this row and not to an earlier tap.
        while (AppRun.started(main) != null) {
            AppRun.settle(0);
        }
        AppRun.row(list, row).performClick();
        Intent i = AppRun.started(main);
        if (screen != null) {
            assertEquals(screen.getName(), i.getComponent().getClassName());
        }
        return i;
    }
}
