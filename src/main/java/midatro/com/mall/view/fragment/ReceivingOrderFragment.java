/*
 * Shows a pull-to-refresh, load-more list of type 4 orders fetched through CommonOrderPresenter,
 * and lets the user open an order, cancel it, confirm receipt or view logistics. Dagger injects
 * the presenter in onCreateView, before initData binds the views and sends the first request. The
 * page field holds the next page to ask for: each request sends page and then increments it, and a
 * failed load steps it back. Results arrive through the contract callbacks, which hide the loading
 * indicator and append items to datas; a successful cancel or receipt reloads the list from page
 * 1.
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

public class ReceivingOrderFragment extends BaseFragment implements CommonOrderContract.View{
    private View inflate;
    RecyclerView orderDetailRcy;
    SmartRefreshLayout refreshLayout;
    CommonOrderAdapter adapter;
    /**
     * Backing list handed to the adapter; refreshes clear it and successful loads append to it.
     */
    List<CommonOrderBean.BodyBean.ItemsBean> datas;
    @Inject
    CommonOrderPresenter presenter;
    /**
     * Next page to request, starting at 1; it is already one ahead while a request is in flight.
     */
    private int page=1;
    /**
     * Last page according to the most recent successful load; until the first result arrives it
     * stays 1.
     */
    private int maxPage=1;

    public ReceivingOrderFragment() {
    }


    public static ReceivingOrderFragment newInstance() {
        return new ReceivingOrderFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection must come before initData, which calls the presenter immediately; passing this
        // makes the fragment the view the presenter reports to.
        DaggerCommonOrderComponent.builder().appComponent(BaseAppContext.getAppComponent())
                .commonOrderPresenterModule(new CommonOrderPresenterModule(this)).build().inject(this);
        inflate = inflater.inflate(R.layout.fragment_all_order, container, false);
        initData();
        return inflate;
    }

    private void initData() {
        orderDetailRcy = $(inflate, R.id.rcy_order_detail);
        refreshLayout=$(inflate,R.id.smart_refresh_lyt);
        datas = new ArrayList<>();
        // requireNonNull throws if the fragment is not attached to an activity at this point.
        refreshLayout.setRefreshHeader(new WaveSwipeHeader(Objects.requireNonNull(getActivity())));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: with maxpage 3, pages 1, 2 and 3 are requested, page becomes 4, and the
                // next load-more only shows the toast and closes the footer.
                if(page>maxPage){
                    ToastUtils.showToast(getActivity(),"没有更多数据了");
                    refreshLayout.finishLoadMore();
                }else {
                    presenter.getOrderList(4,page);
                    showFragLoading();
                    page++;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh empties the list and restarts from page 1; the new items are appended
                // in onGetOrderListResult.
                clearData();
                page=1;
                presenter.getOrderList(4,page);
                showFragLoading();
                page++;
            }
        });
        orderDetailRcy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL,false));
        // The adapter is created once per fragment instance, so a recreated view reuses it with
        // the new RecyclerView.
        if(adapter==null){
            adapter = new CommonOrderAdapter(getActivity(), (type, orderId) -> {
                // Cancel and confirm-receipt only reach the presenter after the user accepts the
                // alert; types not listed are ignored.
                switch (type){
                    case CommonOrderAdapter.ORDER_DETAIL:
                        startActivity(new Intent(getActivity(), OrderDetailActivity.class).putExtra("orderId",orderId));
                        break;
                    case CommonOrderAdapter.CANCEL_ORDER:
                        CommonErrorAlert commonErrorAlert=new CommonErrorAlert(getActivity(),"是否确认取消订单?");
                        commonErrorAlert.setOnEmptyListener(() -> {
                            presenter.cancelOrder(orderId,"cancel");
                            showFragLoading();
                        });
                        commonErrorAlert.show();

                        break;
                    case CommonOrderAdapter.CONFIRM_TAKE_GOODS:
                        CommonErrorAlert confirmTake=new CommonErrorAlert(getActivity(),"是否确认收货？");
                        confirmTake.setOnEmptyListener(() -> {
                            presenter.confirmTakeGoods(orderId);
                            showFragLoading();
                        });
                        confirmTake.show();
                        break;
                }
            }, (recId, orderId) -> {
                // Logistics results come back in onGetLogisticsInfoResult, which hides this
                // loading indicator.
                presenter.getLogisticsInfo(orderId,"shipping",recId);
                showFragLoading();
            });
        }
        orderDetailRcy.setAdapter(adapter);
        // Initial load, always from page 1 with an empty list.
        clearData();
        page=1;
        presenter.getOrderList(4,page);
        showFragLoading();
        page++;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateView has injected the presenter, so the reload only
        // runs once the presenter exists. After that, every time the fragment becomes visible, the
        // list is rebuilt from page 1.
        if(isVisibleToUser&&presenter!=null){
            clearData();
            page=1;
            presenter.getOrderList(4,page);
            showFragLoading();
            page++;
        }
    }

    @Override
    public void onGetPayResult(boolean isSuccess, int resultCode, OrderPayResultBean orderPayResultBean, String massage) {

    }

    private void clearData() {
        // datas is null until initData runs, so a clear before then does nothing.
        if(datas!=null&&!datas.isEmpty()){
            datas.clear();
        }
    }

    @Override
    public void onGetOrderListResult(boolean isSuccess, int resultCode, CommonOrderBean body, String massage) {
        hideFragLoading();
        // Both the header and the footer are finished because either a refresh or a load-more may
        // have started this request.
        if(refreshLayout!=null){
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Only isSuccess together with code 200 counts as a successful load; anything else shows
        // the message.
        if(isSuccess&&resultCode==200){
            maxPage=body.getBody().getMaxpage();
            List<CommonOrderBean.BodyBean.ItemsBean> items = body.getBody().getItems();
            if(items!=null&&!items.isEmpty()){
                datas.addAll(items);
            }
            // The adapter is updated even when no items came back, so a cleared list is shown as
            // empty.
            adapter.setData(datas);
        }else {
            // Example: a request for page 2 leaves page at 3; on failure page goes back to 2, so
            // the next load-more retries page 2.
            ToastUtils.showToast(getActivity(),massage);
            // step back to the page that failed, never below the first page
            page=(page-1)<=0?1:(page-1);
        }
    }



    @Override
    public void onCancelOrderResult(boolean isSuccess, int resultCode, CommonResult commonResult, String massage) {
        hideFragLoading();
        // After a successful cancel, the list is reloaded from page 1 so the order's changed state
        // is shown.
        if(isSuccess&&resultCode==200){
            ToastUtils.showToast(getActivity(),"取消订单成功");
            clearData();
            page=1;
            presenter.getOrderList(4,page);
            showFragLoading();
            page++;
        }else {
            ToastUtils.showToast(getActivity(),massage);
        }
    }

    @Override
    public void onConfirmTakeGoodsResult(boolean isSuccess, int resultCode, CommonResult commonResult, String massage) {
        hideFragLoading();
        // After a confirmed receipt, the list is reloaded from page 1 in the same way as after a
        // cancel.
        if(isSuccess&&resultCode==200){
            ToastUtils.showToast(getActivity(),"收货成功");
            clearData();
            page=1;
            presenter.getOrderList(4,page);
            showFragLoading();
            page++;
        }else {
            ToastUtils.showToast(getActivity(),massage);
        }
    }

    @Override
    public void onGetLogisticsInfoResult(boolean isSuccess, int resultCode, LogisticsInfoBean resultBean, String massage) {
        hideFragLoading();
        if(isSuccess&&resultCode==200){
            String shipping_id = resultBean.getBody().getShipping_id();
            String shipping_name = resultBean.getBody().getShipping_name();
            List<LogisticsInfoBean.BodyBean.InfoBean> info = resultBean.getBody().getInfo();
            // The logistics alert only opens when there is at least one info entry; an empty or
            // null list shows a toast instead.
            if(info!=null&&!info.isEmpty()){
                LogisticsInfoAlert logisticsInfoAlert=new LogisticsInfoAlert(getActivity());
                logisticsInfoAlert.setData(shipping_id,shipping_name,info);
                logisticsInfoAlert.show();
            }else {
                ToastUtils.showToast(getActivity(),"暂无物流信息");
            }
        }else {
            ToastUtils.showToast(getActivity(),massage);
        }
    }

    @Override
    public void onOrderGoPayResult(boolean isSuccess, int resultCode, OrderGoPayBean resultBean, String massage) {

    }
}
