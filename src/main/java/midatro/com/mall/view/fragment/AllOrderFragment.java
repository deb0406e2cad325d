/*
 * Lists all of the user's orders in pages, with pull-to-refresh and load-more, and lets each row
 * open details, cancel, pay, confirm receipt or show logistics. User actions call
 * CommonOrderPresenter, which answers through the CommonOrderContract.View callbacks below; each
 * callback hides the loading indicator first. Paging state is the pair page and maxPage plus the
 * accumulated datas list. Payment takes three steps: orderGoPay returns request data that is sent
 * with BaseAppContext.api.sendReq; a PayResultEvent then arrives over EventBus; finally
 * getPayResult opens PayResultActivity.
 */
package midatro.com.mall.view.fragment;

import android.app.Activity;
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
import midatro.com.mall.view.activity.CommonOrderActivity;
import midatro.com.mall.view.activity.OrderDetailActivity;
import midatro.com.mall.view.activity.PayResultActivity;

/**
 * 全部订单
 */
public class AllOrderFragment extends BaseFragment implements CommonOrderContract.View {

    private View rootView;
    /**
     * Built only while null in initData, so a re-created view reuses the same adapter.
     */
    CommonOrderAdapter adapter;
    RecyclerView orderDetailRcy;
    SmartRefreshLayout refreshLayout;
    /**
     * Next page to request, not the last one loaded: each request sends page and then increments
     * it, so page is 2 after the first load.
     */
    private  int page=1;
    /**
     * Last page number reported by the server; stays 1 until the first successful response.
     */
    private  int maxPage=1;
    /**
     * Items from all pages loaded so far. Refreshes clear it, and successful loads append to it
     * before the whole list goes to the adapter.
     */
    private List<CommonOrderBean.BodyBean.ItemsBean> datas;
    @Inject
    CommonOrderPresenter presenter;
    public static AllOrderFragment newInstance(){
        return new AllOrderFragment();
    }
    /**
     * Host activity, set in onAttach; receives the order counts from each successful list
     * response.
     */
    CommonOrderActivity activity;
    public static final int ORDER_PAY_PAGE_FLAG = 10007;  //从订单页面去支付
    /**
     * Stored from the last successful go-pay response and read, then cleared, when the pay result
     * event arrives. It is 0 while this fragment has no payment under way.
     */
    private int pay_order_id;
    /**
     * Order id of the payment under way, saved from the go-pay response and passed as "orderId" to
     * PayResultActivity.
     */
    private  String order_id;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection has to come before initData, which calls the presenter straight away.
        DaggerCommonOrderComponent.builder().appComponent(BaseAppContext.getAppComponent()).commonOrderPresenterModule(new CommonOrderPresenterModule(this)).build().inject(this);
        rootView=inflater.inflate(R.layout.fragment_all_order,container,false);
        EventBus.getDefault().register(this);
        initData();
        return  rootView;
    }

    private void initData() {


        orderDetailRcy=$(rootView,R.id.rcy_order_detail);
        refreshLayout=$(rootView,R.id.smart_refresh_lyt);
        datas=new ArrayList<>();
        // requireNonNull throws if the fragment has no activity at this point.
        refreshLayout.setRefreshHeader(new WaveSwipeHeader(Objects.requireNonNull(getActivity())));
        refreshLayout.setRefreshFooter(new ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example with maxPage 3: loading pages 1, 2 and 3 leaves page at 4, which is
                // greater than 3, so the next pull only shows the no-more-data toast.
                if(page>maxPage){
                    ToastUtils.showToast(getActivity(),"没有更多数据了");
                    refreshlayout.finishLoadMore();

                }else {

                    // page is incremented before the result arrives; a failed result steps it back
                    // in onGetOrderListResult.
                    presenter.getOrderList(1,page);
                    showFragLoading();
                    page++;
                }

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Clearing first keeps the reloaded page 1 from being appended after the old rows.
                if(datas!=null&&!datas.isEmpty()){
                    datas.clear();
                }
                page=1;
                presenter.getOrderList(1,page);
                showFragLoading();
                page++;
            }
        });
        orderDetailRcy.setLayoutManager(new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false));
        if(adapter==null)

            adapter=new CommonOrderAdapter(getActivity(), (type, order_id) -> {
                switch (type){
                    case CommonOrderAdapter.ORDER_DETAIL:   //订单详情
                        startActivity(new Intent(getActivity(),OrderDetailActivity.class)
                        .putExtra("orderId",order_id));

                        break;
                    case CommonOrderAdapter.CANCEL_ORDER:   //取消订单
                        CommonErrorAlert errorAlert=new CommonErrorAlert(getActivity(),"是否确认取消订单？");
                        // Cancelling, like confirming receipt below, runs only after the user
                        // accepts the alert.
                        errorAlert.setOnEmptyListener(() -> {
                                       presenter.cancelOrder(order_id,"cancel");
                                       showFragLoading();
                        });
                        errorAlert.show();
                        break;
                    case CommonOrderAdapter.PAY_ORDER:
                        presenter.orderGoPay(order_id,"2","0");
                        showFragLoading();
                        break;
                    case CommonOrderAdapter.CONFIRM_TAKE_GOODS:
                        CommonErrorAlert confirmTake=new CommonErrorAlert(getActivity(),"是否确认收货？");
                        confirmTake.setOnEmptyListener(() -> {
                         presenter.confirmTakeGoods(order_id);
                         showFragLoading();
                        });
                        confirmTake.show();
                        break;
                }
            },(recId, orderId) -> {
                // The listener receives recId first and orderId second, while getLogisticsInfo
                // takes orderId first.
                presenter.getLogisticsInfo(orderId,"shipping",recId);
                showFragLoading();
            });
        orderDetailRcy.setAdapter(adapter);
        // Initial load from page 1, using the same reset steps as onRefresh and refreshData.
        if(datas!=null&&!datas.isEmpty()){
            datas.clear();
        }
        page=1;
        presenter.getOrderList(1,page);
        showFragLoading();
        page++;
    }

    public void refreshData(){
        if(presenter!=null) {
            if(datas!=null&&!datas.isEmpty()){
                datas.clear();
            }
            page=1;
            presenter.getOrderList(1,page);
            showFragLoading();
            page++;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The cast throws ClassCastException unless the host is a CommonOrderActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity= (CommonOrderActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible, the list reloads from page 1. Before
        // onCreateView the presenter is null and nothing happens.
        if(isVisibleToUser){
            if (presenter!=null) {
                if(datas!=null&&!datas.isEmpty()){
                    datas.clear();
                }
                page=1;
                presenter.getOrderList(1,page);
                showFragLoading();
                page++;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent message) {
        // Only result code "0" of a payment this fragment started (pay_order_id set) triggers a
        // query, which runs after a one second delay unless the fragment is destroyed first. Any
        // other code is ignored. Each event ends that payment, so it clears pay_order_id.
        int payOrderId=pay_order_id;
        pay_order_id=0;
        if(message.getResultCode().equals("0")&&payOrderId!=0){
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(aLong ->
            {
                presenter.getPayResult(payOrderId);
                showFragLoading();
            });
        }
    }

    @Override
    public void onGetOrderListResult(boolean success, int code, CommonOrderBean result, String msg) {
           hideFragLoading();
           // Both indicators are finished because this one callback serves refresh and load-more
           // alike.
           if(refreshLayout!=null) {
               refreshLayout.finishRefresh();
               refreshLayout.finishLoadMore();
           }
           // On success the items are appended, the whole list goes to the adapter, and maxPage
           // and the host's order counts are updated.
           if(success&&code==200){
               List<CommonOrderBean.BodyBean.ItemsBean> items=result.getBody().getItems();
               if(items!=null&&!items.isEmpty()){
                   datas.addAll(items);
               }
               adapter.setData(datas);
               CommonOrderBean.BodyBean.OrderCountBean orderCountBean= result.getBody().getOrderCount();
               maxPage=result.getBody().getMaxpage();
               activity.setOrderCount(orderCountBean);
           }else {
               ToastUtils.showToast(getActivity(),msg);
               // Undoes the increment made when the request was sent, so the same page is asked
               // for again. For example, a failed request for page 2 had left page at 3, and it
               // goes back to 2; the value never drops below 1.
               page=page<=0?1:page-1;
           }
    }

    @Override
    public void onCancelOrderResult(boolean success, int code, CommonResult result, String msg) {
        hideFragLoading();
        // After a successful cancel, the list reloads from page 1 so the order's new state shows.
        if(success&&code==200){
            ToastUtils.showToast(getActivity(),"取消订单成功");
            if(datas!=null&&!datas.isEmpty()){
                datas.clear();
            }
            page=1;
            presenter.getOrderList(1,page);
            showFragLoading();
            page++;
        }else {
            ToastUtils.showToast(getActivity(),msg);
        }
    }

    @Override
    public void onConfirmTakeGoodsResult(boolean success, int code, CommonResult result, String msg) {
        hideFragLoading();
        // After a confirmed receipt, the list reloads from page 1 in the same way.
        if(success&&code==200){
            ToastUtils.showToast(getActivity(),"收货成功");
            if(datas!=null&&!datas.isEmpty()){
                datas.clear();
            }
            page=1;
            presenter.getOrderList(1,page);
            showFragLoading();
            page++;
        }else {
            ToastUtils.showToast(getActivity(),msg);
        }
    }

    @Override
    public void onGetLogisticsInfoResult(boolean success, int code, LogisticsInfoBean result, String msg) {
        hideFragLoading();
        if(success&&code==200){

            String shipping_id=result.getBody().getShipping_id();
            String shipping_name=result.getBody().getShipping_name();
            List<LogisticsInfoBean.BodyBean.InfoBean> infoBeans=result.getBody().getInfo();
            // An empty or missing tracking list shows a toast instead of the alert.
            if(infoBeans!=null&&!infoBeans.isEmpty()){
                LogisticsInfoAlert alert=new LogisticsInfoAlert(getActivity());
                alert.setData(shipping_id,shipping_name,infoBeans);
                alert.show();

            }else {
                ToastUtils.showToast(getActivity(),"暂无物流信息");
            }

        }else {
            ToastUtils.showToast(getActivity(),msg);
        }
    }

    @Override
    public void onOrderGoPayResult(boolean success, int code, OrderGoPayBean result, String msg) {
        hideFragLoading();
        if(success&&code==200){
           final OrderGoPayBean.BodyBean.SubBean subBean= result.getBody().getSub();
            // Both ids are saved before the request is sent, so that onMessageEvent and
            // onGetPayResult can use them when the result comes back.
            pay_order_id=result.getBody().getPay_order_id();
            order_id=result.getBody().getOrder_id();
            // Fills a PayReq from the server's sub body and hands it to BaseAppContext.api.sendReq
            // on a new thread.
            Runnable payRunnable=() -> {
                PayReq request = new PayReq();
                request.appId =subBean.getAppid() ;
                request.partnerId =subBean.getPartnerid();
                request.prepayId = subBean.getPrepayid();
                request.packageValue = subBean.getPackageValue();
                request.nonceStr = subBean.getNoncestr();
                request.timeStamp =subBean.getTimestamp() ;
                request.sign = subBean.getSign();
                BaseAppContext.api.sendReq(request);

            };
            Thread payThread = new Thread(payRunnable);
            payThread.start();

        }else {
            ToastUtils.showToast(getActivity(),msg);
        }
    }

    @Override
    public void onGetPayResult(boolean success, int code, OrderPayResultBean result, String msg) {
        hideFragLoading();
        if(success&&code==200){
            String state= result.getBody().getStatus();
            // The orderId extra is the order_id saved in onOrderGoPayResult, not a value from this
            // response.
            startActivity(new Intent(getActivity(),PayResultActivity.class)
                    .putExtra("status",state).putExtra("pageFlag",ORDER_PAY_PAGE_FLAG)
                    .putExtra("orderId",order_id));

        }else {
            ToastUtils.showToast(getActivity(),msg);
        }
    }
}
