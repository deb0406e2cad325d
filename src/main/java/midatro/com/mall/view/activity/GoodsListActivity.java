/*
 * Shows a two-column grid of goods fetched through an injected presenter. The list is filtered by
 * keywords, a category or brand id and a goods id taken from the launching intent, and it is
 * queried again whenever the user searches, picks a sort tab or chooses a category. onCreate reads
 * the extras and injects the presenter, then initData wires the views, adapters and click handlers
 * and sends the first list and category requests. Every query reads shared fields (page, caid,
 * keywords, order, goodsId, type), so a handler that changes one of them affects later queries
 * from the other handlers. The presenter answers through the two result callbacks, which hide the
 * loader and fill the adapters.
 */
package midatro.com.mall.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding.view.RxView;

import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.GoodListType2Adpter;
import midatro.com.mall.adapter.GoodsListAdapter;
import midatro.com.mall.adapter.GoodsListType1Adpter;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.GoodsListBean;
import midatro.com.mall.bean.MallTypeitemBeans;
import midatro.com.mall.customview.SearchView;
import midatro.com.mall.utils.ToastUtils;

public class GoodsListActivity extends BaseTitleActivity implements GoodsListContract.View {

    @Inject
    GoodsListPresenter presenter;

    RecyclerView goodsListRcy;
    TextView allGoodsTex;
    TextView priceTex;
    TextView discountTex;
    TextView salesTex;
    View priceView;
    View discountView;
    View salesView;
    SearchView searchView;

    /**
     * A tap flips its own tab's flag and clears the other two, so priceSelect is true exactly when
     * order is 2, discountSelect when order is 3 and salesSelect when order is 4.
     */
    boolean priceSelect = false;
    boolean discountSelect = false;
    boolean salesSelect = false;

    GoodsListAdapter adapter;
    /**
     * Sent as the page number on every request; nothing in this class changes it, so each query
     * asks for page 1.
     */
    private int page = 1;
    /**
     * Category id from the intent or from a category pick; in brand mode the same value is sent as
     * the brand id.
     */
    private String caid = "";
    private String keywords = "";
    /**
     * Sort code kept between sort-tab taps: 0 for all goods, 2 and 1 alternating for price, 3 and
     * 5 for discount, 4 and 6 for sales. The search box and category picks send 0 without changing
     * this field.
     */
    private int order = 0;
    /**
     * Launch flag from the intent, -1 when absent; it only decides whether the search box shows
     * the incoming keywords.
     */
    private int pageFlag;
    private String goodsId;
    /**
     * Sent as pageFlag when a grid item opens GoodsDetailActivity.
     */
    public static final int GOODS_DETAIL_FLAG = 1001;
    /**
     * A value of 1 routes queries to getGoodsListData and any other value to
     * getGoodsListBrandData; it defaults to 1, and any category pick sets it back to 1.
     */
    private int type;//1 是商品 2 是品牌

    ImageView imageViewtype;
    LinearLayout linearLayouttype;
    RecyclerView typeRcy;
    RecyclerView childTypeRcy;

