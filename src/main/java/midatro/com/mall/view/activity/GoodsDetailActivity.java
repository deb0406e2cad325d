/*
 * Shows one product's detail page and lets the user add it to the cart, buy it, add it to
 * favourites or share it to WeChat as an image. onCreate injects the presenter and StoreHolder
 * through the Dagger component and reads goodsId and pageFlag from the launching intent. initData
 * then binds the views, wires throttled click handlers and requests the detail. Each user action
 * calls one presenter method and shows a loading indicator, and the presenter answers through the
 * matching result callback, which hides it again. The detail callback stores the body in bodybean,
 * and the share handler later reads the name, price and picture from it.
 */
package midatro.com.mall.view.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.GoodsDetailAdapter;
import midatro.com.mall.alert.GoodsDetailShareAlert;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.AddToShoppingCartBean;
import midatro.com.mall.bean.CollectionGoodsBean;
import midatro.com.mall.bean.GoodsDetailHeadBean;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.DoubleOperation;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.ToastUtils;
import midatro.com.mall.utils.Util;
import midatro.com.mall.utils.functions.ShareImageUtils;

public class GoodsDetailActivity extends BaseTitleActivity implements GoodsDetailContract.View {

    @Inject
    GoodsDetailPresenter presenter;

    @Inject
    StoreHolder storeHolder;


    ImageView scrollToTop;
    TextView goodsPrice;

    ImageView repository;
    RecyclerView goodsDetailRcy;
    TextView addToShoppingCart;
    TextView buyNow;
    RelativeLayout fenxiang;
    /**
     * Created once in initData. Its callback is the favourite action, and it receives the image
     * list and the full bean when the detail arrives.
     */
    private GoodsDetailAdapter adapter;
    /**
     * Read from the "goodsId" intent extra and sent with every presenter request this page makes.
     */
    private String goodsId;
    /**
     * Defaults to -1 when the extra is missing. Only the values 1001 and 1003 change where a
     * successful purchase leads.
     */
    private int pageFlag;


