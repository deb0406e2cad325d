/*
 * Checks the goods list screen's sort tabs and category panel against the server's own search
 * results. serverList sends index/serchGoodsList the same parameters the screen should send and
 * returns the names in order. column reads one text view from each laid-out grid row, and numbers
 * strips each cell down to digits and dots so that prices and sold counts compare as numbers.
 * sortBy taps a tab and waits until the grid matches the server's order for caid 1 with the given
 * order code. The last test calls the screen's category callback directly with an empty reply.
 */
package midatro.com.mall.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.bean.MallTypeitemBeans;
import midatro.com.mall.view.activity.GoodsListActivity;
import midatro.com.mall.view.activity.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@Config(qualifiers = "w400dp-h4000dp")
public class GoodsListTest extends AppTest {

    /** The server's answer to the list's query, as goods names. */
    static List<String> serverList(String... params) {
        // params alternate name and value, e.g. ("caid", "1", "order", "2"), and no token is sent.
        JSONArray data = AppRun.call("index/serchGoodsList", null, params).getJSONObject("body").getJSONArray("data");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            out.add(data.getJSONObject(i).getString("goods_name"));
        }
        return out;
    }

    /** One column of the grid as the person reads it (names, prices or sold counts). */
    static List<String> column(RecyclerView grid, int id) {
        List<String> out = new ArrayList<>();
        // Only children the grid has laid out are read, so the result covers the rows on screen,
        // not the whole adapter.
        for (int i = 0; i < grid.getChildCount(); i++) {
            out.add(((TextView) grid.getChildAt(i).findViewById(id)).getText().toString());
        }
        return out;
    }

    private static List<Double> numbers(RecyclerView grid, int id) {
        List<Double> out = new ArrayList<>();
        for (String s : column(grid, id)) {
            // Every character but digits and dots is removed, so "￥ 69.00" parses as 69.0; a cell
            // with no digits would throw NumberFormatException.
            out.add(Double.parseDouble(s.replaceAll("[^0-9.]", "")));
        }
        return out;
    }

    /**
     * Returns true when the list runs in the sign's direction: sign 1 checks non-decreasing and
     * sign -1 non-increasing. Equal neighbours pass either way, and an empty or single-value list
     * counts as ordered.
     */
    private static boolean ascending(List<Double> xs, int sign) {
        for (int i = 1; i < xs.size(); i++) {
            if (sign * Double.compare(xs.get(i - 1), xs.get(i)) > 0) {
                return false;
            }
        }
        return true;
    }

    private static void sortBy(GoodsListActivity list, int tab, int order) {
        RecyclerView grid = list.findViewById(R.id.rcy_goods_list);
        Screen.tap(list.findViewById(tab));
        // The expected names are always for category 1, matching the list this helper is used on.
        List<String> expected = serverList("caid", "1", "order", String.valueOf(order));
        assertTrue("order " + order, AppRun.waitFor(() -> column(grid, R.id.tv_goods_name).equals(expected)));
    }

    @Test
    public void sortTabsReorderTheGridAsTheServerSorts() {
        AppRun.loginNew();
        MainActivity main = Screen.home().get();
        Screen.tap(AppRun.row(main.findViewById(R.id.recyclerview), "新鲜水果").findViewById(R.id.imageview));
        Intent next = AppRun.started(main);
        assertEquals("1", next.getStringExtra("caid"));
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
        RecyclerView grid = list.findViewById(R.id.rcy_goods_list);
        assertTrue(AppRun.waitFor(() -> column(grid, R.id.tv_goods_name).equals(serverList("caid", "1"))));

        TextView price = list.findViewById(R.id.tv_price), all = list.findViewById(R.id.tv_all_goods);
        // A first price tap sorts with order 2, ascending, and a second with order 1, descending;
        // sales gives 4 then 6, discount 3 then 5, and the all tab 0.
        sortBy(list, R.id.tv_goods_price_v, 2);
        assertTrue(ascending(numbers(grid, R.id.tv_goods_price_v), 1));
        // The price label takes colour f50278 while price is the active sort and goes back to
        // c232323 once another tab is picked.
        assertEquals(list.getResources().getColor(R.color.f50278), price.getCurrentTextColor());
        sortBy(list, R.id.tv_goods_price_v, 1);
        assertTrue(ascending(numbers(grid, R.id.tv_goods_price_v), -1));
        sortBy(list, R.id.tv_goods_sales_v, 4);
        assertTrue(ascending(numbers(grid, R.id.tv_sell_num), -1));
        assertEquals(list.getResources().getColor(R.color.c232323), price.getCurrentTextColor());
        sortBy(list, R.id.tv_goods_sales_v, 6);
        assertTrue(ascending(numbers(grid, R.id.tv_sell_num), 1));
        sortBy(list, R.id.tv_goods_discount_v, 3);
        sortBy(list, R.id.tv_goods_discount_v, 5);
        // Returning to price after other tabs starts again at order 2, so a tab's direction
        // restarts whenever it is chosen anew.
        sortBy(list, R.id.tv_goods_price_v, 2);
        sortBy(list, R.id.tv_all_goods, 0);
        assertEquals(list.getResources().getColor(R.color.f50278), all.getCurrentTextColor());
    }

    @Test
    public void theCategoryPanelNarrowsTheSearchToALeafCategory() {
        // Keyword search 果 with pageFlag 1003; the category panel starts hidden.
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class,
                new Intent().putExtra("keywords", "果").putExtra("pageFlag", 1003)).setup().get();
        RecyclerView grid = list.findViewById(R.id.rcy_goods_list);
        RecyclerView groups = list.findViewById(R.id.rec_type1), leaves = list.findViewById(R.id.rec_type2);
        View panel = list.findViewById(R.id.liner_type);
        assertTrue(AppRun.waitFor(() -> column(grid, R.id.tv_goods_name).equals(serverList("keywords", "果"))));
        assertEquals(View.GONE, panel.getVisibility());

        // Opening the panel shows three groups and the first group's leaves; picking a leaf closes
        // the panel and adds caid 11 to the keyword query, which leaves one goods.
        Screen.tap(list.findViewById(R.id.choose_type));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(groups).equals(Arrays.asList("新鲜水果", "肉禽蛋品", "海鲜水产"))));
        assertEquals(Arrays.asList("进口水果", "国产水果"), AppRun.texts(leaves));
        Screen.tap(Screen.find(leaves, "进口水果"));
        assertEquals(View.GONE, panel.getVisibility());
        assertTrue(AppRun.waitFor(() -> column(grid, R.id.tv_goods_name).equals(serverList("keywords", "果", "caid", "11"))));
        assertEquals(1, grid.getAdapter().getItemCount());

        Screen.tap(list.findViewById(R.id.choose_type));
        // Picking a group keeps the panel open and swaps in that group's leaves; the 禽蛋 leaf
        // matches no goods for this keyword, so the grid empties.
        Screen.tap(Screen.find(groups, "肉禽蛋品"));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(leaves).equals(Arrays.asList("牛肉", "禽蛋"))));
        assertEquals(View.VISIBLE, panel.getVisibility());
        Screen.tap(Screen.find(leaves, "禽蛋"));
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getItemCount() == 0));
    }

    /** A category reply with no categories leaves both lists of the panel empty. */
    @Test
    public void anEmptyCategoryListLeavesThePanelEmpty() {
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, new Intent().putExtra("caid", "1")).setup().get();
        RecyclerView groups = list.findViewById(R.id.rec_type1), leaves = list.findViewById(R.id.rec_type2);
        // Waits for the real categories first, so the empty reply must clear lists that already
        // had rows.
        assertTrue(AppRun.waitFor(() -> groups.getAdapter().getItemCount() > 0));
        // The callback is called directly with success true, code 200 and a parsed body whose
        // cates array is empty.
        list.onGoodsTypeDataResult(true, 200, JSON.parseObject("{\"code\":200,\"body\":{\"cates\":[]}}", MallTypeitemBeans.class), "");
        assertEquals(0, groups.getAdapter().getItemCount());
        assertEquals(0, leaves.getAdapter().getItemCount());
    }
}
