/*
 * Shows a paged, load-more list of entries plus a headline amount, in one of two modes picked by
 * the "flag" extra: mode 0 asks the presenter for today's earnings, and mode 1 asks for the
 * balance and shows a recharge button. onCreate injects the presenter, binds the views in
 * initData, then calls setPageTitle to send the first page request. Replies land in the four
 * result callbacks, which append items to itemsBeans, pass the whole list to the adapter and
 * switch between the list and the empty view. The load-more listener and the callbacks share the
 * page and maxPage fields, which decide whether another page can be requested.
 */
package midatro.com.mall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.PersonalCenterCommonAdapter;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.PersonaCenterTodayEarningsBean;
import midatro.com.mall.customview.CommonEmptyView;
import midatro.com.mall.utils.DensityUtils;
import midatro.com.mall.utils.NetworkUtils;
import midatro.com.mall.utils.StringUtils;
import midatro.com.mall.utils.ToastUtils;

/**
 * 个人中心，公用界面  flag = 0,代表从 “今日收益”点击进入，flag = 1,代表从 “余额”点击进入
 */
public class PersonalCenterGeneralActivity extends BaseTitleActivity implements PersonaCenterEarningsContract.View {

    private PersonalCenterCommonAdapter centerCommonAdapter;
    private int flag;//从哪里进入
    /**
     * Holds every row loaded so far across pages; the callbacks append to it and hand this same
     * list to the adapter, and setPageTitle clears it before reloading page 1.
     */
    private List<PersonaCenterTodayEarningsBean.BodyBean.ItemsBean> itemsBeans;
    private CommonEmptyView emptyView;
    /**
     * Next page number to request, not the last one loaded: each request is sent with the current
     * value and then incremented, so after the first load it is 2.
     */
    private int page = 1;
    /**
     * Page count from the latest successful reply; it stays 0 until a reply arrives, so before
     * that load-more finds nothing to fetch (2 <= 0 is false).
     */
    private int maxPage = 0;

    /**
     * Used both as the request code for the recharge screen and as the result code that screen
     * must return for the balance to reload.
     */
    public static final int CHONGZHI_REQUEST_CODE = 1001;


    TextView mItemTitle;
    TextView mMoney;
    RecyclerView mDetailListRcy;
    Button chongzhibt;
    SmartRefreshLayout refreshLayout;


