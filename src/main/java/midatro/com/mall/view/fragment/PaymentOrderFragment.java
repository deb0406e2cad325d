/*
 * Shows a paged list of orders requested with type 2 and handles the actions a user can take on
 * each one: view details, cancel, pay, confirm receipt and look up logistics. Each action calls
 * the injected presenter and shows a loading indicator. The reply arrives in one of the View
 * callbacks, which hides the indicator and then updates the list, shows a toast or opens a screen.
 * Paying is a chain of steps. onOrderGoPayResult saves the payment ids and sends the pay request.
 * onMessageEvent receives the payment outcome over EventBus and, on success, asks for the final
 * status a second later. onGetPayResult then opens the result screen.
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
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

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
import midatro.com.mall.entity.PayResultEvent;
import midatro.com.mall.utils.ToastUtils;
import midatro.com.mall.view.activity.OrderDetailActivity;
import midatro.com.mall.view.activity.PayResultActivity;

/**
 * 待付款订单页面
 */
public class PaymentOrderFragment extends BaseFragment implements CommonOrderContract.View {
    private View inflate;
    /**
     * Holds the items of every page loaded so far. It is cleared on each reset to page 1 and
     * passed whole to the adapter after each successful load.
     */
    private List<CommonOrderBean.BodyBean.ItemsBean> datas;
    /**
     * Created only while null, so it survives when the view is rebuilt.
     */
    CommonOrderAdapter adapter;
    @Inject
    CommonOrderPresenter presenter;
    RecyclerView orderDetailRcy;
    SmartRefreshLayout refreshLayout;
    /**
     * Always the next page to request, because each list call sends page and then increments it.
     * After the first load it is 2, and a failed load steps it back.
     */
    private int page = 1;
    /**
     * The last page number reported by the server, which onLoadMore uses as its stop point. It
     * starts at 1, so before any reply only page 1 can be loaded.
     */
    private int maxPage = 1;
    /**
     * Payment id of the payment this fragment started. onOrderGoPayResult sets it, onMessageEvent
     * resets it to 0, and 0 means no payment is pending.
     */
    private int pay_order_id;
    /**
     * Order id from the last go-pay reply, forwarded to the result screen by onGetPayResult.
     */
    private String order_id;

    public static PaymentOrderFragment newInstance() {
        return new PaymentOrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before initData, which calls the presenter right away. The module
        // receives this fragment as the view that gets the callbacks.
        DaggerCommonOrderComponent.builder().appComponent(BaseAppContext.getAppComponent())
                .commonOrderPresenterModule(new CommonOrderPresenterModule(this))
                .build().inject(this);
        inflate = inflater.inflate(R.layout.fragment_all_order, container, false);
        // Registered so that onMessageEvent receives PayResultEvent; it is unregistered in
        // onDestroyView and onDestroy.
        EventBus.getDefault().register(this);
        initData();
        return inflate;
    }

