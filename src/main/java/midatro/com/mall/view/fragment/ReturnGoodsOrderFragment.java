/*
 * Shows a paged, pull-to-refresh list of orders, always requested with the fixed first argument 5,
 * and lets the user open an order, cancel it, confirm receipt or view its shipping info. Dagger
 * injects the presenter in onCreateView, then initData wires the views and sends the first
 * request. Every list answer returns through onGetOrderListResult, which appends to datas and
 * hands that list to the adapter. The page and maxPage fields are shared by all request paths, and
 * each path that restarts from page 1 clears datas first.
 */
package midatro.com.mall.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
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
import midatro.com.mall.adapter.CommonOrderAdapter;
import midatro.com.mall.alert.CommonErrorAlert;
import midatro.com.mall.alert.LogisticsInfoAlert;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseFragment;
import midatro.com.mall.bean.CommonOrderBean;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.LogisticsInfoBean;
import midatro.com.mall.bean.OrderGoPayBean;
import midatro.com.mall.bean.OrderPayResultBean;
import midatro.com.mall.utils.ToastUtils;
import midatro.com.mall.view.activity.OrderDetailActivity;

public class ReturnGoodsOrderFragment extends BaseFragment implements CommonOrderContract.View{

    @Inject
    CommonOrderPresenter presenter;

    RecyclerView orderDetailRcy;
    SmartRefreshLayout refreshLayout;

    private View inflate;

    CommonOrderAdapter adapter;
    /**
     * Holds the items of every page loaded since the last reset and grows by one page per
     * successful load.
     */
    List<CommonOrderBean.BodyBean.ItemsBean> datas;

    /**
     * Next page to request, not the last page loaded: each request sends page and then increments
     * it, so after page 1 is requested it is 2.
     */
    private int page = 1;
    /**
     * Page count from the last successful answer. Until the first answer arrives it stays 1, so
     * with page already at 2 a load-more only reports that there is no more data.
     */
    private int maxPage = 1;


    public static ReturnGoodsOrderFragment newInstance() {
        return new ReturnGoodsOrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to run before initData, which calls the presenter right away; the
        // component is rebuilt on every view creation, with this fragment as the view.
        DaggerCommonOrderComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .commonOrderPresenterModule(new CommonOrderPresenterModule(this))
                .build().inject(this);
        inflate = inflater.inflate(R.layout.fragment_all_order, container, false);
        initData();
        return inflate;
    }