    GoodsListType1Adpter typeAdapter;
    GoodListType2Adpter childTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        // The presenter must be injected before initData runs, because initData calls it straight
        // away; the module is built with this activity, which implements GoodsListContract.View.
        DaggerGoodsListComponent.builder().appComponent(BaseAppContext.getAppComponent()).goodsListPresenterModule(new GoodsListPresenterModule(this)).build().inject(GoodsListActivity.this);
        pageFlag = getIntent().getIntExtra("pageFlag", -1);
        caid = getIntent().getStringExtra("caid");
        keywords = getIntent().getStringExtra("keywords");
        goodsId = getIntent().getStringExtra("goodsId");
        type = getIntent().getIntExtra("type", 1);
        // getStringExtra returns null for a missing extra, so these checks turn null or empty text
        // into an empty string before any of the three values reaches the presenter.
        if (TextUtils.isEmpty(keywords)) {
            keywords = "";
        }
        if (TextUtils.isEmpty(caid)) {
            caid = "";
        }
        if (TextUtils.isEmpty(goodsId)) {
            goodsId = "";
        }
        hideTitleView();
        initData();
    }

    /**
     * Runs once from onCreate. It binds the views, sets up both category lists and the goods grid,
     * and registers every click handler, then sends the first list and category requests.
     */
    private void initData() {
        goodsListRcy = $(R.id.rcy_goods_list);
        allGoodsTex = $(R.id.tv_all_goods);
        priceView = $(R.id.tv_goods_price_v);
        discountView = $(R.id.tv_goods_discount_v);
        salesView = $(R.id.tv_goods_sales_v);

        priceTex = $(R.id.tv_price);
        discountTex = $(R.id.tv_discount);
        salesTex = $(R.id.tv_sales);

        searchView = $(R.id.view_search_container);
        searchView.setVisblit(true);


        imageViewtype = $(R.id.choose_type);
        linearLayouttype = $(R.id.liner_type);
        typeRcy = $(R.id.rec_type1);
        childTypeRcy = $(R.id.rec_type2);

        // Both category lists scroll vertically and start empty until onGoodsTypeDataResult fills
        // them.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        typeAdapter = new GoodsListType1Adpter(R.layout.item_goods_type_view);
        typeRcy.setLayoutManager(layoutManager);
        typeRcy.setAdapter(typeAdapter);

        LinearLayoutManager childLayoutManager = new LinearLayoutManager(this);
        childLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        childTypeRcy.setLayoutManager(childLayoutManager);
        childTypeAdapter = new GoodListType2Adpter(R.layout.item_goods_type_child);
        childTypeRcy.setAdapter(childTypeAdapter);

        // A tap on a top-level category name highlights it and always replaces the second list
        // with that category's children.
        typeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_type_name) {
                    MallTypeitemBeans.BodyBean.CatesBean cates = (MallTypeitemBeans.BodyBean.CatesBean) adapter.getData().get(position);
                    typeAdapter.setSeposition(position);
                    // Only a category without children is applied at once. Example: a category
                    // with two children just shows them and waits for a child tap, while one with
                    // none sets caid, switches to goods mode, queries with sort 0 and closes the
                    // panel.
                    if (cates.getChilds() == null || cates.getChilds().size() == 0) {
                        caid = cates.getCaid();
                        type = 1;
                        presenter.getGoodsListData(page, keywords, 0, caid, goodsId);
                        linearLayouttype.setVisibility(View.GONE);
                    }
                    childTypeAdapter.setNewData(cates.getChilds());
                }
            }
        });

        // A child pick always applies. It highlights the child, takes its caid and switches to
        // goods mode even if the screen opened for a brand, then queries with sort 0 and closes
        // the panel.
        childTypeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.tv_type_name) {
                    childTypeAdapter.setSepostion(position);
                    MallTypeitemBeans.BodyBean.CatesBean.ChildsBean catesChils = (MallTypeitemBeans.BodyBean.CatesBean.ChildsBean) adapter.getData().get(position);
                    caid = catesChils.getCaid();
                    type = 1;
                    presenter.getGoodsListData(page, keywords, 0, caid, goodsId);
                    linearLayouttype.setVisibility(View.GONE);
                }
            }
        });

        // The search box shows the incoming keywords only for pageFlag 1002 or 10001, or for 1003
        // when keywords are non-empty.
        if (pageFlag == 1002 || pageFlag == 10001 || (pageFlag == 1003 && !TextUtils.isEmpty(keywords))) {
            searchView.setTex(keywords);
        }
        // adapter is null on the first pass. A grid item tap opens the detail screen with the
        // item's value as goodsId and GOODS_DETAIL_FLAG as pageFlag.
        if (adapter == null) {
            adapter = new GoodsListAdapter(this, item -> {
                startActivity(new Intent(GoodsListActivity.this, GoodsDetailActivity.class).putExtra("goodsId", item).putExtra("pageFlag", GOODS_DETAIL_FLAG));
            });
        }
        goodsListRcy.setLayoutManager(new GridLayoutManager(GoodsListActivity.this, 2));
        goodsListRcy.setAdapter(adapter);
        // The lambda's type parameter hides the field. A callback type of 1 closes the screen; any
        // other value stores keys in keywords and queries again with sort 0 in the current mode,
        // leaving the order field unchanged.
        searchView.setCallBack((type, keys) -> {
            if (type == 1) {
                finish();
            } else {
                this.keywords = keys;
                getGoodsList(keywords, 0);
                showLoading();
            }
        });
        // throttleFirst keeps the first tap and drops further taps within 500 ms, so a quick
        // double tap cannot flip a sort direction twice. This tab clears every sort flag and sets
        // order to 0. It queries with an empty keyword string, but the keywords field keeps its
        // value and later sort taps use it again.
        RxView.clicks(allGoodsTex).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            priceSelect = false;
            discountSelect = false;
            salesSelect = false;
            changStatus(1, false);
            order = 0;
            getGoodsList("", order);
            showLoading();
        });
        // Price alternates between codes 2 and 1, starting from 2 when another tab was active.
        // Example: from order 0 the first tap sends 2 with priceSelect true, the second sends 1
        // with it false, and the third sends 2 again; after a discount tap (order 3) a price tap
        // sends 2.
        RxView.clicks(priceView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            priceSelect = !priceSelect;
            discountSelect = false;
            salesSelect = false;
            changStatus(2, priceSelect);
            if (order == 2) {
                order = 1;
            } else if (order == 1) {
                order = 2;

            } else {
                order = 2;
            }
            getGoodsList(keywords, order);
            showLoading();
        });

        // Same toggle for discount with codes 3 and 5: a tap from any other order sends 3, and the
        // next tap sends 5.
        RxView.clicks(discountView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            discountSelect = !discountSelect;
            priceSelect = false;
            salesSelect = false;
            changStatus(3, discountSelect);
            if (order == 3) {
                order = 5;
            } else if (order == 5) {
                order = 3;
            } else {
                order = 3;
            }
            getGoodsList(keywords, order);
            showLoading();
        });

        // Sales toggles between 4 and 6 in the same way, starting from 4.
        RxView.clicks(salesView).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            salesSelect = !salesSelect;
            priceSelect = false;
            discountSelect = false;
            changStatus(4, salesSelect);
            if (order == 4) {
                order = 6;
            } else if (order == 6) {
                order = 4;
            } else {
                order = 4;
            }
            getGoodsList(keywords, order);
            showLoading();
        });

        // Shows the category panel when it is hidden or invisible and hides it when it is visible;
        // category picks also close it.
        RxView.clicks(imageViewtype).throttleFirst(500L, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            if (linearLayouttype.getVisibility() == View.VISIBLE) {
                linearLayouttype.setVisibility(View.GONE);
            } else {
                linearLayouttype.setVisibility(View.VISIBLE);
            }

        });
        // Category data loads in both modes. In goods mode, goodsId fills the goodsIds parameter.
        if (type == 1) {
            presenter.getGoodsListData(page, keywords, 0, caid, goodsId);
            showLoading();
        } else {
            // Here caid fills the brandId parameter, and no loader is shown before the call.
            presenter.getGoodsListBrandData(page, keywords, 0, caid, goodsId);
        }
        // The category request runs in both modes and has its own showLoading call, so in goods
        // mode the loader is shown once per pending request, and each result callback calls
        // hideLoading.
        presenter.getGoodsTypeData();
        showLoading();
    }

    /** Sorts and searches query the brand in brand mode, and the category otherwise. */
    private void getGoodsList(String keys, int order) {
        if (type == 1) {
            presenter.getGoodsListData(page, keys, order, caid, goodsId);
        } else {
            presenter.getGoodsListBrandData(page, keys, order, caid, goodsId);
        }
    }

    /**
     * Restyles the four sort tabs for index 1 to 4 (all, price, discount, sales). The chosen tab
     * gets colour f50278 and the others get c232323 with their neutral arrows. flag picks the
     * arrow of the chosen tab, index 1 ignores flag, and any other index changes nothing.
     */
    private void changStatus(int type, boolean flag) {
        switch (type) {
            case 1:
                allGoodsTex.setTextColor(getResources().getColor(R.color.f50278));
                priceTex.setTextColor(getResources().getColor(R.color.c232323));
                Drawable drawableLeft = getResources().getDrawable(R.mipmap.ico_up_down_arrow);
                // setCompoundDrawables draws each drawable within its own bounds, which start
                // empty, so every drawable is sized to its minimum width and height first or it
                // would not show.
                drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                priceTex.setCompoundDrawablePadding(5);
                priceTex.setCompoundDrawables(null, null, drawableLeft, null);


                Drawable drawableLeft1 = getResources().getDrawable(R.mipmap.ico_down_arrow);
                drawableLeft1.setBounds(0, 0, drawableLeft1.getMinimumWidth(), drawableLeft1.getMinimumHeight());
                discountTex.setCompoundDrawablePadding(5);
                discountTex.setCompoundDrawables(null, null, drawableLeft1, null);
                discountTex.setTextColor(getResources().getColor(R.color.c232323));

                Drawable drawableLeft2 = getResources().getDrawable(R.mipmap.ico_down_arrow);
                drawableLeft2.setBounds(0, 0, drawableLeft2.getMinimumWidth(), drawableLeft2.getMinimumHeight());
                salesTex.setCompoundDrawablePadding(5);
                salesTex.setCompoundDrawables(null, null, drawableLeft2, null);
                salesTex.setTextColor(getResources().getColor(R.color.c232323));

                break;
            case 2:
                allGoodsTex.setTextColor(getResources().getColor(R.color.c232323));
                priceTex.setTextColor(getResources().getColor(R.color.f50278));
                // flag true (order 2) shows ico_down_select_arrow on the price tab; flag false
                // (order 1) shows ico_up_select_arrow.
                Drawable drawableLeft3 = getResources().getDrawable(flag ? R.mipmap.ico_down_select_arrow : R.mipmap.ico_up_select_arrow);
                drawableLeft3.setBounds(0, 0, drawableLeft3.getMinimumWidth(), drawableLeft3.getMinimumHeight());
                priceTex.setCompoundDrawablePadding(5);
                priceTex.setCompoundDrawables(null, null, drawableLeft3, null);

                Drawable drawableLeft4 = getResources().getDrawable(R.mipmap.ico_down_arrow);
                drawableLeft4.setBounds(0, 0, drawableLeft4.getMinimumWidth(), drawableLeft4.getMinimumHeight());
                discountTex.setCompoundDrawablePadding(5);
                discountTex.setCompoundDrawables(null, null, drawableLeft4, null);
                discountTex.setTextColor(getResources().getColor(R.color.c232323));

                Drawable drawableLeft5 = getResources().getDrawable(R.mipmap.ico_down_arrow);
                drawableLeft5.setBounds(0, 0, drawableLeft5.getMinimumWidth(), drawableLeft5.getMinimumHeight());
                salesTex.setCompoundDrawablePadding(5);
                salesTex.setCompoundDrawables(null, null, drawableLeft5, null);
                salesTex.setTextColor(getResources().getColor(R.color.c232323));

                break;
            case 3:
                allGoodsTex.setTextColor(getResources().getColor(R.color.c232323));
                priceTex.setTextColor(getResources().getColor(R.color.c232323));
                Drawable drawableLeft6 = getResources().getDrawable(R.mipmap.ico_up_down_arrow);
                drawableLeft6.setBounds(0, 0, drawableLeft6.getMinimumWidth(), drawableLeft6.getMinimumHeight());
                priceTex.setCompoundDrawablePadding(5);
                priceTex.setCompoundDrawables(null, null, drawableLeft6, null);


                // Discount shows the selected arrow for flag true (order 3) and the plain down
                // arrow for false (order 5), so in the second case only the text colour marks the
                // tab as chosen.
                Drawable drawableLeft7 = getResources().getDrawable(flag ? R.mipmap.ico_discount_select_arrow : R.mipmap.ico_down_arrow);
                drawableLeft7.setBounds(0, 0, drawableLeft7.getMinimumWidth(), drawableLeft7.getMinimumHeight());
                discountTex.setCompoundDrawablePadding(5);
                discountTex.setCompoundDrawables(null, null, drawableLeft7, null);
                discountTex.setTextColor(getResources().getColor(R.color.f50278));

                Drawable drawableLeft8 = getResources().getDrawable(R.mipmap.ico_down_arrow);
                drawableLeft8.setBounds(0, 0, drawableLeft8.getMinimumWidth(), drawableLeft8.getMinimumHeight());
                salesTex.setCompoundDrawablePadding(5);
                salesTex.setCompoundDrawables(null, null, drawableLeft8, null);
                salesTex.setTextColor(getResources().getColor(R.color.c232323));
                break;
            case 4:
                allGoodsTex.setTextColor(getResources().getColor(R.color.c232323));
                priceTex.setTextColor(getResources().getColor(R.color.c232323));
                Drawable drawableLeft9 = getResources().getDrawable(R.mipmap.ico_up_down_arrow);
                drawableLeft9.setBounds(0, 0, drawableLeft9.getMinimumWidth(), drawableLeft9.getMinimumHeight());
                priceTex.setCompoundDrawablePadding(5);
                priceTex.setCompoundDrawables(null, null, drawableLeft9, null);

                Drawable drawableLeft10 = getResources().getDrawable(R.mipmap.ico_down_arrow);
                drawableLeft10.setBounds(0, 0, drawableLeft10.getMinimumWidth(), drawableLeft10.getMinimumHeight());
                discountTex.setCompoundDrawablePadding(5);
                discountTex.setCompoundDrawables(null, null, drawableLeft10, null);
                discountTex.setTextColor(getResources().getColor(R.color.c232323));

                // Sales uses the same pair of arrows: selected for order 4, plain down for order
                // 6.
                Drawable drawableLeft11 = getResources().getDrawable(flag ? R.mipmap.ico_discount_select_arrow : R.mipmap.ico_down_arrow);
                drawableLeft11.setBounds(0, 0, drawableLeft11.getMinimumWidth(), drawableLeft11.getMinimumHeight());
                salesTex.setCompoundDrawablePadding(5);
                salesTex.setCompoundDrawables(null, null, drawableLeft11, null);
                salesTex.setTextColor(getResources().getColor(R.color.f50278));
                break;
        }
    }

    /**
     * Success needs both result true and code 200; the grid then gets the body's data. Otherwise
     * errorMsg is shown as a toast and the grid keeps its earlier items.
     */
    @Override
    public void onGoodsListDataResult(boolean result, int code, GoodsListBean bean, String errorMsg) {
        hideLoading();
        if (result && code == 200) {
            List<GoodsListBean.BodyBean.DataBean> data = bean.getBody().getData();
            adapter.setData(data);
        } else {
            ToastUtils.showToast(this, errorMsg);
        }
    }

    @Override
    public void onGoodsTypeDataResult(boolean result, int code, MallTypeitemBeans bean, String errorMsg) {
        hideLoading();
        // Failure is silent here. On success the second list starts with the children of the first
        // category, and stays empty when there is no category.
        if (result && code == 200) {
            typeAdapter.setNewData(bean.getBody().getCates());
            childTypeAdapter.setNewData(bean.getBody().getCates().isEmpty() ? null : bean.getBody().getCates().get(0).getChilds());
        }
    }

}
