/*
 * Drives the goods detail screen under Robolectric and checks what it shows and starts against the
 * server's answers to the same queries, made through AppRun.call. The helpers do four jobs: they
 * open the screen and wait until the server's goods name appears, read icon resource ids off image
 * views, look up one goods' cart count by goods_id, and find the pending XXPermissions fragment.
 * The tests cover opening from the mall tab, collecting, adding to the cart with and without a
 * login, buy-now from a list and from the cart, the recipe strip and the brand's goods list. They
 * also cover an expired token, a missing goods, and the share poster with its QR link and saved
 * image. Most tests log in first with AppRun.loginNew so that later server checks can use that
 * token.
 */
package midatro.com.mall.browse;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.hjq.permissions.XXPermissions;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.view.activity.GoodsDetailActivity;
import midatro.com.mall.view.activity.GoodsListActivity;
import midatro.com.mall.view.activity.LoginActivity;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.WebviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The very tall screen lets each RecyclerView lay out more rows at once, and the tests read rows
 * through getChildAt, which only sees laid-out children.
 */
@Config(qualifiers = "w400dp-h4000dp")
public class GoodsDetailTest extends AppTest {

    /**
     * Asks the server for the detail record without a token, giving the expected values for what
     * the screen should show.
     */
    private static JSONObject server(String goodsId) {
        return AppRun.call("index/goodsdetail", null, "goods_id", goodsId).getJSONObject("body");
    }