    View goShoppingCartBtn;
    View goMallBtn;
    GoodsDetailShareAlert shareAlert;
    /**
     * Passed as the result code to setResult after a successful purchase when pageFlag is neither
     * 1001 nor 1003.
     */
    public static final int GO_SHOPPING_CART_REQ = 1005;
    View priceView;
    TextView discount;
    TextView saveMoney;
    TextView goodsNum;
    /**
     * Set only by a successful detail response. The share handler reads the name, price and
     * picture from it, so sharing expects the detail to have loaded first.
     */
    GoodsDetailHeadBean.BodyBean bodybean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // Injection must finish before initData runs, because the click handlers and the final
        // detail request use presenter and storeHolder. The module hands this activity to the
        // presenter as its view.
        DaggerGoodsDetailComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .goodsDetailPresenterModule(new GoodsDetailPresenterModule(this))
                .build()
                .inject(this);
        Intent intent = getIntent();
        goodsId = intent.getStringExtra("goodsId");
        pageFlag = intent.getIntExtra("pageFlag", -1);
        setTitle("商品详情");
        initData();
    }


    private void initData() {
        goodsPrice = $(R.id.tv_goods_price);
        repository = $(R.id.img_local_repository);
        goodsDetailRcy = $(R.id.rcy_goods_img_detail);
        addToShoppingCart = $(R.id.tv_add_tomy);
        buyNow = $(R.id.tv_buy_now);
        fenxiang = $(R.id.re_share);
        priceView = $(R.id.view_price_v);
        scrollToTop = $(R.id.img_scroll_to_top);
        if (adapter == null) {
            // The adapter calls this lambda for the favourite action. It posts the collect request
            // for this goodsId and shows loading until onCollectionGoodsResult hides it.
            adapter = new GoodsDetailAdapter(this, () -> {
                //收藏商品
                presenter.collectionGoods(goodsId);
                showLoading();
            });
        }

        goodsDetailRcy.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        goodsDetailRcy.setAdapter(adapter);

        //添加购物车
        RxView.clicks(addToShoppingCart)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // throttleFirst lets the first tap through and drops further taps within 500
                    // ms, so a double tap sends one request. A logged-out user gets a toast and
                    // nothing is sent. The quantity is always 1.
                    if (!storeHolder.isIsLogin()) {
                        ToastUtils.showToast(this, getText(R.string.toast_goodsdeatil_1));
                    } else {
                        presenter.addToShoppingCart(1, goodsId);
                        showLoading();
                    }
                });

        // The scroll listener is registered only on API 23 and up. On each scroll it asks the
        // adapter whether the header and another tracked view are on screen and passes a flag to
        // showPriceHead. The scroll-to-top button is set to GONE in both branches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            goodsDetailRcy.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                    boolean b = adapter.viewInScreen();
                    boolean headViewInScreen = adapter.headViewInScreen();
                    if (headViewInScreen) {
                        showPriceHead(b);
                        scrollToTop.setVisibility(View.GONE);
                    } else {
                        showPriceHead(true);
                        scrollToTop.setVisibility(View.GONE);
                    }
                    LogUtils.d("b = "+b);
                    LogUtils.d("headViewInScreen"+headViewInScreen);
                }
            });
        }
        // Smoothly scrolls the list back to adapter position 0, with the same 500 ms throttle as
        // the other buttons.
        RxView.clicks(scrollToTop)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    goodsDetailRcy.smoothScrollToPosition(0);
                });

        //立即购买
        RxView.clicks(buyNow)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Same login check as the cart button. buyGoods also sends quantity 1, but on
                    // success onBuyGoodsResult navigates away instead of showing a toast.
                    if (!storeHolder.isIsLogin()) {
                        ToastUtils.showToast(this, getText(R.string.toast_goodsdeatil_1));
                    } else {
                        presenter.buyGoods(1, goodsId);
                        showLoading();
                    }
                });

        //分享
        RxView.clicks(fenxiang)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (!storeHolder.isIsLogin()) {
                        ToastUtils.showToast(this, getText(R.string.toast_goodsdeatil_1));
                    } else {
                        // The alert is built on the first share tap and then reused. setData below
                        // refreshes its content on every tap.
                        if (shareAlert == null) {
                            // The alert calls back with a scene number and the view to render. The
                            // screen width and height are read here so that view can be laid out
                            // at full display size before it is captured.
                            shareAlert = new GoodsDetailShareAlert(this, (integer, view) -> {
                                DisplayMetrics displayMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                                int widthPixels = displayMetrics.widthPixels;
                                int heightPixels = displayMetrics.heightPixels;
                                // The capture is saved to storage, so read and write storage
                                // permissions are requested first. Capturing and sending happen
                                // only in hasPermission.
                                XXPermissions.with(this)
                                        .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                        .constantRequest()
                                        .request(new OnPermission() {
                                            private String share;

                                            @Override
                                            public void hasPermission(List<String> granted, boolean isAll) {
                                                // Lays the view out, saves its container as an image
                                                // named "share" and gets back a path. If no file
                                                // exists at that path, a toast is shown and nothing
                                                // is sent.
                                                ShareImageUtils.layoutView(view, widthPixels, heightPixels);
                                                share = ShareImageUtils.viewSaveToImage(view.findViewById(R.id.lyt_container), "share");
                                                File img = new File(share);
                                                if (!img.exists()) {
                                                    ToastUtils.showToast(GoodsDetailActivity.this, "文件不存在");
                                                    return;
                                                }
                                                // The WeChat image message carries the full image by
                                                // file path plus thumbnail bytes. The decoded
                                                // original is recycled right after scaling, because
                                                // only the 150x150 copy is needed from then on.
                                                WXImageObject imgObj = new WXImageObject();
                                                imgObj.setImagePath(share);
                                                WXMediaMessage msg = new WXMediaMessage();
                                                msg.mediaObject = imgObj;
                                                Bitmap bmp = BitmapFactory.decodeFile(share);
                                                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                                                bmp.recycle();
                                                msg.thumbData = Util.bmpToByteArray(thumbBmp, true);
                                                SendMessageToWX.Req req = new SendMessageToWX.Req();
                                                // Gives each request a unique id: "img" followed by
                                                // the current millisecond count.
                                                req.transaction = buildTransaction("img");
                                                req.message = msg;
                                                // Scene 1 shares into a chat session. Any other
                                                // value shares to the timeline.
                                                req.scene = integer == 1 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
                                                BaseAppContext.api.sendReq(req);
                                                if (shareAlert != null)
                                                    shareAlert.dismiss();
                                            }

                                            @Override
                                            public void noPermission(List<String> denied, boolean quick) {

                                            }
                                        });
                            }, storeHolder.getUserName());
                        }
                        // Reads bodybean, so a share tap relies on the detail having loaded. The
                        // user fields come from StoreHolder.
                        shareAlert.setData(storeHolder.getUrl(), storeHolder.getUid(), storeHolder.getNick(),
                                bodybean.getGoods_name(), bodybean.getShop_price(), bodybean.getPic(), storeHolder.getCode());
                        shareAlert.show();
                    }
                });

        //获取本商品数据
        presenter.getGoodsDetail(goodsId);
        // The indicator is hidden in onGetGoodsDetailResult on both the success and the failure
        // path.
        showLoading();

    }

    private void showPriceHead(boolean b) {
    }

    @Override
    public void onAddToShoppingCartResult(boolean result, int code, AddToShoppingCartBean bean, String errorMsg) {
        hideLoading();
        // Success needs both result true and code 200, and code 40000 opens the login screen.
        // Anything else shows errorMsg. For example, a network failure arrives as result false
        // with code 0 and the presenter's fallback text, which lands in the last branch.
        if (result && code == 200) {
            ToastUtils.showToast(this, "添加成功");
        } else if (code == 40000) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ToastUtils.showToast(this, errorMsg);
        }
    }

    @Override
    public void onBuyGoodsResult(boolean result, int code, AddToShoppingCartBean bean, String errorMsg) {
        hideLoading();
        if (result && code == 200) {
            // With pageFlag 1001 or 1003, MainActivity is started and carries pageFlag and
            // goodsId. With the default -1, the launching intent gets goodsId added, is returned
            // with GO_SHOPPING_CART_REQ as the result code, and the page finishes.
            if (pageFlag == 1001
                    || pageFlag == 1003) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("pageFlag", pageFlag);
                intent.putExtra("goodsId", goodsId);
                startActivity(intent);
            } else {
                Intent intent = getIntent();
                intent.putExtra("goodsId", goodsId);
                setResult(GO_SHOPPING_CART_REQ, intent);
                finish();
            }


        } else if (code == 40000) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ToastUtils.showToast(this, errorMsg);
        }
    }

    @Override
    public void onGetGoodsDetailResult(boolean result, int code, GoodsDetailHeadBean bean, String errorMsg) {
        hideLoading();
        if (result && code == 200) {
            // Kept for the share handler. The local body below is the same object, used for
            // filling the header.
            bodybean = bean.getBody();
            GoodsDetailHeadBean.BodyBean body = bean.getBody();
            DoubleOperation.sub(body.getMarket_price(), body.getShop_price());
            // The price text is the yuan sign followed by the shop price exactly as the server
            // sends it.
            goodsPrice.setText("￥" + body.getShop_price());
            // The warehouse type is matched exactly against two labels to choose between two
            // icons. Any other value gets the local-warehouse icon.
            if (body.getWarehouse_type().equals("海外仓")) {
                repository.setImageResource(R.mipmap.ico_out_repository);
            } else if (body.getWarehouse_type().equals("保税仓")) {
                repository.setImageResource(R.mipmap.ico_baoshui);
            } else {
                repository.setImageResource(R.mipmap.ico_local_repository);
            }
            List<String> imgArr = body.getImgArr();
            // The adapter gets the image list and the whole bean, which is the same data the
            // header fields above were taken from.
            adapter.setItemData(imgArr, bean);
        } else {
            // On failure the buy, cart and share buttons are made unclickable, so none of those
            // actions can start without detail data.
            buyNow.setClickable(false);
            addToShoppingCart.setClickable(false);
            fenxiang.setClickable(false);
            ToastUtils.showToast(this, errorMsg);
        }
    }

    @Override
    public void onCollectionGoodsResult(boolean result, int code, CollectionGoodsBean bean, String errorMsg) {
        hideLoading();
        if (result && code == 200) {
            // The adapter receives the server's result value to update its favourite state.
            adapter.collectionGoods(bean.getResult());
        } else if (code == 40000) {
            startActivity(new Intent(this, LoginActivity.class));
        } else {
            ToastUtils.showToast(this, errorMsg);
        }
    }

    /**
     * Returns type followed by the current epoch milliseconds, so "img" gives "img" plus a run of
     * digits. A null type gives only the digits.
     */
    public String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
