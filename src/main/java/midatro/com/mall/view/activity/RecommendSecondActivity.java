/*
 * Shows one user's recommendation list, chosen by the "uid" extra, with pull-to-refresh and
 * load-more. initData binds the views, wires the refresh, load-more and empty-view retry handlers,
 * and sends the first request for page 1. Every reply arrives in onMyRecommendDataResult, which
 * appends items to data and switches between the list and the empty view. Here page holds the last
 * page requested, not the next one, and maxPage comes from the latest successful reply.
 */
package midatro.com.mall.view.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.scwang.smartrefresh.header.WaveSwipeHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.MyRecommendDetailAdapter;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.MyRecommendBean;
import midatro.com.mall.customview.CommonEmptyView;
import midatro.com.mall.utils.NetworkUtils;
import midatro.com.mall.utils.ToastUtils;

public class RecommendSecondActivity extends BaseTitleActivity implements MyRecommendContract.View {
    public static final int SECOND_PAGE = 2;

    RecyclerView mRecommendDetailRcy;
    CommonEmptyView emptyView;
    SmartRefreshLayout refreshLayout;
    private int maxPage = 0;

    /**
     * Rows from every page loaded since the last refresh; both pull-down refresh and the
     * empty-view retry clear it.
     */
    private List<MyRecommendBean.BodyBean.ItemsBean> data;
    private MyRecommendDetailAdapter adapter;
    private int page = 1;
    /**
     * Passed unchanged with every request; it is null if the starting intent carries no "uid"
     * extra.
     */
    private String uid;

    @Inject
    MyRecommendPresenter presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend);
        // 初始化presenter
        DaggerMyRecommendComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .myRecommendPresenterModule(new MyRecommendPresenterModule(this))
                .build()
                .inject(this);
        // The injection above must finish before initData, which sends the first request through
        // the presenter.
        uid = getIntent().getStringExtra("uid");
        setTitle(R.string.my_recommend);
        initData();


    }

    private void initData() {
        mRecommendDetailRcy = $(R.id.rcy_recommend_detail);
        emptyView = $(R.id.com_empty_view);
        refreshLayout = $(R.id.smart_refresh_lyt);

        data = new ArrayList<>();
        //刷新
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        WaveSwipeHeader header = new WaveSwipeHeader(this);
        header.setPrimaryColors(getResources().getColor(R.color.b72d40));
        refreshLayout.setRefreshHeader(header);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mRecommendDetailRcy.setLayoutManager(manager);
        if (adapter == null) {
            adapter = new MyRecommendDetailAdapter(this,SECOND_PAGE,(id, s) -> {

            },"0");
        }
        mRecommendDetailRcy.setAdapter(adapter);

        // A retry from the empty view restarts at page 1 the same way a pull-down refresh does,
        // clearing the rows so the reply starts a fresh list.
        emptyView.setRefreshCallBack(() -> {
            page = 1;

            presenter.getMyRecommendData(page, uid);
            if (!data.isEmpty()) data.clear();

        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // page is pre-incremented, so with maxPage 3 pulls request pages 2 and 3, and the
                // next pull finds 3 > 3 false and shows the no-more-data toast without sending a
                // request.
                if (maxPage > page) {
                    presenter.getMyRecommendData(++page, uid);
                    showLoading();
                } else {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    ToastUtils.showToast(RecommendSecondActivity.this, "没有更多数据了");
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resets to page 1 and empties the rows, so the reply replaces the list instead of
                // extending it.
                page = 1;
                presenter.getMyRecommendData(page, uid);
                if (!data.isEmpty()) data.clear();
            }
        });

        // The first load uses page 1 from the field initializer.
        presenter.getMyRecommendData(page, uid);
        showLoading();

    }

    @Override
    public void onMyRecommendDataResult(boolean success, int code, MyRecommendBean result, String msg) {
        hideLoading();
        // Stops every indicator that could have started the request: the loading display, the
        // empty view's retry, the header and the footer.
        emptyView.finshRefresh();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (success && result != null && code == 200) {
            maxPage = result.getBody().getMaxpage();
            // A null or empty item list is skipped, so a page with no rows leaves data unchanged;
            // the empty view appears only if nothing has been loaded at all.
            if (result.getBody().getItems() != null && !result.getBody().getItems().isEmpty()) {
                data.addAll(result.getBody().getItems());
            }
            if (data != null && !data.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                mRecommendDetailRcy.setVisibility(View.VISIBLE);
                adapter.setData(data);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                mRecommendDetailRcy.setVisibility(View.GONE);
            }


        } else {
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.showNetErrorAlert(this);
            } else {
                ToastUtils.showToast(this, msg);
            }
            // Rolls back the ++page from load-more so the same page is tried next time; for
            // example, a failed page 3 brings page back to 2. A value below 0 is reset to 1.
            page--;
            if (page < 0) page = 1;
        }

    }


}