    private void initData() {
        orderDetailRcy = $(inflate, R.id.rcy_order_detail);
        refreshLayout = $(inflate, R.id.smart_refresh_lyt);
        // A fresh list is made on each view creation; an older adapter is given this list on the
        // next successful load.
        datas = new ArrayList<>();

        refreshLayout.setRefreshHeader(new WaveSwipeHeader(Objects.requireNonNull(getActivity())));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with maxPage 3, loading page 3 leaves page at 4, so the footer is
                // closed here and no request is sent.
                if (page > maxPage) {
                    ToastUtils.showToast(getActivity(), "没有更多数据了");
                    refreshLayout.finishLoadMore();
                } else {
                    presenter.getOrderList(5, page);
                    showFragLoading();
                    // Advanced straight after sending so the next load-more asks for the following
                    // page; onGetOrderListResult steps it back if the request fails.
                    page++;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                clearData();
                // The assignment resets paging inside the call, and the increment below leaves
                // page at 2.
                presenter.getOrderList(5, page = 1);
                showFragLoading();
                page++;

            }
        });
        orderDetailRcy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // The adapter is built once per fragment instance and survives view recreation. Its
        // callbacks read the presenter field when they run, so they use the most recently injected
        // presenter.
        if (adapter == null) {
            adapter = new CommonOrderAdapter(getActivity(), (action, orderId) -> {
                switch (action) {
                    case CommonOrderAdapter.ORDER_DETAIL:
                        startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("orderId", orderId));
                        break;
                    case CommonOrderAdapter.CANCEL_ORDER:
                        CommonErrorAlert commonErrorAlert = new CommonErrorAlert(getActivity(), "是否确认取消订单?");
                        // The cancel request is sent only from the dialog's listener, not on the
                        // tap itself.
                        commonErrorAlert.setOnEmptyListener(() -> {
                            presenter.cancelOrder(orderId, "cancel");
                            showFragLoading();
                        });
                        commonErrorAlert.show();
                        break;
                    case CommonOrderAdapter.CONFIRM_TAKE_GOODS:
                        CommonErrorAlert confirmTake = new CommonErrorAlert(getActivity(), "是否确认收货？");
                        confirmTake.setOnEmptyListener(() -> {
                            presenter.confirmTakeGoods(orderId);
                            showFragLoading();
                        });
                        confirmTake.show();
                        break;
                }
            }, (recId, orderId) -> {
                // orderId is passed first and recId last, the reverse of the callback's parameter
                // order.
                presenter.getLogisticsInfo(orderId, "shipping", recId);
                showFragLoading();
            });
        }
        orderDetailRcy.setAdapter(adapter);
        // Same reset as pull-to-refresh: clear, request page 1, then page becomes 2.
        clearData();
        presenter.getOrderList(5, page = 1);
        showFragLoading();
        page++;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // presenter stays null until onCreateView injects it, so a visibility change before the
        // view exists sends nothing. After that, each time the page becomes visible the list
        // reloads from page 1, on top of the load in initData.
        if (isVisibleToUser) {
            if (presenter != null) {
                clearData();
                presenter.getOrderList(5, page = 1);
                showFragLoading();
                page++;
            }
        }

    }

    private void clearData() {
        // Only empties the list; the adapter sees the change when the next successful load calls
        // setData.
        if (datas != null && !datas.isEmpty()) {
            datas.clear();
        }
    }

    @Override
    public void onGetOrderListResult(boolean success, int code, CommonOrderBean commonOrderBean, String error) {
        hideFragLoading();
        // One callback ends both a refresh and a load-more, so both are finished; refreshLayout is
        // null until initData assigns it.
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        if (success && code == 200) {
            List<CommonOrderBean.BodyBean.ItemsBean> items = commonOrderBean.getBody().getItems();
            // onLoadMore compares page against this value, so it is refreshed from every
            // successful answer.
            maxPage = commonOrderBean.getBody().getMaxpage();
            // An empty or missing page still calls setData with the items already held.
            if (items != null && !items.isEmpty()) {
                datas.addAll(items);
            }
            adapter.setData(datas);
        } else {
            ToastUtils.showToast(getActivity(), error);
            // roll back the page counter advanced for the failed request
            if (page-- <= 0) {
                // The test reads page before the decrement. A failed first load drops page from 2
                // to 1, and a value of 0 or below before the decrement ends as 1.
                page = 1;
            }

        }
    }

    @Override
    public void onOrderGoPayResult(boolean success, int code, OrderGoPayBean orderGoPayBean, String error) {

    }

    @Override
    public void onGetPayResult(boolean success, int code, OrderPayResultBean orderPayResultBean, String error) {

    }

    @Override
    public void onCancelOrderResult(boolean success, int code, CommonResult commonResult, String error) {
        hideFragLoading();
        // On success the list reloads from page 1 so the cancelled order shows its new state; on
        // failure the current list stays.
        if (success && code == 200) {
            ToastUtils.showToast(getActivity(), "取消订单成功");
            clearData();
            presenter.getOrderList(5, page = 1);
            showFragLoading();
            page++;
        } else {
            ToastUtils.showToast(getActivity(), error);
        }
    }

    @Override
    public void onConfirmTakeGoodsResult(boolean success, int code, CommonResult commonResult, String error) {
        hideFragLoading();
        // Same reload-from-page-1 pattern as a successful cancel.
        if (success && code == 200) {
            ToastUtils.showToast(getActivity(), "收货成功");
            clearData();
            presenter.getOrderList(5, page = 1);
            showFragLoading();
            page++;
        } else {
            ToastUtils.showToast(getActivity(), error);
        }
    }

    @Override
    public void onGetLogisticsInfoResult(boolean success, int code, LogisticsInfoBean logisticsInfoBean, String error) {
        hideFragLoading();
        if (success && code == 200) {
            String shipping_id = logisticsInfoBean.getBody().getShipping_id();
            String shipping_name = logisticsInfoBean.getBody().getShipping_name();
            List<LogisticsInfoBean.BodyBean.InfoBean> info = logisticsInfoBean.getBody().getInfo();
            // The dialog opens only when tracking entries exist; an empty or missing list gives a
            // toast instead.
            if (info != null && !info.isEmpty()) {
                LogisticsInfoAlert alert = new LogisticsInfoAlert(getActivity());
                alert.setData(shipping_id, shipping_name, info);
                alert.show();
            } else {
                ToastUtils.showToast(getActivity(), "暂无物流信息");
            }

        } else {
            ToastUtils.showToast(getActivity(), error);
        }
    }
}
