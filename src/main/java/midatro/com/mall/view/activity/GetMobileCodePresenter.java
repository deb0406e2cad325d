/*
 * Performs the two network steps of phone login. Each call first gets a time value from
 * SignUtils.getNetTime on an IO thread. Then, on the main thread, it builds a sorted parameter
 * map, signs it and calls MobileLoginService. The request is bound to the view's DESTROY event, so
 * no callback arrives after the activity is destroyed. Results and failures reach the view through
 * its two result methods, and a successful login also stores the token and the login flag in
 * StoreHolder. start, stop and onDestroy do nothing.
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
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class GetMobileCodePresenter implements GetMobileCodeContract.Presenter {
    private MobileLoginService service;
    private GetMobileCodeContract.View view;
    private StoreHolder storeHolder;

    @Inject
    public GetMobileCodePresenter(MobileLoginService service, GetMobileCodeContract.View view, StoreHolder storeHolder) {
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
    public void getMobileCode(String mobile) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mr -> {
                    // TreeMap orders the keys alphabetically, so iteration yields appId, mobile,
                    // mr, version no matter what order they are put in.
                    SortedMap<String, Object> smap = new TreeMap<>();
                    smap.put("appId", storeHolder.getAppId());
                    smap.put("version", storeHolder.getVersion());
                    smap.put("mr", mr);
                    smap.put("mobile" ,mobile);
                    String sign = SignUtils.sign(smap);
                    // Sends the same mobile, appId, mr and version that were signed, with appId
                    // turned into a String for the request.
                    service.getMobileCode(mobile,String.valueOf(storeHolder.getAppId()), mr,storeHolder.getVersion(),sign)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(result -> {
                                view.getMobileCodeResult(true, result.getCode(), result, result.getMsg());
                            }, e -> {
                                // A LeatienException passes the server's code and error text to
                                // the view. Any other error becomes code 0 with a fixed message
                                // and is also logged.
                                if (e instanceof LeatienException) {
                                    LeatienException leatienException = (LeatienException) e;
                                    view.getMobileCodeResult(false, leatienException.getCode(), null, leatienException.getError());
                                } else {
                                    view.getMobileCodeResult(false, 0, null, "获取验证码失败！");
                                    LogUtils.e("获取验证码失败！");
                                }
                            });
                }, e -> view.getMobileCodeResult(false, 0, null, "获取验证码失败！"));
    }

    @Override
    public void mobileLogin(String mobile, String mobileCode) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mr -> {
                    SortedMap<String, Object> smap = new TreeMap<>();
                    smap.put("appId", storeHolder.getAppId());
                    smap.put("version", storeHolder.getVersion());
                    smap.put("mr", mr);
                    smap.put("mobile" ,mobile);
                    // Adding "code" changes the sorted order to appId, code, mobile, mr, version.
                    smap.put("code" ,mobileCode);
                    String sign = SignUtils.sign(smap);
                    service.mobileLogin(mobile,mobileCode,String.valueOf(storeHolder.getAppId()), mr,storeHolder.getVersion(),sign)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(result -> {
                                // The token and the login flag are saved before the view is
                                // notified, so they are already stored when the activity moves on
                                // to MainActivity.
                                storeHolder.setToken(result.getBody().getToken());
                                storeHolder.setIsLogin(true);
                                view.onMobileLoginResult(true, result.getCode(), result, result.getMsg());
                            }, e -> {
                                if (e instanceof LeatienException) {
                                    LeatienException leatienException = (LeatienException) e;
                                    view.onMobileLoginResult(false, leatienException.getCode(), null, leatienException.getError());
                                } else {
                                    view.onMobileLoginResult(false, 0, null, "登录失败！");
                                    LogUtils.e("登录失败！");
                                }
                            });
                }, e -> view.onMobileLoginResult(false, 0, null, "登录失败！"));
    }

    @Override
    public void onDestroy() {

    }

}