    /**
     * Left package-private so the members injector in this package can assign it; it is null until
     * the injection call in onCreate runs.
     */
    @Inject
    PersonaCenterEarningsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_center_general);
        // Injection has to come before setPageTitle, which calls the presenter straight away.
        DaggerPersonaCenterEarningsComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .personaCenterEarningsPresenterModule(new PersonaCenterEarningsPresenterModule(this))
                .build()
                .inject(this);

        // A missing extra defaults to 0, so the screen opens in today's-earnings mode.
        flag = getIntent().getIntExtra("flag",0);
        // initData binds the views and creates itemsBeans before setPageTitle, which writes to the
        // title view, toggles the recharge button and clears the list.
        initData();
        setPageTitle();
    }

    /**
     * Sets the mode's title and button visibility and restarts loading from page 1; for a flag
     * other than 0 or 1 it does nothing. It is also the path that reloads the balance after a
     * recharge.
     */
    private void setPageTitle() {
        if (flag == 0) {
            //今日收益
            setTitle(R.string.today_earnings);
            mItemTitle.setText(R.string.today_earnings);
            // Clearing first keeps a reload from appending page 1 onto rows already shown.
            if (itemsBeans != null && !itemsBeans.isEmpty()) itemsBeans.clear();
            chongzhibt.setVisibility(View.GONE);
            page = 1;
            presenter.getTodayEarnings( page);
            showLoading();
            // Moves the counter past the page just requested, so the next load-more asks for page
            // 2.
            page++;
        } else if (flag == 1) {
            setTitle("余额");
            mItemTitle.setText("余额");
            chongzhibt.setVisibility(View.VISIBLE);
            if (itemsBeans != null && !itemsBeans.isEmpty()) itemsBeans.clear();
            page = 1;
            presenter.getYue(page);
            showLoading();
            page++;
        }
    }

    private void initData() {

        chongzhibt = $(R.id.chongzhi);
        mItemTitle = $(R.id.tv_item_title);
        mMoney = $(R.id.tv_money);
        mDetailListRcy = $(R.id.rcy_detail_list);
        emptyView = $(R.id.com_empty_view);

        //下拉刷新设置
        refreshLayout = $(R.id.smart_refresh_lyt);
        // Pull-down refresh is off; the list only grows through load-more, and only setPageTitle
        // does a full reload.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setRefreshFooter(new ClassicsFooter(this));
        //初始化列表数据以及设置adapter
        itemsBeans = new ArrayList<>();
        if (centerCommonAdapter == null) centerCommonAdapter = new PersonalCenterCommonAdapter(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mDetailListRcy.setLayoutManager(manager);
        mDetailListRcy.setAdapter(centerCommonAdapter);

        //上拉加载
        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Any flag other than 0 goes to the balance branch here. Example with maxPage 3: pulls
            // request pages 2 and 3 (page becomes 3, then 4), and the next pull finds 4 > 3 and
            // shows the no-more-data toast.
            if (flag == 0) {
                //今日收益
                if (page <= maxPage) {
                    presenter.getTodayEarnings( page );
                    showLoading();
                    page++;
                } else {
                    ToastUtils.showToast(this, "没有更多数据了");
                    // No request is sent on this path, so the footer has to be stopped here or it
                    // stays in its loading state.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }

            } else {
                //余额
                if (page <= maxPage) {
                    presenter.getYue( page );
                    showLoading();

                    page++;
                } else {
                    ToastUtils.showToast(this, "没有更多数据了");
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();

                }
            }

        });
        chongzhibt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PersonalCenterGeneralActivity.this,ChongzhiActivity.class);
                // The result comes back through onActivityResult carrying this request code.
                startActivityForResult(intent,CHONGZHI_REQUEST_CODE);
            }
        });
    }

    /**
     * 获取今日收益, 会根据具体来源，而走不同的callback
     */
    @Override
    public void onTodayEarningsResult(boolean success, int code, PersonaCenterTodayEarningsBean result, String msg) {
        // Loading and both refresh indicators stop before the result is checked, so they end on
        // failure as well as on success.
        hideLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A reply counts only when success is true, the result object is present and the code is
        // 200; anything else takes the failure branch.
        if (success && result != null && code == 200) {
            maxPage = result.getBody().getMaxpage();
            // New items are appended, so itemsBeans grows page by page and the adapter always
            // receives the full list.
            itemsBeans.addAll(result.getBody().getItems());
            if (itemsBeans != null && !itemsBeans.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                mDetailListRcy.setVisibility(View.VISIBLE);
                centerCommonAdapter.setData(itemsBeans);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                mDetailListRcy.setVisibility(View.GONE);
            }
            // The amount follows a one-character prefix, and the text goes to
            // changeTextViewCharSize with 25sp converted to pixels and the range 0 to 1.
            mMoney.setText(StringUtils.changeTextViewCharSize(" " + result.getBody().getIntegral(), DensityUtils.sp2px(this, 25), 0, 1));


        } else {
            // The message depends on connectivity: a network alert when offline, otherwise the
            // message from the reply.
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.showNetErrorAlert(this);
            } else {
                ToastUtils.showToast(this, msg);
            }
            // Undoes the increment made when the request was sent, so the next load-more asks for
            // the same page again; for example, a failed page 2 brings page back from 3 to 2. A
            // value below 0 is reset to 1.
            page--;
            if (page < 0) page = 1;
        }


    }

    @Override
    public void onTotalEarningsResult(boolean success, int code, PersonaCenterTodayEarningsBean result, String msg) {
        hideLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (success && result != null && code == 200) {
            maxPage = result.getBody().getMaxpage();
            itemsBeans.addAll(result.getBody().getItems());
            if (itemsBeans != null && !itemsBeans.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                mDetailListRcy.setVisibility(View.VISIBLE);
                centerCommonAdapter.setData(itemsBeans);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                mDetailListRcy.setVisibility(View.GONE);
            }
            // Unlike the today's-earnings callback, the amount here is the total profit, prefixed
            // with the currency sign.
            mMoney.setText(StringUtils.changeTextViewCharSize("￥ " + result.getBody().getTotal_profit(), DensityUtils.sp2px(this, 25), 0, 1));


        } else {
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.showNetErrorAlert(this);
            } else {
                ToastUtils.showToast(this, msg);
            }
            page--;
            if (page < 0) page = 1;
        }

    }

    @Override
    public void onBeanEarningsResult(boolean success, int code, PersonaCenterTodayEarningsBean result, String msg) {
        hideLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (success && result != null && code == 200) {
            itemsBeans.addAll(result.getBody().getItems());
            maxPage = result.getBody().getMaxpage();
            // This amount is set as plain text with no size change.
            mMoney.setText(String.valueOf(result.getBody().getPat_money()));
            if (itemsBeans != null && !itemsBeans.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                mDetailListRcy.setVisibility(View.VISIBLE);
                centerCommonAdapter.setData(itemsBeans);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                mDetailListRcy.setVisibility(View.GONE);
            }
        } else {
            if (!NetworkUtils.isConnected(this)){
                ToastUtils.showNetErrorAlert(this);
            }else {
                ToastUtils.showToast(this, msg);
            }
            page--;
            if (page < 0) page = 1;
        }

    }

    @Override
    public void onGetyue(boolean success, int code, PersonaCenterTodayEarningsBean result, String msg) {
        hideLoading();
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (success && result != null && code == 200) {
            maxPage = result.getBody().getMaxpage();
            itemsBeans.addAll(result.getBody().getItems());
            if (itemsBeans != null && !itemsBeans.isEmpty()) {
                emptyView.setVisibility(View.GONE);
                mDetailListRcy.setVisibility(View.VISIBLE);
                centerCommonAdapter.setData(itemsBeans);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                mDetailListRcy.setVisibility(View.GONE);
            }
            // Shows the balance from getMoney after the currency sign, sized the same way as the
            // other amounts.
            mMoney.setText(StringUtils.changeTextViewCharSize("￥ " + result.getBody().getMoney(), DensityUtils.sp2px(this, 25), 0, 1));


        } else {
            if (!NetworkUtils.isConnected(this)) {
                ToastUtils.showNetErrorAlert(this);
            } else {
                ToastUtils.showToast(this, msg);
            }
            page--;
            if (page < 0) page = 1;
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,@Nullable Intent data){
        // Both codes must equal CHONGZHI_REQUEST_CODE, and the list and amount are reloaded from
        // page 1 only in balance mode.
        if (requestCode == CHONGZHI_REQUEST_CODE && resultCode == CHONGZHI_REQUEST_CODE){
            if (flag == 1){
                setPageTitle();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
