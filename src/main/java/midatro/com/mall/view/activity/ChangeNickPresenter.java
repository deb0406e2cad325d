/*
 * Sends a nickname change. It fetches a time value via SignUtils.getNetTime on an io thread. Then,
 * on the main thread, it signs a sorted map of app id, version, time and name, and calls
 * ChangeNickService with those values, the signature and the stored token. The reply or error
 * returns on the main thread through onChangeNickResult, and the service stream ends at the
 * activity's DESTROY event.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.ChangeNickService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class ChangeNickPresenter implements ChangeNickContract.Presenter {

    private ChangeNickService service;
    private ChangeNickContract.View view;
    private StoreHolder storeHolder;

    @Inject
    public ChangeNickPresenter(ChangeNickService service, ChangeNickContract.View view,StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void changeNick(String name) {
        // If fetching the time fails, the request is skipped and the view gets code 0 with a fixed
        // message.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())

                .subscribe(time -> {
                    // Keys iterate in natural String order (appId, mr, name, version), so sign
                    // sees the same order on every call.
                    SortedMap param = new TreeMap<>();
                    param.put("appId",storeHolder.getAppId());
                    param.put("version",storeHolder.getVersion());
                    param.put("mr",time);
                    param.put("name",name);
                    String sign = SignUtils.sign(param);

                    service.changeNick(name,String.valueOf(storeHolder.getAppId()),sign,time, storeHolder.getVersion(),storeHolder.getToken())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(commonResult -> {
                                view.onChangeNickResult(true,commonResult.getCode(),commonResult,commonResult.getMsg());
                            },error -> {
                                // LeatienException passes its code and error text through. Other
                                // errors become code 0 with a fixed message and a log line.
                                if(error instanceof LeatienException) {
                                    view.onChangeNickResult(false,((LeatienException) error).getCode(),null, ((LeatienException)error).getError());
                                }else {
                                    view.onChangeNickResult(false,0,null,"更改昵称失败");
                                    LogUtils.e("更改昵称失败");
                                }
                            });

                }, e -> view.onChangeNickResult(false, 0, null, "更改昵称失败"));
    }
}
