/*
 * Shows a paged, pull-to-refresh list of a user's recommended members. onCreate injects a
 * MyRecommendPresenter wired to this activity as its view, then reads the uid and member level
 * from the intent. It requests page 1. Refresh, load-more and the empty view's retry all go
 * through presenter.getMyRecommendData. The results come back in onMyRecommendDataResult, which
 * appends items to the shared data list, records maxPage and switches between the list and the
 * empty view. The page field tracks the last page requested; maxPage comes from the most recent
 * successful response.
 */
package midatro.com.mall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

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

public class MyRecommendActivity extends BaseTitleActivity implements MyRecommendContract.View {
    @Inject
    MyRecommendPresenter presenter;

    RecyclerView mRecommendDetailRcy;

    CommonEmptyView emptyView;

    SmartRefreshLayout refreshLayout;

    public static final int FIRST_PAGE = 1;
    /**
     * The last page requested; load-more moves it forward and a failed load moves it back by one.
     */
    private int page = FIRST_PAGE;
    /**
     * Stays 0 until the first successful response, so load-more before any data arrives only shows
     * the no-more-data toast.
     */
    private int maxPage = 0;

    private MyRecommendDetailAdapter adapter;
    private List<MyRecommendBean.BodyBean.ItemsBean> data;

    private String uid;
    private String member_level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend);
        DaggerMyRecommendComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .myRecommendPresenterModule(new MyRecommendPresenterModule(this))
                .build()
                .inject(this);

        uid = getIntent().getStringExtra("uid");
        member_level = getIntent().getStringExtra("member_level");
        // A missing or empty extra becomes "0" before it is handed to the adapter.
        member_level = TextUtils.isEmpty(member_level)?"0":member_level;
        setTitle(R.string.my_recommend);
        initData();
    }

    private void initData() {
        mRecommendDetailRcy = $(R.id.rcy_recommend_detail);
        emptyView = $(R.id.com_empty_view);
        refreshLayout = $(R.id.smart_refresh_lyt);
        data = new ArrayList<>();
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        WaveSwipeHeader header = new WaveSwipeHeader(this);
        header.setPrimaryColors(this.getResources().getColor(R.color.b72d40));
        refreshLayout.setRefreshHeader(header);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecommendDetailRcy.setLayoutManager(manager);
        if (adapter == null) {
            // The lambda's uid is the clicked row's uid and shadows the field. subFlag must be a
            // decimal integer string for parseInt, and only a value above 0 opens the second-level
            // list.
            adapter = new MyRecommendDetailAdapter(this, 1, (uid, subFlag) -> {
                if (Integer.parseInt(subFlag) > 0) {
                    startActivity(new Intent(this, RecommendSecondActivity.class).putExtra("uid", uid));
                }
            },member_level);
        }

        mRecommendDetailRcy.setAdapter(adapter);

        // Retry from the empty view restarts at page 1 in the same way as pull-to-refresh.
        emptyView.setRefreshCallBack(() -> {
            page = FIRST_PAGE;
            presenter.getMyRecommendData(page, uid);
            // Clearing after the call still runs before the response is appended, because the
            // presenter delivers results later on the main thread.
            if (!data.isEmpty()) {
                data.clear();
            }
        });

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with maxPage 3 and page 2, page becomes 3 and is requested; at page 3
                // the spinners stop and a no-more-data toast is shown instead.
                if (maxPage > page) {
                    page++;
                    presenter.getMyRecommendData(page, uid);
                    showLoading();
                } else {
                    refreshLayout.finishLoadMore();
                    refreshLayout.finishRefresh();
                    ToastUtils.showToast(MyRecommendActivity.this, "没有更多数据了");
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                page = FIRST_PAGE;
                presenter.getMyRecommendData(page, uid);
                if (!data.isEmpty()) {
                    data.clear();
                }
            }
        });

        presenter.getMyRecommendData(page, uid);
        showLoading();
    }

    @Override
    public void onMyRecommendDataResult(boolean isSuccess, int code, MyRecommendBean result, String error) {
        // Every spinner is stopped first, on success and on failure, so no indicator is left
        // running.
        hideLoading();
        emptyView.finshRefresh();
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // Success needs all three conditions; a 200 code with a null bean falls into the error
        // branch.
        if (isSuccess && result != null && code == 200) {
            maxPage = result.getBody().getMaxpage();
            if (result.getBody().getItems() != null && !result.getBody().getItems().isEmpty()) {
                // New items are appended; a refresh empties the list beforehand, so page 1
                // replaces the old rows and later pages extend them.
                data.addAll(result.getBody().getItems());
            }
            // If the accumulated list is empty, the empty view replaces the list, including when
            // page 1 returns no items.
            if (data == null || data.isEmpty()) {
                emptyView.setVisibility(android.view.View.VISIBLE);
                mRecommendDetailRcy.setVisibility(android.view.View.GONE);
            } else {
                emptyView.setVisibility(android.view.View.GONE);
                mRecommendDetailRcy.setVisibility(android.view.View.VISIBLE);
                adapter.setData(data);
            }
        } else {
            // When the device is offline, the network alert is shown instead of the server
            // message.
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.showNetErrorAlert(this);
            } else {
                ToastUtils.showToast(this, error);
            }
            // step back from the page that failed to load
            page = page >= FIRST_PAGE?page - 1:FIRST_PAGE;
        }
    }
}
