/*
 * Sends the settlement, payment and pay-result requests of the settlement screen and reports each
 * outcome to the view. Every request method follows the same two steps. First SignUtils.getNetTime
 * runs on an io thread. Then, on the main thread, the method builds a key-sorted parameter map,
 * signs it with SignUtils.sign, and calls the matching SettlementService method with the token,
 * app id, signature, time and version from storeHolder. Each outcome reaches the view as a success
 * flag, a code, the result body (null on failure) and a message.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.SettlementService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class SettlementPresenter implements SettlementContract.Presenter {

    private SettlementService service;
    private SettlementContract.View view;
    /**
     * Supplies the app id, version and token, which are read again at each request rather than
     * kept here.
     */
    private StoreHolder storeHolder;


    @Inject
    public SettlementPresenter(SettlementService service, SettlementContract.View view,StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder=storeHolder;
    }

    @Override
    public void goodsSettlement(String cartIds) {
        // The network time comes first because it is both signed as "mr" and sent as an argument.
        // If fetching it fails, the last lambda reports code 0 with an empty message and the
        // service is not called.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(netTime -> {
            // A TreeMap keeps keys in ascending order, so the same keys reach SignUtils.sign in
            // the same order whatever the order of the puts below.
            SortedMap<String,Object> params=new TreeMap<>();
            params.put("appId",storeHolder.getAppId());
            params.put("version",storeHolder.getVersion());
            params.put("mr",netTime);
            params.put("cartIds",cartIds);
            String sign=SignUtils.sign(params);

            // The values signed above are the ones passed here, so a new parameter has to be added
            // in both places. The call is bound until ActivityEvent.DESTROY, so no result callback
            // runs after the activity is destroyed.
            service.goodsSettlement(storeHolder.getToken(),String.valueOf(storeHolder.getAppId()),sign,netTime, storeHolder.getVersion(),cartIds)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(result -> view.onGoodsSettlementResult(true, result.getCode(), result, result.getMsg()),
                            error -> {
                                // A LeatienException carries the server's own code and error text,
                                // which are passed on as they are; any other error becomes code 0
                                // with an empty message and a log line.
                                if (error instanceof LeatienException) {
                                    view.onGoodsSettlementResult(false, ((LeatienException) error).getCode(), null, ((LeatienException) error).getError());
                                } else {
                                    view.onGoodsSettlementResult(false, 0, null, "");
                                    LogUtils.e("获取结算数据失败");
                                }
                            });
        }, e -> view.onGoodsSettlementResult(false, 0, null, ""));

    }

    @Override
    public void goPay(String addressId, String cartIds, String coupon_id,
                      String remark, String pay_methoad, String sell_type, String store_id,String pay1,String pay2) {
        // Same flow as goodsSettlement with the address, coupon, remark, payment, sale and pay
        // fields added; a failed time fetch reports the fixed payment-failure text.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(netTime -> {
            SortedMap<String,Object> params=new TreeMap<>();
            params.put("appId",storeHolder.getAppId());
            params.put("version",storeHolder.getVersion());
            params.put("mr",netTime);
            params.put("cartIds",cartIds);
            params.put("addressId",addressId);
            params.put("coupon_id",coupon_id);
            params.put("remark",remark);
            params.put("payMethoad",pay_methoad);
            params.put("sell_type",sell_type);
            params.put("pay1",pay1);
            params.put("pay2",pay2);
            // Only a store_id exactly equal to "" is left out of the signature; a null store_id is
            // put as a null value. In both cases store_id is still passed to service.goPay.
            if(!("").equals(store_id) )
                params.put("store_id",store_id);
            String sign=SignUtils.sign(params);
            service.goPay(storeHolder.getToken(),String.valueOf(storeHolder.getAppId()),sign,netTime, storeHolder.getVersion(),
                    addressId,cartIds,coupon_id,remark,pay_methoad,sell_type,store_id,pay1,pay2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(result -> view.onGoPayResult(true, result.getCode(), result, result.getMsg()),
                            error -> {
                                // Server code and text for a LeatienException; otherwise code 0
                                // with the fixed failure text, plus a log line.
                                if (error instanceof LeatienException) {
                                    view.onGoPayResult(false, ((LeatienException) error).getCode(), null, ((LeatienException) error).getError());
                                } else {
                                    view.onGoPayResult(false, 0, null, "支付失败");
                                    LogUtils.e("支付失败");
                                }
                            });
        }, e -> view.onGoPayResult(false, 0, null, "支付失败"));
    }

    @Override
    public void goPayZiti(String cartIds, String coupon_id, String remark, String pay_methoad, String sell_type,
                          String store_id, String pay1, String pay2) {

        // Like goPay but without an address id. Results go to the same onGoPayResult callback, so
        // the view cannot tell the two calls apart from the callback alone.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(netTime -> {
            SortedMap<String,Object> params=new TreeMap<>();
            params.put("appId",storeHolder.getAppId());
            params.put("version",storeHolder.getVersion());
            params.put("mr",netTime);
            params.put("cartIds",cartIds);
            params.put("coupon_id",coupon_id);
            params.put("remark",remark);
            params.put("payMethoad",pay_methoad);
            params.put("sell_type",sell_type);
            params.put("pay1",pay1);
            params.put("pay2",pay2);
            // Same store_id rule as in goPay.
            if(!("").equals(store_id) )
                 params.put("store_id",store_id);
            String sign=SignUtils.sign(params);
            service.goPayZiti(storeHolder.getToken(),String.valueOf(storeHolder.getAppId()),sign,netTime, storeHolder.getVersion(),
                    cartIds,coupon_id,remark,pay_methoad,sell_type,store_id,pay1,pay2)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(result -> view.onGoPayResult(true, result.getCode(), result, result.getMsg()),
                            error -> {
                                if (error instanceof LeatienException) {
                                    view.onGoPayResult(false, ((LeatienException) error).getCode(), null, ((LeatienException) error).getError());
                                } else {
                                    view.onGoPayResult(false, 0, null, "支付失败");
                                    LogUtils.e("支付失败");
                                }
                            });
        }, e -> view.onGoPayResult(false, 0, null, "支付失败"));

    }

    @Override
    public void getPayResult(int payOrderId) {
        // Asks for the state of a payment by its pay order id; the int id is boxed into the map as
        // an Integer.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(netTime -> {
            SortedMap<String,Object> params=new TreeMap<>();
            params.put("appId",storeHolder.getAppId());
            params.put("version",storeHolder.getVersion());
            params.put("mr",netTime);
            params.put("payOrderId",payOrderId);
            String sign=SignUtils.sign(params);

            service.getPayResult(storeHolder.getToken(),String.valueOf(storeHolder.getAppId()),sign,netTime, storeHolder.getVersion(),
                    payOrderId).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(result -> view.onGetPayResult(true, result.getCode(), result, result.getMsg()),
                            error -> {
                                if (error instanceof LeatienException) {
                                    view.onGetPayResult(false, ((LeatienException) error).getCode(), null, ((LeatienException) error).getError());
                                } else {
                                    view.onGetPayResult(false, 0, null, "获取支付结果失败");
                                    LogUtils.e("获取支付结果失败");
                                }
                            });
        }, e -> view.onGetPayResult(false, 0, null, "获取支付结果失败"));
    }

    /**
     * Nothing to release: the presenter stores no subscriptions, and service calls end through
     * bindUntilEvent.
     */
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
