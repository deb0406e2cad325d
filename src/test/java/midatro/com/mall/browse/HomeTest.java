/*
 * Exercises the home tab: the header rows, pages of goods loaded by pull-up and reset by
 * pull-down, the store shortcut, the cart jump from a detail's result, and search from the title
 * bar. goodsPage fetches the server's pages of 10 as the reference. Adapter counts are compared as
 * one header item plus the goods rows.
 */
package midatro.com.mall.browse;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.customview.SearchAndShoppingView;
import midatro.com.mall.view.activity.GoodsListActivity;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.MenDianActivity;
import midatro.com.mall.view.fragment.HomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w400dp-h4000dp")
public class HomeTest extends AppTest {

    private static JSONArray goodsPage(int page) {
        return AppRun.call("index/getGoodList", null, "page", String.valueOf(page), "num", "10")
                .getJSONObject("body").getJSONArray("data");
    }

    @Test
    public void homePageShowsItsHeaderThenPagesOfGoods() {
        AppRun.loginNew();
        MainActivity main = Screen.home().get();
        RecyclerView list = main.findViewById(R.id.rcy_home);
        View refresh = (View) list.getParent();
        // first is page 1's size and all adds page 2's, so pages of 10 and 4 goods would give
        // expected counts of 11 and 15.
        int first = goodsPage(1).size(), all = first + goodsPage(2).size();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1 + first));
        List<String> shown = AppRun.texts(list);
        for (String s : new String[]{"新鲜水果", "肉禽蛋品", "海鲜水产", "当季鲜果", "门店自提", goodsPage(1).getJSONObject(0).getString("goods_name")}) {
            assertTrue(s, shown.contains(s));
        }
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_page_banner).getVisibility());

        AppRun.pullUp(refresh, list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1 + all));
        // With no third page, the next pull-up must only toast that there is no more data; pulling
        // down reloads from page 1, and leaving the tab and coming back also returns to the first
        // page.
        AppRun.pullUp(refresh, list);
        assertTrue(AppRun.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast())));
        AppRun.pullDown(refresh, list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1 + first));
        AppRun.pullUp(refresh, list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1 + all));
        Screen.tab(main, 1);
        Screen.tab(main, 0);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1 + first));

        Screen.tap(main.findViewById(R.id.mendian));
        assertEquals(MenDianActivity.class.getName(), AppRun.started(main).getComponent().getClassName());
        // the same title bar given no store action (as the brand page's) ignores the tap
        Screen.tap(new SearchAndShoppingView(main, null).findViewById(R.id.mendian));
    }

    /** A goods detail opened from the home page and answering 1005 (its cart jump) brings the cart tab up. */
    @Test
    public void theHomePagesCartJumpOpensTheCartTab() {
        AppRun.loginNew();
        MainActivity main = Screen.home().get();
        // The result is delivered straight to HomeFragment under its own request code, as a detail
        // page opened from home would return 1005; the pager must then move to item 2.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                f.onActivityResult(HomeFragment.HOME_PAGE_REQ, 1005, new Intent().putExtra("goodsId", "4"));
            }
        }
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_container_view)).getCurrentItem());
    }

    @Test
    public void searchingFromHomeListsTheMatchingGoods() {
        AppRun.loginNew();
        MainActivity main = Screen.home().get();
        Screen.tap(main.findViewById(R.id.img_search_img));
        EditText input = main.findViewById(R.id.edt_input);
        // The search action from the keyboard must start GoodsListActivity with pageFlag 1002;
        // that list then shows the server's matches for the keyword and keeps 牛 in its own search
        // box.
        input.setText("牛");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent next = AppRun.started(main);
        assertEquals(GoodsListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1002, next.getIntExtra("pageFlag", 0));

        GoodsListActivity found = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
        RecyclerView grid = found.findViewById(R.id.rcy_goods_list);
        JSONArray expected = AppRun.call("index/serchGoodsList", null, "keywords", "牛").getJSONObject("body").getJSONArray("data");
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getItemCount() == expected.size()));
        List<String> shown = AppRun.texts(grid);
        for (int i = 0; i < expected.size(); i++) {
            assertTrue(shown.contains(expected.getJSONObject(i).getString("goods_name")));
        }
        EditText box = found.findViewById(R.id.edt_search_input);
        assertEquals("牛", box.getText().toString());

        // A new keyword typed into the list's box plus the search button must reload the grid with
        // just the one shrimp.
        box.setText("虾");
        Screen.tap(found.findViewById(R.id.tv_searchtv));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(grid).contains("阿根廷红虾") && grid.getAdapter().getItemCount() == 1));
    }
}
