/*
 * Loads four kinds of paged earnings data for the personal center through the injected service.
 * All four methods run the same two stages. First they fetch a time value through
 * SignUtils.getNetTime on an io thread. Then, on the main thread, they sign a sorted map of app
 * id, version, that time and the page, and send the request with the token. Each outcome goes to
 * the view callback paired with its method; failures other than LeatienException in the request
 * stage are also logged.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.PersonaCenterEarningsService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

/**
 * 收益数据
 */

public class PersonaCenterEarningsPresenter implements PersonaCenterEarningsContract.Presenter {

    private PersonaCenterEarningsService service;
    private PersonaCenterEarningsContract.View personaCenterEarningsView;
    /**
     * Read again on every call, so token, app id or version changes apply to the next request.
     */
    private StoreHolder storeHolder;

    /**
     * Created through PersonaCenterEarningsPresenter_Factory, with the view coming from
     * PersonaCenterEarningsPresenterModule.
     */
    @Inject public PersonaCenterEarningsPresenter(PersonaCenterEarningsService service, PersonaCenterEarningsContract.View personaCenterEarningsView, StoreHolder storeHolder) {
        this.service = service;
        this.personaCenterEarningsView = personaCenterEarningsView;
        this.storeHolder = storeHolder;
    }

    @Override
    public void getTodayEarnings(int page) {
        // The time is fetched first because the same value is signed as mr and passed as a request
        // argument. If this fetch fails, the outer handler reports code 0 with the fixed text,
        // without calling the service or logging.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((netTime)->{
                    // TreeMap sorts the keys, so sign sees appId, mr, page, version. For example,
                    // page 2 puts page=2 in the map and passes 2 as the service's last argument.
                    // The token is sent but never signed.
                    SortedMap<String,Object> map = new TreeMap<>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", netTime);
                    map.put("page", page);
                    String sign = SignUtils.sign(map);
                    // The request gets String.valueOf of the app id, while the signed map holds
                    // the raw value. bindUntilEvent(DESTROY) stops delivery once the activity is
                    // destroyed.
                    service.getTodayEarnings(storeHolder.getToken(), String.valueOf(storeHolder.getAppId()), sign, netTime, storeHolder.getVersion(), page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(personaCenterEarningsView.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe((retval)->{
                                // On success the server's code and message travel with the bean
                                // itself.
                                personaCenterEarningsView.onTodayEarningsResult(true, retval.getCode(), retval, retval.getMsg());
                            }, (error)->{
                                // A LeatienException's code and error text reach the view
                                // unchanged. Any other throwable becomes code 0, a null bean, the
                                // fixed text and an error log line.
                                if (error instanceof LeatienException){
                                    personaCenterEarningsView.onTodayEarningsResult(false, ((LeatienException) error).getCode(), null, ((LeatienException) error).getError());
                                } else {
                                    personaCenterEarningsView.onTodayEarningsResult(false, 0, null, "获取今日收益数据失败");
                                    LogUtils.e("获取今日收益数据失败");
                                }
                            });
                }, e -> personaCenterEarningsView.onTodayEarningsResult(false, 0, null, "获取今日收益数据失败"));
    }

    @Override
    public void getTotalEarnings(int page) {
        // Same flow as getTodayEarnings; only the service method, the callback
        // onTotalEarningsResult and the failure text differ.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((netTime)->{
                    SortedMap<String,Object> map = new TreeMap<>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", netTime);
                    map.put("page", page);
                    String sign = SignUtils.sign(map);
                    service.getTotalEarnings(storeHolder.getToken(), String.valueOf(storeHolder.getAppId()), sign, netTime, storeHolder.getVersion(), page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(personaCenterEarningsView.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe((retval)->{
                                personaCenterEarningsView.onTotalEarningsResult(true, retval.getCode(), retval, retval.getMsg());
                            }, (error)->{
                                // Same error mapping as getTodayEarnings, with its own fixed text
                                // logged for non-LeatienException errors.
                                if (error instanceof LeatienException){
                                    personaCenterEarningsView.onTotalEarningsResult(false, ((LeatienException) error).getCode(), null, ((LeatienException) error).getError());
                                } else {
                                    personaCenterEarningsView.onTotalEarningsResult(false, 0, null, "获取总收益数据失败");
                                    LogUtils.e("获取总收益数据失败");
                                }
                            });
                }, e -> personaCenterEarningsView.onTotalEarningsResult(false, 0, null, "获取总收益数据失败"));
    }

    @Override
    public void getBeanEarnings(int page) {
        // Same flow as getTodayEarnings, calling service.getBeanEarnings and reporting through
        // onBeanEarningsResult.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((netTime)->{
                    SortedMap<String,Object> map = new TreeMap<>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", netTime);
                    map.put("page", page);
                    String sign = SignUtils.sign(map);
                    service.getBeanEarnings(storeHolder.getToken(), String.valueOf(storeHolder.getAppId()), sign, netTime, storeHolder.getVersion(), page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(personaCenterEarningsView.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe((retval)->{
                                personaCenterEarningsView.onBeanEarningsResult(true, retval.getCode(), retval, retval.getMsg());
                            }, (error)->{
                                // Same error mapping; the fixed failure text is used both for the
                                // view and for the log line.
                                if (error instanceof LeatienException){
                                    personaCenterEarningsView.onBeanEarningsResult(false, ((LeatienException) error).getCode(), null, ((LeatienException) error).getError());
                                } else {
                                    personaCenterEarningsView.onBeanEarningsResult(false, 0, null, "获取拍豆数据失败");
                                    LogUtils.e("获取拍豆数据失败");
                                }
                            });
                }, e -> personaCenterEarningsView.onBeanEarningsResult(false, 0, null, "获取拍豆数据失败"));
    }

    @Override
    public void getYue(int page) {
        // Same flow as getTodayEarnings, calling service.getYue and reporting through onGetyue.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((netTime)->{
                    SortedMap<String,Object> map = new TreeMap<>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", netTime);
                    map.put("page", page);
                    String sign = SignUtils.sign(map);
                    service.getYue(storeHolder.getToken(), String.valueOf(storeHolder.getAppId()), sign, netTime, storeHolder.getVersion(), page)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(personaCenterEarningsView.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe((retval)->{
                                personaCenterEarningsView.onGetyue(true, retval.getCode(), retval, retval.getMsg());
                            }, (error)->{
                                // Same error mapping; outer time-fetch failures reach onGetyue
                                // without a log line.
                                if (error instanceof LeatienException){
                                    personaCenterEarningsView.onGetyue(false, ((LeatienException) error).getCode(), null, ((LeatienException) error).getError());
                                } else {
                                    personaCenterEarningsView.onGetyue(false, 0, null, "获取余额数据失败");
                                    LogUtils.e("获取余额数据失败");
                                }
                            });
                }, e -> personaCenterEarningsView.onGetyue(false, 0, null, "获取余额数据失败"));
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
