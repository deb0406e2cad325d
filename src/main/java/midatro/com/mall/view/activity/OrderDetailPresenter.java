/*
 * Drives the order detail screen's two server calls: loading one order and applying to return
 * goods. Each call first fetches a time value through SignUtils.getNetTime on an io thread. Then,
 * on the main thread, it builds a sorted parameter map from the StoreHolder's app id and version,
 * that time and the call's arguments, signs it, and sends the request through the injected
 * service. Successes and failures both go back through one view callback per call, carrying a
 * success flag, a code, the result or null, and a message.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.OrderDetailService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.SignUtils;

public class OrderDetailPresenter implements OrderDetailContract.Presenter {
    private OrderDetailService service;
    private OrderDetailContract.View view;
    /**
     * Source of the token, app id and version, read again on every request.
     */
    private StoreHolder storeHolder;

    @Inject
    public OrderDetailPresenter(OrderDetailService service, OrderDetailContract.View view, StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }
    @Override
    public void getOrderDetail(String orderId) {
        // The time must be known before signing because the same value is both signed as mr and
        // passed to the service. If fetching it fails, the outer error handler at the end reports
        // code 0 and the fixed failure text, and no request is sent.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((netTime)->{
                    // TreeMap orders its keys, so sign sees appId, mr, orderId, version whatever
                    // the insertion order. The token goes to the service but is not part of the
                    // signed map.
                    SortedMap<String, Object> param = new TreeMap<>();
                    param.put("appId", storeHolder.getAppId());
                    param.put("version", storeHolder.getVersion());
                    param.put("mr", netTime);
                    param.put("orderId", orderId);
                    String sign = SignUtils.sign(param);
                    // bindUntilEvent(DESTROY) ends this chain when the activity is destroyed, so a
                    // late response does not call back into a destroyed view.
                    service.getOrderDetail(storeHolder.getToken(), storeHolder.getAppId(), sign, netTime, storeHolder.getVersion(), orderId)
                            .subscribeOn(Schedulers.io())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result->{
                                // On success the server's own code and message are forwarded with
                                // the result object.
                                view.onGetOrderDetail(true, result.getCode(), result, result.getMsg());
                            }, error->{
                                // A LeatienException's code and error text are passed through
                                // unchanged. Any other throwable becomes code 0 with the fixed
                                // failure text and a null result.
                                if (error instanceof LeatienException){
                                    view.onGetOrderDetail(false, ((LeatienException) error).getCode(), null, ((LeatienException) error).getError());
                                } else {
                                    view.onGetOrderDetail(false, 0, null, "获取订单详情失败");
                                }
                            });
                }, e -> view.onGetOrderDetail(false, 0, null, "获取订单详情失败"));
    }

    @Override
    public void returnGoods(String act, String orderId, String recId) {
        // Same two-stage flow as getOrderDetail, with act, orderId and recId added to both the
        // signed map and the request.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((netTime)->{
                    // Sorted key order here is act, appId, mr, orderId, recId, version, since
                    // "act" sorts before "appId".
                    SortedMap<String, Object> param = new TreeMap<>();
                    param.put("appId", storeHolder.getAppId());
                    param.put("version", storeHolder.getVersion());
                    param.put("act", act);
                    param.put("orderId", orderId);
                    param.put("recId", recId);
                    param.put("mr", netTime);
                    String sign = SignUtils.sign(param);
                    service.returnGoods(storeHolder.getToken(), storeHolder.getAppId(), sign, netTime, storeHolder.getVersion(), act, orderId, recId)
                            .subscribeOn(Schedulers.io())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(result->{
                                view.onReturnGoodsResult(true, result.getCode(), result, result.getMsg());
                            }, error->{
                                // Same error mapping as getOrderDetail, reported through
                                // onReturnGoodsResult with its own fixed text.
                                if (error instanceof LeatienException){
                                    view.onReturnGoodsResult(false, ((LeatienException) error).getCode(), null, ((LeatienException) error).getError());
                                } else {
                                    view.onReturnGoodsResult(false, 0, null, "申请退货失败");
                                }
                            });
                }, e -> view.onReturnGoodsResult(false, 0, null, "申请退货失败"));
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }
}
