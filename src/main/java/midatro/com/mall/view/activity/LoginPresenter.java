/*
 * Exchanges a WeChat authorization code for a login. It fetches a time value on an io thread,
 * signs appId, code, mr and version with SignUtils.sign, and calls LoginService.wechartLogin. On
 * success it stores the returned token in StoreHolder and marks the user logged in before
 * reporting through loginData. On failure it reports a code and message with a null body.
 */
package midatro.com.mall.view.activity;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.LoginService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.SignUtils;

public class LoginPresenter implements LoginContract.Presenter {
    private LoginService service;
    private LoginContract.View view;
    private StoreHolder storeHolder;

    @Inject
    public LoginPresenter(LoginService service, LoginContract.View view,
                          StoreHolder storeHolder) {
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
    public void wechartLogin(String code) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netTime -> {
                    // TreeMap ordering makes the signed key order appId, code, mr, version.
                    SortedMap<String, Object> map = new TreeMap<String, Object>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", netTime);
                    map.put("code", code);
                    String sign = SignUtils.sign(map);
                    // This call has no lifecycle binding, so its callbacks run whether or not the
                    // activity still exists.
                    service
                            .wechartLogin(String.valueOf(storeHolder.getAppId()), sign, netTime,
                                    storeHolder.getVersion(), code)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bean -> {
                                // Token and login flag are set before the view callback, so code
                                // reacting to loginData already sees the logged-in state; this
                                // happens for any delivered response, whatever its code.
                                storeHolder.setToken(bean.getBody().getToken());
                                storeHolder.setIsLogin(true);
                                view.loginData(true, bean.getCode(), bean, bean.getMsg());
                            }, e -> {
                                // LeatienException supplies its own code and error text; anything
                                // else is reported as code 0 with a fixed message.
                                if (e instanceof LeatienException) {
                                    view.loginData(false, ((LeatienException) e).getCode(), null, ((LeatienException) e).getError());
                                } else {
                                    view.loginData(false, 0, null, "登录失败");
                                }
                            });
                }, e -> view.loginData(false, 0, null, "登录失败"));
    }
}