    private void initData() {
        orderDetailRcy = $(inflate, R.id.rcy_order_detail);
        refreshLayout = $(inflate, R.id.smart_refresh_lyt);
        datas = new ArrayList<>();
        refreshLayout.setRefreshHeader(new WaveSwipeHeader(Objects.requireNonNull(getActivity())));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example with maxPage 3: once pages 1, 2 and 3 have been requested, page is 4.
                // The next pull then shows the no-more-data toast and closes the footer without
                // calling the presenter.
                if (page > maxPage) {
                    ToastUtils.showToast(getActivity(), "没有更多数据了");
                    refreshLayout.finishLoadMore();
                } else {
                    presenter.getOrderList(2, page);
                    showFragLoading();
                    page++;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restarts from page 1 with an empty list, so the new first page replaces the old
                // items instead of being appended to them.
                clearData();
                page = 1;
                presenter.getOrderList(2, page);
                showFragLoading();
                page++;
            }
        });
        orderDetailRcy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (adapter == null) {
            // The first listener handles per-order actions by type. The second receives a record
            // id and an order id and asks for shipping info.
            adapter = new CommonOrderAdapter(getActivity(), (type, orderId) -> {
                switch (type) {
                    /**
                     * 查看订单
                     */
                    case CommonOrderAdapter.ORDER_DETAIL:
                        startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("orderId", orderId));
                        break;
                    /**
                     * 取消订单
                     */
                    case CommonOrderAdapter.CANCEL_ORDER:
                        // Cancel and confirm receipt reach the presenter only through the alert's
                        // listener, after the alert is shown.
                        CommonErrorAlert commonErrorAlert = new CommonErrorAlert(getActivity(), "是否确认取消订单?");
                        commonErrorAlert.setOnEmptyListener(() -> {
                            presenter.cancelOrder(orderId, "cancel");
                            showFragLoading();
                        });
                        commonErrorAlert.show();
                        break;
                    /**
                     * 去付款
                     */
                    case CommonOrderAdapter.PAY_ORDER:
                        // Paying asks for no confirmation. The reply goes to onOrderGoPayResult,
                        // which starts the actual payment.
                        presenter.orderGoPay(orderId, "2", "0");
                        showFragLoading();
                        break;

                    /**
                     * 确认收货
                     */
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
                // The reply is handled in onGetLogisticsInfoResult.
                presenter.getLogisticsInfo(orderId, "shipping", recId);
                showFragLoading();
            });
        }
        orderDetailRcy.setAdapter(adapter);
        // The initial load uses the same reset-and-fetch sequence as refresh, so page is 2 once
        // page 1 has been requested.
        clearData();
        page = 1;
        presenter.getOrderList(2, page);
        showFragLoading();
        page++;
    }

    /**
     * 刷新数据
     */
    public void refreshData() {
        // presenter stays null until onCreateView has injected it, so a call made before that does
        // nothing.
        if (presenter != null) {
            clearData();
            page = 1;
            presenter.getOrderList(2, page);
            showFragLoading();
            page++;
        }
    }

    private void clearData() {
        if (datas != null && !datas.isEmpty()) {
            datas.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 用来接收支付结果的通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent event) {
        String result_code = event.getResultCode();
        // pay_order_id is saved by onOrderGoPayResult when this fragment starts a payment and
        // cleared by the event that ends it, so the event of a payment started elsewhere finds 0.
        // Only result code "0" of this fragment's own payment starts the status query, a second
        // later unless the fragment is destroyed first.
        int payOrderId = pay_order_id;
        pay_order_id = 0;
        if (result_code.equals("0") && payOrderId != 0) {
            //支付成功后一秒调取支付结果接口
            Observable.timer(1000, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(aLong -> {
                        // Uses the local copy, because the field is already 0 when the timer
                        // fires. The reply goes to onGetPayResult.
                        presenter.getPayResult(payOrderId);
                        showFragLoading();
                    });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Runs each time the fragment becomes the visible page. If this happens before
        // onCreateView, presenter is null and only the list is cleared.
        if (isVisibleToUser) {
            clearData();
            if (presenter != null) {
                page = 1;
                presenter.getOrderList(2, page);
                showFragLoading();
                page++;
            }
        }
    }

    @Override
    public void onGetOrderListResult(boolean isSuccess, int code, CommonOrderBean orderBean, String errorMessage) {
        // Both the refresh and the load-more spinners are finished, whichever one started the
        // request. This happens before the success check, so a failure stops them too.
        hideFragLoading();
        if (refreshLayout != null) {
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
        }
        if (isSuccess && code == 200) {
            // maxPage is updated from every successful reply, so it bounds the next onLoadMore.
            maxPage = orderBean.getBody().getMaxpage();
            List<CommonOrderBean.BodyBean.ItemsBean> items = orderBean.getBody().getItems();
            if (items != null && !items.isEmpty()) {
                datas.addAll(items);
            }
            // The adapter receives the whole accumulated list, even when this page brought no
            // items.
            adapter.setData(datas);
        } else {
            ToastUtils.showToast(getActivity(), errorMessage);
            // A failure undoes the increment made when the request was sent, so the next load-more
            // asks for the same page again. For example, a failed page 3 leaves page at 3. A value
            // of 0 or less is reset to 1 instead.
            if (page <= 0) {
                page = 1;
            } else {
                page--;
            }
        }
    }

    @Override
    public void onCancelOrderResult(boolean isSuccess, int code, CommonResult result, String errorMessage) {
        hideFragLoading();
        if (isSuccess && code == 200) {
            ToastUtils.showToast(getActivity(), "取消订单成功");
            // After a successful cancel the list is reloaded from page 1 rather than edited in
            // place.
            clearData();
            page = 1;
            presenter.getOrderList(2, page);
            showFragLoading();
            page++;
        } else {
            ToastUtils.showToast(getActivity(), errorMessage);
        }
    }

    @Override
    public void onConfirmTakeGoodsResult(boolean isSuccess, int code, CommonResult result, String errorMessage) {
        hideFragLoading();
        if (isSuccess && code == 200) {
            ToastUtils.showToast(getActivity(), "收货成功");
            // The same full reload from page 1 as after a cancel.
            clearData();
            page = 1;
            presenter.getOrderList(2, page);
            showFragLoading();
            page++;
        } else {
            ToastUtils.showToast(getActivity(), errorMessage);
        }
    }

    @Override
    public void onGetLogisticsInfoResult(boolean isSuccess, int code, LogisticsInfoBean result, String errorMessage) {
        hideFragLoading();
        if (isSuccess && code == 200) {
            String shipping_id = result.getBody().getShipping_id();
            String shipping_name = result.getBody().getShipping_name();
            List<LogisticsInfoBean.BodyBean.InfoBean> info = result.getBody().getInfo();
            // An empty or missing info list shows a toast instead of the alert, even though the
            // request succeeded.
            if (info != null && !info.isEmpty()) {
                LogisticsInfoAlert logisticsInfoAlert = new LogisticsInfoAlert(getActivity());
                logisticsInfoAlert.setData(shipping_id, shipping_name, info);
                logisticsInfoAlert.show();
            } else {
                ToastUtils.showToast(getActivity(), "暂无物流信息");
            }
        } else {
            ToastUtils.showToast(getActivity(), errorMessage);
        }
    }

    @Override
    public void onOrderGoPayResult(boolean isSuccess, int code, OrderGoPayBean result, String errorMessage) {
        hideFragLoading();
        if (isSuccess && code == 200) {
            OrderGoPayBean.BodyBean.SubBean sub = result.getBody().getSub();
            // Both ids are saved before the payment starts, so onMessageEvent and onGetPayResult
            // can use them once the outcome arrives.
            pay_order_id = result.getBody().getPay_order_id();
            order_id = result.getBody().getOrder_id();
            // Each PayReq field is copied straight from the reply's sub object. The request is
            // sent on a new thread, so this method returns without waiting for it.
            Runnable payRunnable = () -> {
                PayReq request = new PayReq();
                request.appId = sub.getAppid();
                request.partnerId = sub.getPartnerid();
                request.prepayId = sub.getPrepayid();
                request.packageValue = sub.getPackageValue();
                request.nonceStr = sub.getNoncestr();
                request.timeStamp = sub.getTimestamp();
                request.sign = sub.getSign();
                BaseAppContext.api.sendReq(request);
            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        } else {
            ToastUtils.showToast(getActivity(), errorMessage);
        }
    }

    @Override
    public void onGetPayResult(boolean isSuccess, int code, OrderPayResultBean result, String errorMessage) {
        hideFragLoading();
        if (isSuccess && code == 200) {
            // Sends the server's status string and the saved order_id to PayResultActivity, with
            // AllOrderFragment.ORDER_PAY_PAGE_FLAG as pageFlag.
            String status = result.getBody().getStatus();
            startActivity(new Intent(getActivity(), PayResultActivity.class)
                    .putExtra("status", status)
                    .putExtra("pageFlag", AllOrderFragment.ORDER_PAY_PAGE_FLAG)
                    .putExtra("orderId", order_id)
            );
        } else {
            ToastUtils.showToast(getActivity(), errorMessage);
        }
    }
}
