/*
 * Requests an SMS login code in two steps. First it fetches network time on an io thread. Then, on
 * the main thread, it builds a signed parameter map and calls MobileLoginService. Every path,
 * success or failure, ends in view.getMobileCodeResult.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.MobileLoginService;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class MobileLoginPresenter implements MobileLoginContract.Presenter {
    private MobileLoginService service;
    private MobileLoginContract.View view;
    private StoreHolder storeHolder;

    @Inject
    public MobileLoginPresenter(MobileLoginService service, MobileLoginContract.View view, StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }

    @Override
    public void getMobileCode(String mobile) {
        // Time comes first because its value, mr, is part of both the signed map and the request.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mr -> {
                    // A TreeMap yields keys in sorted order (appId, mobile, mr, version), so
                    // SignUtils.sign always sees the same order.
                    SortedMap map = new TreeMap<>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", mr);
                    map.put("mobile", mobile);
                    String sign = SignUtils.sign(map);
                    service
                            .getMobileCode(
                                    mobile, String.valueOf(storeHolder.getAppId()), mr, storeHolder.getVersion(), sign)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(result -> view.getMobileCodeResult(true, 200, result, null), e -> {
                                // LeatienException passes its server code and message to the view.
                                // Any other error reports code 0 with a fixed message.
                                if (e instanceof LeatienException) {
                                    view.getMobileCodeResult(false, ((LeatienException) e).getCode(), null, ((LeatienException) e).getError());

                                } else {
                                    view.getMobileCodeResult(false, 0, null, "获取验证码失败！");
                                    LogUtils.e("获取验证码失败！");
                                }
                            });

                }, e -> view.getMobileCodeResult(false, 0, null, "获取验证码失败！"));
    }

    /**
     * The lifecycle hooks are empty, so nothing depends on calling them.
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
}
