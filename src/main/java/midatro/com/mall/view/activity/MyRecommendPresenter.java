/*
 * Loads one page of recommend data in two asynchronous steps. First the network time is fetched on
 * an IO thread. Then, on the main thread, a sorted parameter map is built and signed, and the
 * signed request is sent through MyRecommendService. Every outcome is reported to the view through
 * onMyRecommendDataResult. Token, appId and version are read from the shared StoreHolder at call
 * time.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.MyRecommendService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class MyRecommendPresenter implements MyRecommendContract.Presenter {
    private MyRecommendService service;
    private MyRecommendContract.View view;
    private StoreHolder storeHolder;

    @Inject
    public MyRecommendPresenter(MyRecommendService service, MyRecommendContract.View view, StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }

    @Override
    public void getMyRecommendData(int page, String uid) {
        // The server time mr must be known before signing, which is why the request is nested
        // inside this subscription. If fetching the time fails, the view receives code 0 with the
        // generic failure message.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mr -> {
                    // TreeMap keeps keys in sorted order, so SignUtils.sign always receives appId,
                    // mr, page, uid and version in that fixed order.
                    SortedMap<String, Object> params = new TreeMap<>();
                    params.put("appId", storeHolder.getAppId());
                    params.put("version", storeHolder.getVersion());
                    params.put("mr", mr);
                    params.put("page", page);
                    params.put("uid", uid);
                    String sign = SignUtils.sign(params);
                    // The same values that were signed are also sent as separate arguments,
                    // together with the token, and appId is sent as a string.
                    service.getMyRecommendInfo(storeHolder.getToken(),
                            String.valueOf(storeHolder.getAppId()),
                            sign,
                            mr,
                            storeHolder.getVersion(),
                            page,
                            uid)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(bean -> {
                                // The bean's own code is passed through, and the activity decides
                                // success by checking for 200; msg travels in the error slot.
                                view.onMyRecommendDataResult(true, bean.getCode(), bean, bean.getMsg());
                            }, throwable -> {
                                // A LeatienException carries the server's code and message. Any
                                // other error is reported as code 0 with a fixed message and is
                                // also logged.
                                if (throwable instanceof LeatienException) {
                                    view.onMyRecommendDataResult(false, ((LeatienException) throwable).getCode(), null, ((LeatienException) throwable).getError());
                                } else {
                                    view.onMyRecommendDataResult(false, 0, null, "获取推荐数据失败");
                                    LogUtils.e("获取推荐数据失败");
                                }
                            });
                }, e -> view.onMyRecommendDataResult(false, 0, null, "获取推荐数据失败"));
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
}
