/*
 * Runs the order screen's server requests: listing orders, cancelOrder, confirming receipt,
 * logistics lookup, starting payment and checking a payment result. Every method takes the same
 * path. SignUtils.getNetTime runs on an io thread; then, on the main thread, a TreeMap of appId,
 * version, that time under "mr" and the method's own arguments is signed. CommonOrderService is
 * then called with the token, the signature and the raw values. Each outcome reaches the matching
 * CommonOrderContract.View callback on the main thread. The lifecycle methods are empty, and no
 * request depends on an earlier one.
 */
package midatro.com.mall.view.fragment;

import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.CommonOrderService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class CommonOrderPresenter implements CommonOrderContract.Presenter {

    /**
     * These are set once by the constructor and read by every request. The presenter keeps no
     * per-request state of its own.
     */
    private CommonOrderService service;
    private CommonOrderContract.View view;
    private StoreHolder storeHolder;

    /**
     * Empty, so starting the presenter sends nothing. The view must call the request methods
     * itself.
     */
    @Override

    public void start() {
    }

    @Override

    public void stop() {
    }

    @Override

    public void onDestroy() {

    }

    /**
     * Called through CommonOrderPresenter_Factory, whose view comes from
     * CommonOrderPresenterModule.
     */
    @Inject

    public CommonOrderPresenter(CommonOrderService service, CommonOrderContract.View view,
                                StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }

    @Override

    public void getOrderList(int type, int page) {

        // The outer chain only obtains netTime: getNetTime runs on an io thread and the value is
        // observed on the main thread, where the request is built. If getNetTime fails, the outer
        // error lambda reports code 0 with the same fixed text as a request failure, and no
        // request is sent.
        Observable.fromCallable(SignUtils::getNetTime)

                .subscribeOn(Schedulers.io())

                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(netTime -> {

                    // TreeMap sorts keys as strings, so the signed order here is appId, mr, page,
                    // type, version. type and page are boxed to Integer in the map but passed as
                    // int to the service.
                    SortedMap<String, Object> sortedMap = new TreeMap<>();

                    sortedMap.put("appId", storeHolder.getAppId());

                    sortedMap.put("version", storeHolder.getVersion());

                    sortedMap.put("mr", netTime);

                    sortedMap.put("type", type);

                    sortedMap.put("page", page);

                    String sign = SignUtils.sign(sortedMap);

                    // The token is sent but is not one of the signed entries. netTime is both
                    // signed under mr and sent on its own, so the two values cannot differ.
                    // bindUntilEvent(DESTROY) stops delivery once the fragment is destroyed, so
                    // neither callback runs after that.
                    service.getOrderList(storeHolder.getToken(), storeHolder.getAppId(), sign, netTime, storeHolder.getVersion(), type, page)

                            .subscribeOn(Schedulers.io())

                            .observeOn(AndroidSchedulers.mainThread())

                            .compose(view.bindUntilEvent(FragmentEvent.DESTROY))

                            .subscribe(bean -> view.onGetOrderListResult(true, bean.getCode(), bean, bean.getMsg()),

                                    throwable -> {

                                        // A LeatienException passes on its own code and getError
                                        // text. Any other throwable becomes code 0 with a fixed
                                        // text. The bean argument is null on every failure.
                                        if (throwable instanceof LeatienException) {

                                            view.onGetOrderListResult(false, ((LeatienException) throwable).getCode(), null, ((LeatienException) throwable).getError());

                                        } else {

                                            view.onGetOrderListResult(false, 0, null, "获取订单信息失败");

                                        }

                                    });

                }, e -> view.onGetOrderListResult(false, 0, null, "获取订单信息失败"));

    }

    /**
     * Same path as getOrderList, with orderId and act signed and sent exactly as given. act is not
     * checked here.
     */
    @Override
    public void cancelOrder(String orderId, String act) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netTime -> {
                    // The signed order is act, appId, mr, orderId, version, because "act" sorts
                    // before "appId" at the second letter.
                    SortedMap<String, Object> sortedMap = new TreeMap<>();
                    sortedMap.put("appId", storeHolder.getAppId());
                    sortedMap.put("version", storeHolder.getVersion());
                    sortedMap.put("mr", netTime);
                    sortedMap.put("orderId", orderId);
                    sortedMap.put("act", act);
                    String sign = SignUtils.sign(sortedMap);
                    service.cancelOrder(storeHolder.getToken(), storeHolder.getAppId(), sign, netTime, storeHolder.getVersion(), orderId, act)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(bean -> {

                                view.onCancelOrderResult(true, bean.getCode(), bean, bean.getMsg());

                            }, throwable -> {
                                // Both failure branches use the same fixed text that
                                // confirmTakeGoods uses.
                                if (throwable instanceof LeatienException) {
                                    view.onCancelOrderResult(false, ((LeatienException) throwable).getCode(), null, ((LeatienException) throwable).getError());
                                } else {
                                    view.onCancelOrderResult(false, 0, null, "操作失败");
                                }

                            });
                }, e -> view.onCancelOrderResult(false, 0, null, "操作失败"));
    }

    /**
     * Beyond the common fields only orderId is signed, giving the order appId, mr, orderId,
     * version.
     */
    @Override
    public void confirmTakeGoods(String orderId) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netTime -> {
                    SortedMap<String, Object> sortedMap = new TreeMap<>();
                    sortedMap.put("appId", storeHolder.getAppId());
                    sortedMap.put("version", storeHolder.getVersion());
                    sortedMap.put("mr", netTime);
                    sortedMap.put("orderId", orderId);
                    String sign = SignUtils.sign(sortedMap);
                    service.confirmTakeGoods(storeHolder.getToken(), storeHolder.getAppId(), sign, netTime, storeHolder.getVersion(), orderId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(bean -> {
                                // isSuccess is true whenever the service emits a bean. The bean's
                                // own code and msg are passed on unchanged, so the view must read
                                // code to learn the server's verdict.
                                view.onConfirmTakeGoodsResult(true, bean.getCode(), bean, bean.getMsg());
                            }, throwable -> {
                                if (throwable instanceof LeatienException) {
                                    view.onConfirmTakeGoodsResult(false, ((LeatienException) throwable).getCode(), null, ((LeatienException) throwable).getError());
                                } else {
                                    view.onConfirmTakeGoodsResult(false, 0, null, "操作失败");
                                }

                            });
                }, e -> view.onConfirmTakeGoodsResult(false, 0, null, "操作失败"));
    }

    /**
     * Signs orderId, act and recId; the sorted order is act, appId, mr, orderId, recId, version.
     */
    @Override
    public void getLogisticsInfo(String orderId, String act, String recId) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netTime -> {
                    SortedMap<String, Object> sortedMap = new TreeMap<>();
                    sortedMap.put("appId", storeHolder.getAppId());
                    sortedMap.put("version", storeHolder.getVersion());
                    sortedMap.put("mr", netTime);
                    sortedMap.put("orderId", orderId);
                    sortedMap.put("act", act);
                    sortedMap.put("recId", recId);
                    String sign = SignUtils.sign(sortedMap);
                    service.getLogisticsInfo(storeHolder.getToken(), storeHolder.getAppId(), sign, netTime, storeHolder.getVersion(), orderId, act, recId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(bean -> {
                                view.onGetLogisticsInfoResult(true, bean.getCode(), bean, bean.getMsg());
                            }, throwable -> {
                                if (throwable instanceof LeatienException) {
                                    view.onGetLogisticsInfoResult(false, ((LeatienException) throwable).getCode(), null, ((LeatienException) throwable).getError());
                                } else {
                                    view.onGetLogisticsInfoResult(false, 0, null, "获取物流信息失败");
                                }

                            });
                }, e -> view.onGetLogisticsInfoResult(false, 0, null, "获取物流信息失败"));
    }

    /**
     * The sorted order is addressId, appId, mr, orderId, payMethoad, version. TreeMap accepts null
     * values, so a null argument reaches sign and the service unchanged.
     */
    @Override
    public void orderGoPay(String orderId, String payMethoad, String addressId) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netTime -> {
                    SortedMap<String, Object> sortedMap = new TreeMap<>();
                    sortedMap.put("appId", storeHolder.getAppId());
                    sortedMap.put("version", storeHolder.getVersion());
                    sortedMap.put("mr", netTime);
                    sortedMap.put("orderId", orderId);
                    // The key is spelled payMethoad, like the parameter. Changing the key string
                    // would change what is signed.
                    sortedMap.put("payMethoad", payMethoad);
                    sortedMap.put("addressId", addressId);
                    String sign = SignUtils.sign(sortedMap);
                    service.orderGoPay(storeHolder.getToken(), storeHolder.getAppId(), sign, netTime, storeHolder.getVersion(), orderId, payMethoad, addressId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(bean -> {
                                view.onOrderGoPayResult(true, bean.getCode(), bean, bean.getMsg());
                            }, throwable -> {
                                if (throwable instanceof LeatienException) {
                                    view.onOrderGoPayResult(false, ((LeatienException) throwable).getCode(), null, ((LeatienException) throwable).getError());
                                } else {
                                    view.onOrderGoPayResult(false, 0, null, "支付失败");
                                }

                            });
                }, e -> view.onOrderGoPayResult(false, 0, null, "支付失败"));
    }

    /**
     * payOrderId is an int, boxed to Integer in the map; the sorted order is appId, mr,
     * payOrderId, version. Among the order requests, only this one also writes
     * non-LeatienException failures to the log.
     */
    @Override
    public void getPayResult(int payOrderId) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netTime -> {
                    SortedMap<String, Object> sortedMap = new TreeMap<>();
                    sortedMap.put("appId", storeHolder.getAppId());
                    sortedMap.put("version", storeHolder.getVersion());
                    sortedMap.put("mr", netTime);
                    sortedMap.put("payOrderId", payOrderId);
                    String sign = SignUtils.sign(sortedMap);
                    // The app id is sent here as String.valueOf, while the map above keeps
                    // getAppId's value unchanged.
                    service.getPayResult(storeHolder.getToken(), String.valueOf(storeHolder.getAppId()), sign, netTime, storeHolder.getVersion(), payOrderId)

                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(bean -> {
                                view.onGetPayResult(true, bean.getCode(), bean, bean.getMsg());
                            }, throwable -> {
                                if (throwable instanceof LeatienException) {
                                    view.onGetPayResult(false, ((LeatienException) throwable).getCode(), null, ((LeatienException) throwable).getError());
                                } else {
                                    view.onGetPayResult(false, 0, null, "获取支付结果失败");
                                    LogUtils.e("获取支付结果失败");
                                }

                            });

                }, e -> view.onGetPayResult(false, 0, null, "获取支付结果失败"));
    }

}
