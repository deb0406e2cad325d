/*
 * Tests the mall tab, whose list starts with a banner header followed by the chosen category's
 * goods, loads more pages on pull-up, asks again for a page that failed, and searches. names reads
 * the server's rcm/getGoodsList pages as the reference, and shown reads goods names from the
 * grid's children after the header.
 */
package midatro.com.mall.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.view.activity.GoodsListActivity;
import midatro.com.mall.view.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w400dp-h4000dp")
public class MallTest extends AppTest {

    /** The names the server lists for this category, page by page. */
    private static List<String> names(String caid, int pages) {
        List<String> out = new ArrayList<>();
        for (int p = 1; p <= pages; p++) {
            JSONArray data = AppRun.call("rcm/getGoodsList", null, "caid", caid, "page", String.valueOf(p))
                    .getJSONObject("body").getJSONArray("data");
            for (int i = 0; i < data.size(); i++) {
                out.add(data.getJSONObject(i).getString("goods_name"));
            }
        }
        return out;
    }

    private static List<String> shown(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Starting at 1 skips the header child, so the result holds one name fewer than there are
        // children.
        for (int i = 1; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_goods_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void theMallListsTheGoodsOfTheChosenCategory() {
        MainActivity main = AppRun.launch().get();
        Screen.tab(main, 1);
        ExpandableListView groups = main.findViewById(R.id.rcy_category_lis);
        RecyclerView list = main.findViewById(R.id.rcy_detail);
        // The list's first category is "best"; 11 items mean the header plus a first page of 10,
        // and one pull-up must bring the count to 1 plus both pages.
        List<String> best = names("best", 2);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 11));
        assertEquals(best.subList(0, 10), shown(list));
        assertEquals(View.VISIBLE, list.findViewById(R.id.banner_view).getVisibility());

        AppRun.pullUp((View) list.getParent(), list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 1 + best.size()));
        AppRun.pullUp((View) list.getParent(), list);
        assertTrue(AppRun.waitFor(() -> "没有更多数据了".equals(ShadowToast.getTextOfLatestToast())));

        // Clicking group position 2 selects 肉禽蛋品, which hides the banner and lists caid 2; tapping
        // its 牛肉 child narrows the list to caid 21 and renames the title.
        groups.performItemClick(groups.getChildAt(2), 2, groups.getItemIdAtPosition(2));
        assertTrue(AppRun.waitFor(() -> shown(list).equals(names("2", 1))));
        assertEquals("肉禽蛋品", ((TextView) list.findViewById(R.id.tv_type_name)).getText().toString());
        assertEquals(View.GONE, list.findViewById(R.id.banner_view).getVisibility());
        Screen.tap(Screen.find(groups, "牛肉"));
        assertTrue(AppRun.waitFor(() -> shown(list).equals(names("21", 1))));
        assertEquals("牛肉", ((TextView) list.findViewById(R.id.tv_type_name)).getText().toString());
    }

    @Test
    public void aFailedLoadMoreIsAskedForAgain() {
        MainActivity main = AppRun.launch().get();
        Screen.tab(main, 1);
        RecyclerView list = main.findViewById(R.id.rcy_detail);
        int all = 1 + names("best", 2).size();
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == 11));
        // While the server is marked busy, the pull-up fails with the 服务器繁忙 toast; finally clears
        // the flag even if the assertion fails, and the next pull-up must load the missed page and
        // reach the full count.
        AppRun.server().busy(true);
        try {
            AppRun.pullUp((View) list.getParent(), list);
            assertTrue(AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("服务器繁忙")));
        } finally {
            AppRun.server().busy(false);
        }
        AppRun.pullUp((View) list.getParent(), list);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() == all));
    }

    @Test
    public void searchingFromTheMallListsTheMatchingGoods() {
        MainActivity main = AppRun.launch().get();
        Screen.tab(main, 1);
        ((EditText) main.findViewById(R.id.edt_search_input)).setText("鱼");
        Screen.tap(main.findViewById(R.id.tv_search_btn));
        Intent next = AppRun.started(main);
        assertEquals(1003, next.getIntExtra("pageFlag", 0));
        GoodsListActivity found = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
        RecyclerView grid = found.findViewById(R.id.rcy_goods_list);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(grid).contains("鲜活鲈鱼") && AppRun.texts(grid).contains("挪威三文鱼")));
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("鱼", ((EditText) found.findViewById(R.id.edt_search_input)).getText().toString());
    }
}
