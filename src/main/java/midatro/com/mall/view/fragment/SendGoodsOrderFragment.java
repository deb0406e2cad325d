/*
 * Shows a paged, pull-to-refresh list of orders, always requested with the fixed first argument 3,
 * with actions to open an order, cancel it, confirm receipt or view its shipping info.
 * onCreateView injects the presenter through Dagger, and initData then binds the views, installs
 * listeners and sends the first request. Each list answer arrives in onGetOrderListResult, which
 * appends to datas and passes that list to the adapter. page and maxPage are shared by every
 * request path; any path that restarts at page 1 clears datas beforehand.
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

public class SendGoodsOrderFragment extends BaseFragment implements CommonOrderContract.View {
    @Inject
    CommonOrderPresenter presenter;

    RecyclerView orderDetailRcy;
    SmartRefreshLayout refreshLayout;

    private View inflate;

    CommonOrderAdapter adapter;
    /**
     * Items of all pages loaded since the last reset, one page added per successful answer.
     */
    private List<CommonOrderBean.BodyBean.ItemsBean> datas;

    /**
     * The page the next request will send. It is incremented right after each request, so it runs
     * one ahead of the page in flight.
     */
    private int page = 1;
    /**
     * Last page count reported by the server. It starts at 1, so before any answer arrives a
     * load-more with page at 2 just shows the no-more-data toast.
     */
    private int maxPage = 1;


    public static SendGoodsOrderFragment newInstance() {
        return new SendGoodsOrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must precede initData, which uses the presenter immediately; the component is rebuilt on
        // every view creation, with this fragment as the view.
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
        // A new list on every view creation; a kept adapter receives it on the next successful
        // load.
        datas = new ArrayList<>();

        refreshLayout.setRefreshHeader(new WaveSwipeHeader(Objects.requireNonNull(getActivity())));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: maxPage 2, and page is 3 once page 2 was requested, so the footer
                // closes without a request.
                if (page > maxPage) {
                    ToastUtils.showToast(getActivity(), "没有更多数据了");
                    refreshLayout.finishLoadMore();
                } else {
                    presenter.getOrderList(3, page);
                    showFragLoading();
                    // Moves the counter past the page just requested; a failed answer moves it
                    // back.
                    page++;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                clearData();
                // Resets to page 1 in the call itself; afterwards page is 2.
                presenter.getOrderList(3, page = 1);
                showFragLoading();
                page++;

            }
        });
        orderDetailRcy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        // Created only once per fragment instance. Its lambdas read the presenter field when they
        // run, so a later injection is picked up.
        if (adapter == null) {
            adapter = new CommonOrderAdapter(getActivity(), (action, orderId) -> {
                switch (action) {
                    case CommonOrderAdapter.ORDER_DETAIL:
                        startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("orderId", orderId));
                        break;
                    case CommonOrderAdapter.CANCEL_ORDER:
                        CommonErrorAlert commonErrorAlert = new CommonErrorAlert(getActivity(), "是否确认取消订单?");
                        // Cancelling happens only through the confirmation dialog's listener.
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
                // The argument order is orderId, then "shipping", then recId, the reverse of the
                // callback's parameters.
                presenter.getLogisticsInfo(orderId, "shipping", recId);
                showFragLoading();
            });
        }
        orderDetailRcy.setAdapter(adapter);
        // Initial load: clear, request page 1, leave page at 2.
        clearData();
        presenter.getOrderList(3, page = 1);
        showFragLoading();
        page++;
    }

    private void clearData() {
        // Empties only the backing list; the screen changes when a later successful answer calls
        // setData.
        if (datas != null && !datas.isEmpty()) {
            datas.clear();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // No request while presenter is still null, before onCreateView. Once it is injected,
        // every time the page becomes visible the list restarts from page 1, in addition to the
        // load in initData.
        if (isVisibleToUser) {
            if (presenter != null) {
                clearData();
                presenter.getOrderList(3, page = 1);
                showFragLoading();
                page++;
            }
        }

    }

    @Override
    public void onGetOrderListResult(boolean success, int code, CommonOrderBean commonOrderBean, String error) {
        hideFragLoading();
        // Serves both refresh and load-more, so both are ended; refreshLayout is assigned in
        // initData, hence the null check.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (success && code == 200) {
            List<CommonOrderBean.BodyBean.ItemsBean> items = commonOrderBean.getBody().getItems();
            // Kept current from each successful answer because onLoadMore compares page against
            // it.
            maxPage = commonOrderBean.getBody().getMaxpage();
            // A page with no items still refreshes the adapter with what is already held.
            if (items != null && !items.isEmpty()) {
                datas.addAll(items);
            }
            adapter.setData(datas);
        } else {
            ToastUtils.showToast(getActivity(), error);
            // roll back the page counter advanced for the failed request
            if (page-- <= 0) {
                // page is compared before it is decremented. A failure after requesting page 1
                // takes page from 2 back to 1; a value of 0 or below before the decrement ends as
                // 1.
                page = 1;
            }
        }
    }

    @Override
    public void onCancelOrderResult(boolean success, int code, CommonResult commonResult, String error) {
        hideFragLoading();
        // A successful cancel reloads from page 1; a failure keeps the list as it is.
        if (success && code == 200) {
            ToastUtils.showToast(getActivity(), "取消订单成功");
            clearData();
            presenter.getOrderList(3, page = 1);
            showFragLoading();
            page++;
        } else {
            ToastUtils.showToast(getActivity(), error);
        }
    }

    @Override
    public void onConfirmTakeGoodsResult(boolean success, int code, CommonResult commonResult, String error) {
        hideFragLoading();
        // Receipt confirmed: the same full reload from page 1.
        if (success && code == 200) {
            ToastUtils.showToast(getActivity(), "收货成功");
            clearData();
            presenter.getOrderList(3, page = 1);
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
            // Tracking entries open the logistics dialog; otherwise a toast reports that there is
            // no logistics info.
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

    @Override
    public void onOrderGoPayResult(boolean success, int code, OrderGoPayBean orderGoPayBean, String error) {

    }

    @Override
    public void onGetPayResult(boolean success, int code, OrderPayResultBean orderPayResultBean, String error) {

    }
}
