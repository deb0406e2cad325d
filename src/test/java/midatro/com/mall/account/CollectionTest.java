/*
 * Checks the screen that lists either a user's favourites or the goods they looked at, chosen by
 * the pageFlag extra. The entries are made through the API before the screen opens, and after a
 * removal the server's list is read again.
 */
package midatro.com.mall.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.view.activity.CollectionActivity;
import midatro.com.mall.view.activity.GoodsDetailActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class CollectionTest extends AppTest {

    @Test
    public void favouritesListAndRemoveOne() {
        String token = AppRun.loginNew();
        // Favourites goods 1 and 3 before the screen loads.
        AppRun.call("user/collectionGoods", token, "goods_id", "1");
        AppRun.call("user/collectionGoods", token, "goods_id", "3");
        CollectionActivity favs = open(10001);
        assertEquals("我的收藏", favs.getTitle());
        RecyclerView list = favs.findViewById(R.id.rcy_collection_detail);
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 2));
        assertTrue(AppRun.texts(list).containsAll(List.of("烟台红富士苹果", "￥39.9", "新西兰金奇异果", "￥59.9")));

        // The delete icon asks first; its question must be shown before 确定 is tapped.
        AppRun.row(list, "烟台红富士苹果").findViewById(R.id.img_delete).performClick();
        assertTrue(AppRun.texts(favs).contains("是否取消收藏?"));
        AppRun.tap(favs, "确定");
        assertTrue(AppRun.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 1));
        // The server now holds only goods 1, so the removed row was goods 3.
        JSONArray left = AppRun.call("user/get_collection_list", token).getJSONObject("body").getJSONArray("data");
        assertEquals(1, left.size());
        assertEquals("1", left.getJSONObject(0).getString("goods_id"));

        list.getChildAt(0).performClick();
        // A tap on the remaining row opens the goods page with its id as the String extra goodsId.
        Intent detail = AppRun.started(favs);
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("goodsId"));
    }

    @Test
    public void footprintsListTheGoodsSeenLatestFirst() {
        String token = AppRun.loginNew();
        // Looking at goods details with the token records footprints, goods 2 and then goods 5.
        AppRun.call("index/goodsdetail", token, "goods_id", "2");
        AppRun.call("index/goodsdetail", token, "goods_id", "5");
        CollectionActivity feet = open(10002);
        assertEquals("我的足迹", feet.getTitle());
        RecyclerView list = feet.findViewById(R.id.rcy_collection_detail);
        assertTrue(AppRun.waitFor(() -> list.getChildCount() == 2));
        // Goods 5, seen last, is listed first.
        assertTrue(AppRun.texts(list.getChildAt(0)).contains("澳洲谷饲牛排"));
        assertTrue(AppRun.texts(list.getChildAt(1)).contains("智利车厘子"));
        // Footprints offer no delete icon.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.img_delete).getVisibility());
    }

    /**
     * As the asserted titles show, pageFlag 10001 opens the favourites and 10002 the footprints.
     */
    private static CollectionActivity open(int pageFlag) {
        return Robolectric.buildActivity(CollectionActivity.class, new Intent().putExtra("pageFlag", pageFlag)).setup().get();
    }
}
