/*
 * Loads the signed-in user's info for the personal center view. getUserInfoData first fetches a
 * network time on an IO thread. It then builds a sorted parameter map of appId, version and that
 * time, signs it, and calls the user info service with the same values plus the token from
 * StoreHolder. On success it writes the returned uid back into StoreHolder before reporting to the
 * view; every failure reaches the view as a false result with a code and message. start, stop and
 * onDestroy do nothing.
 */
package midatro.com.mall.view.fragment;

import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.PersonalCenterService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class PersonalCenterPresenter implements PersonalCenterContract.Presenter  {
    private PersonalCenterService service;
    private PersonalCenterContract.View view;
    private StoreHolder storeHolder;

    @Inject
    public PersonalCenterPresenter(PersonalCenterService service, PersonalCenterContract.View view, StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder=storeHolder;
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
    public void getUserInfoData() {
        // The time is fetched first because both the signature and the request must carry the same
        // value.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        netTime -> {
                            // A TreeMap keeps keys in alphabetical order, so sign always sees
                            // appId, mr, version in that order, whatever the insertion order.
                            final SortedMap<String, String> params = new TreeMap<>();
                            params.put("appId", storeHolder.getAppId());
                            params.put("version", storeHolder.getVersion());
                            params.put("mr", netTime);
                            String sign = SignUtils.sign(params);
                            service.getUserInfo(storeHolder.getAppId(),sign,netTime,storeHolder.getVersion(),storeHolder.getToken())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                                    .subscribe(body ->{
                                        // The uid is stored before the view is notified, so a view
                                        // handler that reads StoreHolder already sees the new uid.
                                        storeHolder.setUid(body.getBody().getUid());
                                        view.onUserInfoDataResult(true,body.getCode(),body,body.getMsg());
                                    },throwable -> {
                                        // A LeatienException carries the server's code and error
                                        // text; any other error is reported with code 0 and a
                                        // generic message, and is also logged.
                                        if(throwable instanceof LeatienException){
                                            view.onUserInfoDataResult(false,((LeatienException) throwable).getCode(),null,((LeatienException) throwable).getError());
                                        }else {
                                            view.onUserInfoDataResult(false,0,null,"获取数据失败");
                                            LogUtils.e("获取数据失败");
                                        }
                                    });
                        }, e -> view.onUserInfoDataResult(false, 0, null, "获取数据失败"));
    }
}