    /** Opens the detail page as the app does and waits until it shows the goods. */
    static GoodsDetailActivity open(Intent intent) {
        // setup() takes the activity through create, start and resume, but the goods data is only
        // asserted after the wait below, so callers get a page that has already shown the goods.
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        // The goodsId extra picks the goods, and the server's goods_name for it is the text that
        // proves the page finished loading.
        String name = server(intent.getStringExtra("goodsId")).getString("goods_name");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains(name)));
        return detail;
    }

    private static GoodsDetailActivity open(String goodsId) {
        return open(new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class).putExtra("goodsId", goodsId));
    }

    /**
     * Reads, through the drawable's shadow, the resource id it was created from, so an icon can be
     * compared with R.mipmap ids.
     */
    private static int icon(ImageView v) {
        return shadowOf(v.getDrawable()).getCreatedFromResId();
    }

    /**
     * Scans the user's cart for the first row whose goods_id matches and returns its number as a
     * string, or null when the goods is not in the cart, so asserting "1" separates an added item
     * from a missing one.
     */
    private static String cartNumber(String token, String goodsId) {
        for (Object o : AppRun.call("cart/cart", token).getJSONObject("body").getJSONArray("cart")) {
            if (((JSONObject) o).getString("goods_id").equals(goodsId)) {
                return ((JSONObject) o).getString("number");
            }
        }
        return null;
    }

    /** The screen's pending permission request, as Android holds it while the person decides. */
    private static Fragment asking(Activity a) {
        // While a request is pending, XXPermissions keeps a PermissionFragment on the screen; null
        // here means no request is open, which the share test polls for before granting.
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof XXPermissions.PermissionFragment) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void theDetailPageShowsTheGoodsOpenedFromTheMall() {
        // The token is kept so the browsing footprint can be checked at the end.
        String token = AppRun.loginNew();
        MainActivity main = AppRun.launch().get();
        Screen.tab(main, 1);
        // Tab 1 is the mall; tapping the steak row's container starts the detail page, and the
        // started intent must carry pageFlag 1003 for this entry point.
        Screen.tap(AppRun.row(main.findViewById(R.id.rcy_detail), "澳洲谷饲牛排").findViewById(R.id.lyt_container));
        Intent next = AppRun.started(main);
        assertEquals(1003, next.getIntExtra("pageFlag", 0));
        GoodsDetailActivity detail = open(next);

        // Goods 5 is the one the tapped row opened; the stats lines are built from its sales_count
        // and stock_number, so a sales_count of 12 must show as "已售12笔".
        JSONObject g = server("5");
        List<String> shown = AppRun.texts(detail);
        for (String s : new String[]{"￥ 69.00", "已售" + g.getString("sales_count") + "笔", "库存" + g.getString("stock_number") + "件", "菜谱", "黑椒牛排"}) {
            assertTrue(s, shown.contains(s));
        }
        RecyclerView rows = detail.findViewById(R.id.rcy_goods_img_detail);
        // The detail list starts with a header row whose store icon is the out-of-repository one;
        // the item count is that header plus one row per imgArr entry, so 3 images give 4 items.
        assertEquals(R.mipmap.ico_out_repository, icon(rows.getChildAt(0).findViewById(R.id.img_local_repository)));
        assertEquals(1 + g.getJSONArray("imgArr").size(), rows.getAdapter().getItemCount());
        // Opening the page while logged in records a footprint, and the first entry of the list
        // must be goods 5.
        assertEquals("5", AppRun.call("user/get_foot_list", token).getJSONObject("body").getJSONArray("data").getJSONObject(0).getString("goods_id"));
    }

    @Test
    public void theHeartCollectsAndUncollectsTheGoods() {
        String token = AppRun.loginNew();
        // Goods 3 starts uncollected for the new user; each tap flips the heart, and after each
        // flip the server's collection list is checked: first one entry for goods 3, then empty.
        GoodsDetailActivity detail = open("3");
        ImageView heart = detail.findViewById(R.id.img_collection);
        assertEquals(R.mipmap.ico_goods_detail_un_collection, icon(heart));
        Screen.tap(heart);
        assertTrue(AppRun.waitFor(() -> icon(detail.findViewById(R.id.img_collection)) == R.mipmap.ico_goods_detail_collection));
        JSONArray favs = AppRun.call("user/get_collection_list", token).getJSONObject("body").getJSONArray("data");
        assertEquals(1, favs.size());
        assertEquals("3", favs.getJSONObject(0).getString("goods_id"));
        Screen.tap(detail.findViewById(R.id.img_collection));
        assertTrue(AppRun.waitFor(() -> icon(detail.findViewById(R.id.img_collection)) == R.mipmap.ico_goods_detail_un_collection));
        assertTrue(AppRun.call("user/get_collection_list", token).getJSONObject("body").getJSONArray("data").isEmpty());
    }

    @Test
    public void addingToTheCartNeedsALoginThenAddsOne() {
        // No one is logged in yet, so the first tap only shows the login toast; the same open page
        // must then add one item after login, without being reopened.
        GoodsDetailActivity detail = open("7");
        Screen.tap(detail.findViewById(R.id.tv_add_tomy));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        String token = AppRun.loginNew();
        Screen.tap(detail.findViewById(R.id.tv_add_tomy));
        assertTrue(AppRun.waitFor(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", cartNumber(token, "7"));
    }

    @Test
    public void buyNowFromAGoodsListLandsOnTheCartTab() {
        String token = AppRun.loginNew();
        // The MainActivity controller is kept so that the intent the detail page later starts can
        // be delivered back to the running main screen with newIntent.
        ActivityController<MainActivity> app = AppRun.launch();
        // A keyword list opened with pageFlag 1003 must hand pageFlag 1001 to the detail page it
        // opens, as the assertion below requires.
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class,
                new Intent().putExtra("keywords", "香蕉").putExtra("pageFlag", 1003)).setup().get();
        RecyclerView grid = list.findViewById(R.id.rcy_goods_list);
        Screen.tap(AppRun.row(grid, "海南香蕉"));
        Intent next = AppRun.started(list);
        assertEquals(1001, next.getIntExtra("pageFlag", 0));
        GoodsDetailActivity detail = open(next);
        // From this entry, buy now adds goods 4 to the cart and starts MainActivity; a cart count
        // of 1 confirms the add.
        Screen.tap(detail.findViewById(R.id.tv_buy_now));
        assertTrue(AppRun.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        Intent back = AppRun.started(detail);
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("1", cartNumber(token, "4"));

        // newIntent delivers that intent to the running main screen, which must switch its pager
        // to item 2, the cart, and list the bananas there.
        app.newIntent(back);
        MainActivity main = app.get();
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_container_view)).getCurrentItem());
        RecyclerView cart = main.findViewById(R.id.rcy_shopping_cart);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(cart).contains("海南香蕉")));

        // Opened with only a goodsId extra and no pageFlag, buy now instead finishes the page with
        // result code 1005 carrying the goodsId, and the cart count rises to 2.
        GoodsDetailActivity fromCart = open("4");
        Screen.tap(fromCart.findViewById(R.id.tv_buy_now));
        assertTrue(AppRun.waitFor(fromCart::isFinishing));
        assertEquals(1005, shadowOf(fromCart).getResultCode());
        assertEquals("4", shadowOf(fromCart).getResultIntent().getStringExtra("goodsId"));
        assertEquals("2", cartNumber(token, "4"));
    }

    @Test
    public void aRecipeOnTheStripOpensItsPage() {
        GoodsDetailActivity detail = open("1");
        RecyclerView strip = detail.findViewById(R.id.other_bid_banner);
        View recipe = AppRun.row(strip, "奇异果酸奶杯");
        // notifyDataSetChanged marks every bound row for rebinding, which puts the held row view
        // into the state the next click tests.
        strip.getAdapter().notifyDataSetChanged();
        recipe.performClick(); // before the strip is laid out again, its position is unknown: nothing opens
        assertNull(AppRun.started(detail));
        // A row found afresh after layout does open: the started intent carries the recipe URL,
        // and WebviewActivity loads exactly that URL.
        Screen.tap(AppRun.row(strip, "奇异果酸奶杯"));
        Intent next = AppRun.started(detail);
        assertEquals("http://cms.freshmart.example/recipe/1.html", next.getStringExtra("url"));
        WebviewActivity page = Robolectric.buildActivity(WebviewActivity.class, next).setup().get();
        assertEquals("http://cms.freshmart.example/recipe/1.html",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void moreFromTheBrandListsTheBrandsGoods() {
        // More-from-brand starts a goods list with type 2 for brand_id 2, which the server lists
        // as three goods.
        GoodsDetailActivity detail = open("5");
        Screen.tap(detail.findViewById(R.id.imag_more_goods));
        Intent next = AppRun.started(detail);
        assertEquals(2, next.getIntExtra("type", 0));
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, next).setup().get();
        RecyclerView grid = list.findViewById(R.id.rcy_goods_list);
        List<String> brand = GoodsListTest.serverList("brand_id", "2");
        assertEquals(3, brand.size());
        assertTrue(AppRun.waitFor(() -> GoodsListTest.column(grid, R.id.tv_goods_name).equals(brand)));
        Screen.tap(list.findViewById(R.id.tv_goods_sales_v));
        List<String> bySales = GoodsListTest.serverList("brand_id", "2", "order", "4");
        // The fixed order also checks the server's own sales sort (order 4), not only that the
        // grid follows it.
        assertEquals(Arrays.asList("谷饲牛肉馅", "澳洲谷饲牛排", "原切牛腩"), bySales);
        assertTrue(AppRun.waitFor(() -> GoodsListTest.column(grid, R.id.tv_goods_name).equals(bySales)));
        // Choosing the leaf 国产水果 switches the query to caid 12, and the following price tap sorts
        // that category with order 2.
        RecyclerView leaves = list.findViewById(R.id.rec_type2);
        Screen.tap(list.findViewById(R.id.choose_type));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(leaves).equals(Arrays.asList("进口水果", "国产水果"))));
        Screen.tap(Screen.find(leaves, "国产水果"));
        assertTrue(AppRun.waitFor(() -> GoodsListTest.column(grid, R.id.tv_goods_name).equals(GoodsListTest.serverList("caid", "12"))));
        Screen.tap(list.findViewById(R.id.tv_goods_price_v));
        List<String> byPrice = GoodsListTest.serverList("caid", "12", "order", "2");
        assertTrue(AppRun.waitFor(() -> GoodsListTest.column(grid, R.id.tv_goods_name).equals(byPrice)));
    }

    @Test
    public void anExpiredLoginOpensTheLoginScreenAndMissingGoodsCannotBeBought() {
        // A stored token the server does not accept, marked as logged in, must make add to cart,
        // collect and buy now each start LoginActivity instead of acting.
        StoreHolder holder = new StoreHolder(RuntimeEnvironment.getApplication());
        holder.setToken("expired");
        holder.setIsLogin(true);
        GoodsDetailActivity detail = open("4");
        Screen.tap(detail.findViewById(R.id.tv_add_tomy));
        assertTrue(AppRun.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), AppRun.started(detail).getComponent().getClassName());
        Screen.tap(detail.findViewById(R.id.img_collection));
        assertTrue(AppRun.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), AppRun.started(detail).getComponent().getClassName());
        Screen.tap(detail.findViewById(R.id.tv_buy_now));
        assertTrue(AppRun.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null));
        assertEquals(LoginActivity.class.getName(), AppRun.started(detail).getComponent().getClassName());

        // Goods id 999 is not on the server, so the page toasts 商品不存在 and leaves add to cart, buy
        // now and share unclickable.
        Activity missing = Robolectric.buildActivity(GoodsDetailActivity.class, new Intent().putExtra("goodsId", "999")).setup().get();
        assertTrue(AppRun.waitFor(() -> "商品不存在".equals(ShadowToast.getTextOfLatestToast())));
        for (int id : new int[]{R.id.tv_add_tomy, R.id.tv_buy_now, R.id.re_share}) {
            assertFalse(missing.findViewById(id).isClickable());
        }
    }

    @Test
    public void sharingSavesThePosterAndHandsItToWeChat() throws Exception {
        String token = AppRun.loginNew();
        // The referral code from user/me is the value that must end up in the QR link.
        String recode = AppRun.call("user/me", token).getJSONObject("body").getString("recode");
        AppRun.launch(); // 我的 keeps the user's referral code
        StoreHolder holder = new StoreHolder(RuntimeEnvironment.getApplication());
        // The link is checked against what StoreHolder holds, so the test first waits until the
        // launched main screen has stored the code.
        assertTrue(AppRun.waitFor(() -> recode.equals(holder.getCode())));
        GoodsDetailActivity detail = open("2");
        // Tapping share adds a poster whose lyt_container holds the goods name and price; the QR
        // image is waited for because it is only asserted after polling.
        Screen.tap(detail.findViewById(R.id.re_share));
        View poster = detail.findViewById(R.id.lyt_container);
        assertNotNull(poster);
        List<String> shown = AppRun.texts(poster);
        assertTrue(shown.contains("智利车厘子"));
        assertTrue(shown.contains("￥ 128.00"));
        ImageView qr = detail.findViewById(R.id.img_qr_code);
        assertTrue(AppRun.waitFor(() -> qr.getDrawable() != null));
        // Copies the bitmap's pixels row by row, with the stride equal to the width, and decodes
        // them with ZXing; the text must be the oauth link carrying the uid as pid and the
        // referral code as code.
        Bitmap b = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        assertEquals("https://weixin.shop.example/wechat/oauth?pid=" + holder.getUid() + "&code=" + recode, link);

        // An earlier share.png is deleted so that its presence later proves this run wrote it; the
        // first share-to-WeChat tap must write nothing while permission is undecided.
        File saved = new File(Environment.getExternalStorageDirectory(), "share.png");
        saved.delete();
        Screen.tap(detail.findViewById(R.id.img_share_to_wx));
        assertFalse(saved.exists());
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Storage permission is granted on the shadow application and the result, with both
        // permissions granted, is then replayed on the pending fragment; after that share.png must
        // have content and the poster must be gone.
        assertTrue(AppRun.waitFor(() -> asking(detail) != null));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        asking(detail).onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertTrue(saved.length() > 0);
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.lyt_container) == null));
    }
}
