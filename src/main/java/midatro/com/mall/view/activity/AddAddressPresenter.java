/*
 * Carries out the address requests in two stages. First it fetches a network time on an IO thread.
 * Back on the main thread, it puts appId, version, that time and the request's own fields into a
 * key-sorted map, signs the map, and sends the call through the service with the stored token.
 * Results and errors return on the main thread to the one matching view callback. The request
 * stops at the view's DESTROY event. The three public methods share only the injected service,
 * view and store holder.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.AddAddressService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class AddAddressPresenter implements AddAddressContract.Presenter {
    private AddAddressService service;
    private AddAddressContract.View view;
    /**
     * Source of appId, version and token, read on every request, so each call uses the values
     * current at that moment.
     */
    private StoreHolder storeHolder;

    @Inject
    public AddAddressPresenter(AddAddressService service, AddAddressContract.View view, StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }

    @Override
    public void getAddress() {
        // fromCallable runs getNetTime on an IO thread. The value it returns, mr, goes into both
        // the signed map and the request, so the signature and the sent field match.
        Observable.fromCallable(SignUtils::getNetTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(mr -> {
            // TreeMap keeps keys in natural order, so the signed input is appId, mr, version
            // regardless of insertion order.
            SortedMap<String, Object> paramMap = new TreeMap<>();
            paramMap.put("appId", storeHolder.getAppId());
            paramMap.put("version", storeHolder.getVersion());
            paramMap.put("mr", mr);

            String sign = SignUtils.sign(paramMap);

            // appId is sent as String.valueOf of the stored value, while the map holds the value
            // itself.
            service.getAddress(String.valueOf(storeHolder.getAppId()),
                    sign, mr, storeHolder.getVersion(), storeHolder.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(result -> view.onGetAddressResult(true, result.getCode(), result, result.getMsg()),
                            e -> {
                       // A LeatienException supplies the code and message passed to the view. Any
                       // other error becomes code 0 with a fixed connection-failure message and a
                       // log line.
                       if (e instanceof LeatienException){
                           view.onGetAddressResult(false, ((LeatienException) e).getCode(),
                                   null, ((LeatienException) e).getError());
                       }else{
                           view.onGetAddressResult(false, 0, null, "网络连接失败,请检查网络");
                           LogUtils.e("获取地址信息失败");
                       }
                    });
        }, e -> view.onGetAddressResult(false, 0, null, "网络连接失败,请检查网络"));
    }

    @Override
    public void addAddress(String realname, String mobile, int province_id, int city_id, int county_id,
                           String address, String idnum, int is_default) {
        Observable.fromCallable(SignUtils::getNetTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(mr -> {
            // Sorted order here is address, appId, city_id, county_id, idnum, is_default, mobile,
            // mr, province_id, realname, version.
            SortedMap<String, Object> paramMap = new TreeMap<>();
            paramMap.put("appId", storeHolder.getAppId());
            paramMap.put("version", storeHolder.getVersion());
            paramMap.put("mr", mr);
            paramMap.put("realname", realname);
            paramMap.put("mobile", mobile);
            paramMap.put("province_id", province_id);
            paramMap.put("city_id", city_id);
            paramMap.put("county_id", county_id);
            paramMap.put("address", address);
            paramMap.put("idnum", idnum);
            paramMap.put("is_default", is_default);

            String sign = SignUtils.sign(paramMap);

            // Fields are passed in call order, not sorted order; only the map's sorted form feeds
            // the signature.
            service.addAddress(String.valueOf(storeHolder.getAppId()),
                    sign, mr, storeHolder.getVersion(), storeHolder.getToken(),
                    realname, mobile, province_id, city_id, county_id, address, idnum, is_default)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(result -> view.onAddAddressResult(true, result.getCode(), result, result.getMsg()),
                            e -> {
                                // Same error split as getAddress, with its own log text.
                                if (e instanceof LeatienException){
                                    view.onAddAddressResult(false, ((LeatienException) e).getCode(),
                                            null, ((LeatienException) e).getError());
                                }else{
                                    view.onAddAddressResult(false, 0, null, "网络连接失败,请检查网络");
                                    LogUtils.e("添加地址失败");
                                }
                            });
        }, e -> view.onAddAddressResult(false, 0, null, "网络连接失败,请检查网络"));
    }

    @Override
    public void editAddress(String realname, String mobile, int province_id, int city_id, int county_id,
                            String address, String idnum, int is_default, String id) {
        Observable.fromCallable(SignUtils::getNetTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(mr -> {
            // id sorts between county_id and idnum, because a key that is a prefix of another
            // sorts first.
            SortedMap<String, Object> paramMap = new TreeMap<>();
            paramMap.put("appId", storeHolder.getAppId());
            paramMap.put("version", storeHolder.getVersion());
            paramMap.put("mr", mr);
            paramMap.put("realname", realname);
            paramMap.put("mobile", mobile);
            paramMap.put("province_id", province_id);
            paramMap.put("city_id", city_id);
            paramMap.put("county_id", county_id);
            paramMap.put("address", address);
            paramMap.put("idnum", idnum);
            paramMap.put("is_default", is_default);
            paramMap.put("id", id);

            String sign = SignUtils.sign(paramMap);

            service.editAddress(String.valueOf(storeHolder.getAppId()),
                    sign, mr, storeHolder.getVersion(), storeHolder.getToken(), realname, mobile, province_id,
                    city_id, county_id, address, idnum, is_default, id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(result -> view.onEditAddressResult(true, result.getCode(), result, result.getMsg()),
                            e -> {
                                if (e instanceof LeatienException){
                                    view.onEditAddressResult(false, ((LeatienException) e).getCode(),
                                            null, ((LeatienException) e).getError());
                                }else{
                                    // Here non-Leatien errors carry an edit-specific message
                                    // instead of the connection-failure one used by the other two
                                    // methods.
                                    view.onEditAddressResult(false, 0, null, "编辑地址失败");
                                    LogUtils.e("编辑地址失败");
                                }
                            });
        }, e -> view.onEditAddressResult(false, 0, null, "编辑地址失败"));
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
