/*
 * Shows the mall home screen: a category list, a paged pull-to-refresh goods list that may carry a
 * banner, and a search box that opens a goods list screen. onCreateView injects the presenter,
 * inflates the layout and calls initData, which wires the views and asks for the categories. Each
 * presenter callback first hides the loading indicator. The category result selects the first
 * category, then requests its first goods page and the banners; the goods result either replaces
 * the adapter's list or extends it. Category clicks, refresh, load-more and the goods result all
 * read or reset the shared fields page, maxPage, caid and typeName.
 */
package midatro.com.mall.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.MallGoodsDetailAdapter;
import midatro.com.mall.adapter.MallTypeAdpter;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseFragment;
import midatro.com.mall.bean.GoodsTypeBean;
import midatro.com.mall.bean.MallBannersbeans;
import midatro.com.mall.bean.MallGoodsDetailListBean;
import midatro.com.mall.bean.MallTypeitemBeans;
import midatro.com.mall.utils.KeyboardUtils;
import midatro.com.mall.utils.ToastUtils;
import midatro.com.mall.view.activity.GoodsDetailActivity;
import midatro.com.mall.view.activity.GoodsListActivity;
import midatro.com.mall.view.activity.MainActivity;

/**
 * 商城首页的fragment
 */
public class MallFragment extends BaseFragment implements MallContract.View {
    /**
     * Put as the pageFlag extra on every Intent this fragment starts.
     */
    public static final int MALL_PAGE_FLAG = 1003;
    @Inject
    MallPresenter presenter;
    /**
     * Used only by setUserVisibleHint to set up the host's title bar, and null until onAttach.
     */
    MainActivity activity;
    /*左边的商品类*/
    ExpandableListView typeNameRcy;
    /*右边的商品详情*/
    RecyclerView detailRcy;
    /*分类名的适配器*/
    MallTypeAdpter goodsTypeAdapter;
    /*商品详情的适配器*/
    MallGoodsDetailAdapter detailAdapter;
    /**
     * Root view from onCreateView; initData reads every child view from it, so it has to be
     * inflated before initData runs.
     */
    private View inflate;
    /*当前页*/
    private int page = 1;
    /*最大页数*/
    private int maxPage = 1;
    /*显示banner的分类id*/
    private String showBannerId;
    /*搜索框输入的文字*/
    EditText inputTxtEdt;
    /*搜索的按钮*/
    TextView searchBtn;
    /*当前选中的分类id*/
    private String caid;
    /*商品分类的名称*/
    private String typeName;
    /*下拉刷新框架*/
    SmartRefreshLayout refreshLayout;
    private List<GoodsTypeBean> data;

    List<MallGoodsDetailListBean.BodyBean.DataBean> datas;
    private Map<String, List<MallGoodsDetailListBean.BodyBean.DataBean>> containerData = new HashMap<>();

    public static MallFragment newInstance() {
        return new MallFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // A host that is not MainActivity throws ClassCastException here.
        this.activity = (MainActivity) activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The presenter must exist before initData, which calls it. The module passes this
        // fragment as the presenter's view, so results come back through the on...Result methods
        // below.
        DaggerMallComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .mallPresenterModule(new MallPresenterModule(this))
                .build()
                .inject(this);
        inflate = inflater.inflate(R.layout.fragment_mall, container, false);
        initData();
        return inflate;
    }

