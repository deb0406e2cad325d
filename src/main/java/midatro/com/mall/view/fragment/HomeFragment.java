/*
 * Shows the home screen as a two-column grid: the first row is a header filled from the index
 * data, and pages of goods are appended below it as they load. On creation it injects its
 * presenter and wires up the list, search bar, keyboard listener and pull-to-refresh. It then asks
 * for the header, and each header result triggers a goods page request. Each successful goods
 * result is added to the shared list, and every goods result ends the refresh animations. The page
 * field holds the next page to ask for: it moves forward right after each request and steps back
 * when a request fails. Taps on items and on the search bar open other screens, and a result
 * returned from the detail screen is passed to the callback that the host set.
 */
package midatro.com.mall.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.HomeListAdapter;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseFragment;
import midatro.com.mall.bean.HomeGoodsDetailBean;
import midatro.com.mall.bean.IndexBean;
import midatro.com.mall.customview.SearchAndShoppingView;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.KeybordIsshowListener;
import midatro.com.mall.utils.ToastUtils;
import midatro.com.mall.utils.functions.Action0;
import midatro.com.mall.utils.functions.Action2;
import midatro.com.mall.view.activity.GoodsDetailActivity;
import midatro.com.mall.view.activity.GoodsListActivity;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.MenDianActivity;

public class HomeFragment extends BaseFragment implements HomeContract.View {

    @Inject
    HomePresenter presenter;
    private View view;
    RecyclerView homeListRcy;
    SmartRefreshLayout refreshLayout;
    HomeListAdapter adapter;
    private List<HomeGoodsDetailBean.BodyBean.DataBean> datas;
    /**
     * Page size sent with every goods request.
     */
    private int num = 10;
    /**
     * Next page number to request. It is raised just after each request is sent, so after page 1
     * has been asked for it holds 2.
     */
    private int page = 1;
    /**
     * Last page reported by the server. Load-more stops once page passes it.
     */
    private int maxPage = 1;
    private String goodsId;
    //判断来源首页
    public static final int HOME_SEARCH_FLAG = 1002;
    public static final int HOME_PAGE_REQ = 1003;
    SearchAndShoppingView searchAndShoppingView;
    private StoreHolder storeHolder;
    /**
     * Host activity, set in onAttach. It is null until the fragment is attached.
     */
    MainActivity activity;
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Injection must come before initData, because initData calls the presenter at once.
        DaggerHomeComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .homePresenterModule(new HomePresenterModule(this))
                .build()
                .inject(this);
        storeHolder = new StoreHolder(getActivity().getApplication());

        view = inflater.inflate(R.layout.fragment_home, container, false);
        initData();


