/*
 * Shows categories or brands in a four-column grid, with a search box and pull-to-refresh paging.
 * onCreateView has Dagger inject the presenter, wires the views and listeners, and reloads if the
 * tab is already visible. Becoming visible or refreshing clears the list for the current type and
 * asks for page 1, while load more asks for the next brand page. The presenter answers through
 * onCateDetailDataResult, which flattens each entry and its children into grid rows, appends them
 * to cateData or brandData according to type, and hands that list to the adapter. Tapping an item
 * or searching opens GoodsListActivity.
 */
package midatro.com.mall.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.WaveSwipeHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.CategoryAndBrandAdapter;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseFragment;
import midatro.com.mall.bean.CategoryBean;
import midatro.com.mall.bean.CategoryDetailBean;
import midatro.com.mall.customview.SearchAndShoppingView;
import midatro.com.mall.utils.KeybordIsshowListener;
import midatro.com.mall.utils.ToastUtils;
import midatro.com.mall.view.activity.GoodsListActivity;
import midatro.com.mall.view.activity.MainActivity;

//商品分类
public class ClassificationFragment extends BaseFragment implements ClassificationContract.View{
    public static final int CLASSIFICATION_PAGE_FLAG=10001;
    MainActivity activity;
    @Inject
    ClassificationPresenter presenter;
    RecyclerView cateDetailRcy;
    SearchAndShoppingView searchAndShoppingView;
    SmartRefreshLayout  refreshLayout;

    /**
     * Picks which list, page counter and max page the refresh and result paths use: 1 means
     * category, and any other value means brand.
     */
    private int type=2;//刷新的类型，1是分类刷新，2是品牌刷新
    CategoryAndBrandAdapter adapter;
    private View view;

    String showType="brand";//展示页面  brand 品牌页面 cate 分类页面
    /**
     * Page counters hold the next page to ask for: a reload sets one to 1, requests that page and
     * leaves the counter at 2.
     */
    private  int catePage=1;//分类的页码
    private  int brandPage=1;//品牌的页码
    /**
     * Max pages start at 1 and are replaced from the body of each successful reply.
     */
    private  int  cateMaxPage=1;//分类的最大页码
    private  int brandMaxPage=1;//品牌的最大页码
    /**
     * Rows gathered over all pages loaded since the last reload; each reply is appended here, and
     * the whole list goes to the adapter.
     */
    List<CategoryDetailBean> cateData=new ArrayList<>();
    List<CategoryDetailBean> brandData=new ArrayList<>();
    public static ClassificationFragment newInstance() {
        return new ClassificationFragment();
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Injection comes before the visibility check below, which needs the presenter in order to
        // request data.
        DaggerClassificationComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .classificationPresenterModule(new ClassificationPresenterModule(this))
                .build().inject(this);
        view = inflater.inflate(R.layout.fragment_classification, container, false);
        initData();
        // A tab made visible before its view existed (a pager's first page) loads now.
        if (getUserVisibleHint()) {
            setUserVisibleHint(true);
        }
        return view;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        this.activity = (MainActivity) activity;
    }