    private void initData() {
        typeNameRcy = $(inflate, R.id.rcy_category_lis);
        detailRcy = $(inflate, R.id.rcy_detail);
        inputTxtEdt = $(inflate, R.id.edt_search_input);
        searchBtn = $(inflate, R.id.tv_search_btn);
        refreshLayout = $(inflate, R.id.smart_refresh_lyt);
        datas = new ArrayList<>();
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        // Refresh and load-more both reuse getGoodsDetailListData with the current caid. The page
        // the server returns later decides whether the result replaces the list or extends it.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // page and maxPage come from the last successful result, so for example page 3 of
                // maxPage 3 stops here. finishLoadMore is called directly because no request is
                // made that would end the footer's loading state.
                if (page >= maxPage) {
                    ToastUtils.showToast(getActivity(), "没有更多数据了");
                    refreshlayout.finishLoadMore();
                } else {
                    // The page is advanced before the request, and onGoodsDetailListDataResult
                    // later overwrites it with the page the server returns, or steps it back on a
                    // failure so the next load-more asks for the same page again.
                    page++;
                    presenter.getGoodsDetailListData(page, caid);
                    showFragLoading();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Going back to page 1 makes the result replace the list instead of appending to
                // it.
                page = 1;
                presenter.getGoodsDetailListData(page, caid);
                showFragLoading();
            }
        });
        //产品搜索框的键盘监听事件
        inputTxtEdt.setOnEditorActionListener((view, actionId, event) -> {
            // Only the keyboard search action is handled; returning false for any other action
            // leaves it to the EditText's default handling. The trimmed text may be empty and is
            // passed on as it is.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String text = inputTxtEdt.getText().toString().trim();
                startActivity(new Intent(getActivity(), GoodsListActivity.class).putExtra("keywords", text).putExtra("pageFlag", MALL_PAGE_FLAG));
                //隐藏软键盘
                KeyboardUtils.hideKeyboard(inputTxtEdt);
                return true;
            }
            return false;
        });
        //防止双击
        RxView.clicks(searchBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(
                        s -> {
                            //点击搜索按钮时跳转到搜索页面
                            String text = inputTxtEdt.getText().toString().trim();
                            //隐藏软键盘
                            KeyboardUtils.hideKeyboard(inputTxtEdt);
                            // Opens the same screen with the same extras as the keyboard search
                            // action, and only the first click in each 500 ms window gets here.
                            startActivity(new Intent(getActivity(), GoodsListActivity.class).putExtra("keywords", text).putExtra("pageFlag", MALL_PAGE_FLAG));
                            KeyboardUtils.hideKeyboard(inputTxtEdt);
                        }
                );
        //设置左侧的分类列表
        if (goodsTypeAdapter == null) {
            // Created only when null, so a recreated view reuses the existing adapter. The adapter
            // calls this back with a chosen category: its caid and name become current and page 1
            // is reloaded.
            goodsTypeAdapter = new MallTypeAdpter(getContext(), (caid, typeName) -> {
                this.caid = caid;
                this.typeName = typeName;
                //更新数据
                page = 1;
                //显示加载进度框
                showFragLoading();
                // The lambda parameter caid shadows the field, so this.caid is used to read the
                // value just stored.
                presenter.getGoodsDetailListData(page, this.caid);
            });
        }
        // Clicking a group selects that group's category from the adapter's data and reloads page
        // 1. Returning false lets ExpandableListView still expand or collapse the group.
        typeNameRcy.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                caid = goodsTypeAdapter.getData().get(groupPosition).getCaid();
                typeName = goodsTypeAdapter.getData().get(groupPosition).getName();
                //更新数据
                page = 1;
                goodsTypeAdapter.resetposition();
                //显示加载进度框
                showFragLoading();
                presenter.getGoodsDetailListData(page, caid);
                return false;
            }
        });
        //设置商品点击事件
        if (detailAdapter == null) {
            detailAdapter = new MallGoodsDetailAdapter(getActivity(), (position, goodsId) -> {
                //点击商品跳转到商品详情,goodsId
                startActivity(new Intent(getActivity(), GoodsDetailActivity.class).putExtra("goodsId", goodsId).putExtra("pageFlag", MALL_PAGE_FLAG));
            });
        }
        typeNameRcy.setAdapter(goodsTypeAdapter);
        detailRcy.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
        detailRcy.setAdapter(detailAdapter);
        //获取分类数据
        presenter.getGoodsTypeData();
        // onGoodsTypeDataResult hides this, then shows it again for the banner request.
        showFragLoading();

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Acts only when the page becomes visible. activity is null until onAttach, so a call made
        // before attachment changes nothing.
        if (isVisibleToUser) {

            if (activity != null) {
                //显示主activity上面的title view
                activity.showTitleView();
                activity.setTitle("商城");
                activity.showBackIco(false);

            }
        }

    }

    @Override
    public void onBannerDataResult(boolean result, int code, MallBannersbeans beans, String msg) {
        hideFragLoading();
        // On failure the banner stays as it was. beans is null for failed requests, so it is read
        // only inside this check.
        if (result && (code == 200)) {
            //获取到banner数据
            detailAdapter.setBannerData(beans.getBody());
        }
    }

    @Override
    public void onGoodsTypeDataResult(boolean success, int code, MallTypeitemBeans bean, String msg) {
        hideFragLoading();
        // These checks skip a missing or empty category list. In that case caid keeps its old
        // value, and the banner request below still runs.
        if (success && (code == 200) && (bean.getBody().getCates() != null) && !bean.getBody().getCates().isEmpty()) {
            goodsTypeAdapter.setData(bean.getBody().getCates());
            // The first category becomes the selected one and also the one whose goods list shows
            // the banner.
            this.caid = bean.getBody().getCates().get(0).getCaid();
            this.showBannerId = bean.getBody().getCates().get(0).getCaid();
            this.typeName = bean.getBody().getCates().get(0).getName();
            page = 1;
            //加载商品分类数据
            presenter.getGoodsDetailListData(this.page, this.caid);
        }
        //获取banner数据
        presenter.getBannerData();
        // The goods request and the banner request may now both be pending, and whichever result
        // arrives first hides this indicator.
        showFragLoading();
    }

    @Override
    public void onGoodsDetailListDataResult(boolean success, int code, MallGoodsDetailListBean bean, String msg) {
        hideFragLoading();
        // Both calls run on every result, even a failure, so whichever of refresh or load-more
        // started the request is ended.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (success && (code == 200)) {
            List<MallGoodsDetailListBean.BodyBean.DataBean> data = bean.getBody().getData();
            // The server's page replaces the local counter, so the next load-more continues from
            // the page that was actually loaded.
            page = bean.getBody().getPage();
            maxPage = bean.getBody().getMaxpage();
            //判断是否加载更多
            if (page == 1) {
                // The banner is shown only while the selected category is the first one from the
                // category list; picking any other category calls showBanner(false).
                detailAdapter.showBanner(caid.equals(showBannerId));
                //重新赋值
                detailAdapter.setDetailData(data, typeName);

            } else {
                detailAdapter.showBanner(caid.equals(showBannerId));
                // The new page is appended to the list the adapter returns, and that list is set
                // again, so rows add up across pages: for example, 10 rows from page 1 plus 10
                // from page 2 give 20.
                List<MallGoodsDetailListBean.BodyBean.DataBean> oldList = detailAdapter.getData();
                oldList.addAll(data);
                detailAdapter.setDetailData(oldList, typeName);
            }
        } else {
            // msg is either the exception's message or the presenter's fixed failure text.
            ToastUtils.showToast(getActivity(), msg);
            // Only a load-more has page above 1 here: it gives back the page it did not get.
            if (page > 1) {
                page--;
            }
        }
    }
}