        return view;
    }

    /**
     * Receives the result code and goods id when the detail screen returns. The host sets it
     * through setCallBack.
     */
    Action2<Integer,String>callBack;

    public void setCallBack(Action2<Integer,String> callBack){
        this.callBack=callBack;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a MainActivity, since any other activity makes this cast throw
        // ClassCastException.
        this.activity= (MainActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Each time the page becomes visible, the loaded goods are dropped and page 1 is fetched
        // again.
        if(isVisibleToUser){
            if(activity!=null){
                activity.hideTitleView();

            }
            if(datas!=null&&!datas.isEmpty()){
                datas.clear();

            }
            // presenter is still null if this runs before onCreateView has injected it, so the
            // request is skipped in that case.
            if(presenter!=null){
                page=1;
                //请求列表数据
                presenter.getGoodsLiseData(page, num);
                // After this, page is 2, which is the page that load-more will ask for next.
                page++;
            }
        }
    }

    private void initData() {
        homeListRcy = $(view,R.id.rcy_home);
        searchAndShoppingView = $(view, R.id.view_search_v);
        refreshLayout = $(view, R.id.smart_refresh_lyt);
        datas = new ArrayList<>();
        //设置列表模式
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Position 0 is the header and spans both columns. Every other item takes one
                // column, so goods sit two per row.
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        homeListRcy.setLayoutManager(layoutManager);
        // The adapter is built only when none exists yet, so a recreated view reuses the same
        // adapter and its data.
        if(adapter == null){
            adapter = new HomeListAdapter(getActivity(), (id,data) -> {
                // A missing or empty id opens nothing.
                if(id==null||("").equals(id)){
                    return;
                }
                // An id containing a comma opens the goods list screen with that id. A single id
                // opens the detail screen for a result, which onActivityResult handles.
                if(id.contains(",")){
                    startActivity(new Intent(getActivity(), GoodsListActivity.class).putExtra("goodsId",id));
                }else {
                    startActivityForResult(new Intent(getActivity(), GoodsDetailActivity.class).putExtra("goodsId",id),HOME_PAGE_REQ);
                }
            });

        }
        searchAndShoppingView.setCallBack((type, data) -> {
            if(type==SearchAndShoppingView.SEARCH_FLAG){
                startActivity(new Intent(getActivity(),GoodsListActivity.class).putExtra("keywords",data).putExtra("pageFlag",HOME_SEARCH_FLAG));
            }
        });
        searchAndShoppingView.setLeft(new Action0() {
            @Override
            public void call() {
                // The store screen opens only for a logged-in user; otherwise the tap does
                // nothing.
                if(storeHolder.isIsLogin()){
                   startActivity(new Intent(getContext(),MenDianActivity.class));
                }

            }
        });
        KeybordIsshowListener.setListener(getActivity(), new KeybordIsshowListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {

            }

            @Override
            public void keyBoardHide(int height) {
                // Hiding the soft keyboard acts like a tap on the search view's cancel button.
                searchAndShoppingView.clickCancelBtn();
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(getContext()));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getContext()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

                // Example: with maxPage 3, once page 3 has been requested page is 4. The next pull
                // then shows a toast and ends the load-more animation without sending a request.
                if(page>maxPage){
                    ToastUtils.showToast(getActivity(),"没有更多数据了");
                    refreshLayout.finishLoadMore();
                }else {
                    presenter.getGoodsLiseData(page, num);
                    showFragLoading();
                    page++;
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Refresh drops all loaded goods and restarts from page 1, and the reply refills
                // the list.
                if(datas!=null&&!datas.isEmpty()){
                    datas.clear();

                }
                page=1;
                presenter.getGoodsLiseData(page, num);
                showFragLoading();
                page++;

            }
        });
        homeListRcy.setAdapter(adapter);
        if(activity!=null){
            activity.hideTitleView();

        }

        // Only the header is requested here. Its result, handled in onIndexDetailDataResult, then
        // requests the first goods page.
        presenter.getIndexDetailData();
        showFragLoading();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //返回刷新列表
        if(resultCode==GoodsDetailActivity.GO_SHOPPING_CART_REQ){
            if(data!=null){
                 goodsId = data.getStringExtra("goodsId");

            }
            callBack.call(GoodsDetailActivity.GO_SHOPPING_CART_REQ,goodsId);
        }
    }

    @Override
    public void onIndexDetailDataResult(boolean success, int code, IndexBean indexBean, String message) {
        hideFragLoading();
        // A header failure only shows the message; the goods page below is still requested.
        if(success&&code==200){
            adapter.setHeadData(indexBean);
        }else {
            ToastUtils.showToast(getActivity(),message);
        }
        presenter.getGoodsLiseData(page, num);
        showFragLoading();
        page++;
    }

    @Override
    public void onGoodsLiseDataResult(boolean success, int code, HomeGoodsDetailBean homeGoodsDetailBean, String msg) {

        hideFragLoading();
        // Both animations are ended whatever the outcome, because the reply may answer either a
        // refresh or a load-more.
        if(refreshLayout!=null){
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        if(success&&code==200){

            List<HomeGoodsDetailBean.BodyBean.DataBean> goodsBeans = homeGoodsDetailBean.getBody().getData();
            if(goodsBeans!=null&&!goodsBeans.isEmpty()){
                // Goods are appended, so the adapter always receives the whole list built up so
                // far.
                datas.addAll(goodsBeans);

            }
            maxPage = homeGoodsDetailBean.getBody().getMaxpage();
            adapter.setGoodsListData(datas);

        }else if(code==40000){

            // For code 40000 no toast is shown, and page is stepped back so that the failed page
            // is asked for again. Example: page 3 was requested, so page became 4 and now returns
            // to 3. A page of zero or below is reset to 1.
            if(page>0){
                page=page-1;
            }else {
                page=1;
            }

        }else {

            // Other failures show the server's message and step page back in the same way.
            ToastUtils.showToast(getActivity(),msg);
            if(page>0){
                page=page-1;
            }else {
                page=1;
            }

        }

    }



}