    private void  initData(){
        cateDetailRcy= this.$(view,R.id.rcy_cate_detail);
        searchAndShoppingView=this.$(view,R.id.view_search_view);
        refreshLayout = this.$(view,R.id.smart_refresh_lyt);
        // Four columns; the same layout manager is also handed to the adapter.
        GridLayoutManager  layoutManager=new GridLayoutManager(getActivity(),4);
        cateDetailRcy.setLayoutManager(layoutManager);
        // A tapped item gives its type and caid, which are passed on to GoodsListActivity together
        // with this page's flag.
        adapter=new CategoryAndBrandAdapter(layoutManager, getActivity(), (integer, caid) -> {
            startActivity(new Intent(getActivity(), GoodsListActivity.class).putExtra("pageFlag",CLASSIFICATION_PAGE_FLAG).putExtra("type",integer).putExtra("caid",caid));
        });
        cateDetailRcy.setAdapter(adapter);
        searchAndShoppingView.setCallBack((integer, s) -> {
            if (integer == SearchAndShoppingView.SEARCH_FLAG) {
                // A search goes straight to GoodsListActivity with the text as keywords; this grid
                // is not filtered.
                startActivity(new Intent(getActivity(), GoodsListActivity.class).putExtra("keywords",s).putExtra("pageFlag",CLASSIFICATION_PAGE_FLAG));
            }
        });
        KeybordIsshowListener.setListener(getActivity(), new KeybordIsshowListener.OnSoftKeyBoardChangeListener() {
            public void keyBoardShow(int height) {

            }

            public void keyBoardHide(int height) {
                // Hiding the soft keyboard calls the search view's cancel action.
                ClassificationFragment.this.searchAndShoppingView.clickCancelBtn();
            }
        });



        /*刷新初始化*/
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        //刷新头部
        WaveSwipeHeader header = new WaveSwipeHeader(Objects.requireNonNull(getActivity()));
        //刷新底部
        ClassicsFooter footer = new ClassicsFooter(getActivity());
        refreshLayout.setRefreshHeader(header);
        refreshLayout.setRefreshFooter(footer);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Each listener first closes the other animation; its own animation ends in
                // onCateDetailDataResult when the reply arrives, or right here when there is
                // nothing more to load.
                refreshlayout.finishRefresh();
                // Load more always pages through brands. For example, with a max page of 3,
                // brandPage is 2 after a reload, so the next two pulls ask for pages 2 and 3;
                // brandPage is then 4 and only the toast shows.
                if(brandPage>brandMaxPage){
                    ToastUtils.showToast(getActivity(),"没有更多数据了");
                    refreshlayout.finishLoadMore();
                    return;
                }
                presenter.getCateDetailData(showType,brandPage);
                showFragLoading();
                brandPage++;

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                refreshlayout.finishLoadMore();
                if(type==1){
                    if(!cateData.isEmpty()){
                        cateData.clear();
                    }
                    //头部刷新 分类刷新
                    presenter.getCateDetailData(showType,catePage=1);
                    showFragLoading();
                    catePage++;
                }else{
                    if(!brandData.isEmpty()){
                        brandData.clear();
                    }
                    //头部刷新 品牌刷新
                    presenter.getCateDetailData(showType,brandPage=1);
                    showFragLoading();
                    brandPage++;
                }

            }
        });
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (activity != null) {
                activity.hideTitleView();
            }
            // Lists are emptied before page 1 is requested, so the reply starts them afresh
            // instead of adding to old rows.
            if(cateData!=null && !cateData.isEmpty()){
                cateData.clear();
            }
            if(brandData!=null && !brandData.isEmpty()){
                brandData.clear();
            }
            // Each time the tab becomes visible, the lists are cleared and page 1 is reloaded. The
            // presenter is null until onCreateView has injected it; onCreateView then calls this
            // again if the tab is visible already.
            if(presenter!=null){
                switch (type){
                    case 1:
                        //分类
                        presenter.getCateDetailData(showType,catePage=1);
                        showFragLoading();
                        catePage++;
                        break;
                    default:
                        //品牌
                        presenter.getCateDetailData(showType,brandPage=1);
                        showFragLoading();
                        brandPage++;
                        break;
                }
            }
        }
    }


    @Override
    public void onCateDetailDataResult(boolean isSuccess, int code, CategoryBean data, String msg) {
        // The loader and both animations end here whatever the outcome, since refresh and load
        // more leave them running.
        hideFragLoading();
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Rows are built only when the call succeeded and the code is 200; anything else shows msg
        // and steps the page counter back.
        if(isSuccess && code==200){
            List<CategoryBean.BodyBean.DataBean> list= data.getBody().getData();
            //将数据重新组装下
            List<CategoryDetailBean> rows=new ArrayList<>();
            // For example, an entry with two children yields a header row (type 1), then two child
            // rows (type 2) that carry caid, shop and brand ids, then a tail row (type 3). An
            // entry without children yields only its header.
            for (CategoryBean.BodyBean.DataBean dataBean : list) {
                CategoryDetailBean detailBean = new CategoryDetailBean();
                detailBean.setItemType(1);
                detailBean.setName(dataBean.getName());
                detailBean.setNames(dataBean.getNames());
                detailBean.setPic_url(dataBean.getPic_url());
                rows.add(detailBean);
                List<CategoryBean.BodyBean.DataBean.SonBeanX> sons = list.get(list.indexOf(dataBean)).getSon();
                if(sons!=null && !sons.isEmpty()){
                    for (CategoryBean.BodyBean.DataBean.SonBeanX sonBean : sons) {
                        CategoryDetailBean sonDetailBean = new CategoryDetailBean();
                        sonDetailBean.setNames(sonBean.getNames());
                        sonDetailBean.setName(sonBean.getName());
                        sonDetailBean.setItemType(2);
                        sonDetailBean.setCaid(sonBean.getCaid());
                        sonDetailBean.setPic_url(sonBean.getPic_url());
                        sonDetailBean.setShopid(sonBean.getShopid());
                        sonDetailBean.setBrand_id(sonBean.getBrand_id());
                        rows.add(sonDetailBean);
                    }
                    CategoryDetailBean cateDetailTail = new CategoryDetailBean();
                    cateDetailTail.setItemType(3);
                    rows.add(cateDetailTail);
                }
            }
            //刷新不同类型的数据
            if(type==1){
                cateMaxPage=data.getBody().getMaxpage();
                cateData.addAll(rows);
                adapter.setData(cateData,type);

            }else{
                brandMaxPage=data.getBody().getMaxpage();
                brandData.addAll(rows);
                adapter.setData(brandData,type);
            }
        }else{
            ToastUtils.showToast(getActivity(),msg);
            if(type==1){
                // The counter was advanced when the request went out, so it is moved back and the
                // failed page is asked for again next time: 4 becomes 3. The post-decrement tests
                // the old value, and if that was 0 or less, the counter becomes 1.
                catePage=catePage-->0?catePage:1;
            }else{
                brandPage=brandPage-->0?brandPage:1;
            }
        }
    }

}
