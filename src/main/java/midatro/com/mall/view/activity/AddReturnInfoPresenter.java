/*
 * Runs the return-info requests in two stages. It fetches a network time on an IO thread, then on
 * the main thread signs a key-sorted map of appId, version, the time and the call's fields, and
 * sends the request with the stored token. Replies and errors return on the main thread to the
 * matching view callback, and each request ends at the view's DESTROY event. A LeatienException
 * forwards its own code and message; other errors become code 0 with a fixed message.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.AddReturnInfoService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class AddReturnInfoPresenter implements AddReturnInfoContract.Presenter {
    private AddReturnInfoService service;
    private AddReturnInfoContract.View view;
    /**
     * Read on each request for appId, version and token.
     */
    private StoreHolder storeHolder;

    @Inject
    public AddReturnInfoPresenter(AddReturnInfoService service, AddReturnInfoContract.View view, StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }

    @Override
    public void getCourierData() {
        // mr is the fetched time, used both in the signed map and in the request, so the two
        // agree.
        Observable.fromCallable(SignUtils::getNetTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(mr -> {
            // Sorted key order here: appId, mr, version.
            SortedMap<String, Object> paramMap = new TreeMap<>();
            paramMap.put("appId", storeHolder.getAppId());
            paramMap.put("version", storeHolder.getVersion());
            paramMap.put("mr", mr);

            String sign = SignUtils.sign(paramMap);

            service.getCourierData(String.valueOf(storeHolder.getAppId()),
                    sign, mr, storeHolder.getVersion(), storeHolder.getToken())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(result -> view.onGetCourierData(true, result.getCode(), result, result.getMsg()),
                            e -> {
                                // Only non-Leatien errors are logged; a LeatienException goes
                                // straight to the view.
                                if (e instanceof LeatienException){
                                    view.onGetCourierData(false, ((LeatienException) e).getCode(),
                                            null, ((LeatienException) e).getError());
                                }else{
                                    view.onGetCourierData(false, 0, null, "获取物流公司信息失败");
                                    LogUtils.e("获取物流公司信息失败");
                                }
                            });
        }, e -> view.onGetCourierData(false, 0, null, "获取物流公司信息失败"));
    }

    @Override
    public void addReturnInfo(String act, String orderId, String recId, String expressId, String expressNum) {
        Observable.fromCallable(SignUtils::getNetTime).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(mr -> {
            // TreeMap order for these keys is act, appId, expressId, expressNum, mr, orderId,
            // recId, version.
            SortedMap<String, Object> paramMap = new TreeMap<>();
            paramMap.put("appId", storeHolder.getAppId());
            paramMap.put("version", storeHolder.getVersion());
            paramMap.put("mr", mr);
            paramMap.put("act", act);
            paramMap.put("orderId", orderId);
            paramMap.put("recId", recId);
            paramMap.put("expressId", expressId);
            paramMap.put("expressNum", expressNum);

            String sign = SignUtils.sign(paramMap);

            // Arguments go in call order; only the map's sorted form feeds the signature.
            service.addReturnInfo(String.valueOf(storeHolder.getAppId()),
                    sign, mr, storeHolder.getVersion(), storeHolder.getToken(), act, orderId, recId, expressId, expressNum)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(result -> view.onAddReturnInfo(true, result.getCode(), result, result.getMsg()),
                            e -> {
                                if (e instanceof LeatienException){
                                    view.onAddReturnInfo(false, ((LeatienException) e).getCode(),
                                            null, ((LeatienException) e).getError());
                                }else{
                                    view.onAddReturnInfo(false, 0, null, "填写快递信息失败");
                                    LogUtils.e("填写快递信息失败");
                                }
                            });
        }, e -> view.onAddReturnInfo(false, 0, null, "填写快递信息失败"));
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
