/*
 * Loads the mall's banners, categories and per-category goods pages, and reports each outcome to
 * the view. Every request first calls SignUtils.getNetTime on an io thread. Back on the main
 * thread it puts that value as mr into a sorted map with the other parameters, signs the map, and
 * calls the service with the same values. Service results arrive on the main thread, and only
 * until the fragment reaches DESTROY. A success passes the response with its own code and message;
 * a failure passes null with the exception's code or 0.
 */
package midatro.com.mall.view.fragment;

import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.MallService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

/**
 * 商城首页的P层
 */
public class MallPresenter implements MallContract.Presenter {

    /**
     * All three come from the injector; view is the fragment itself, which this class calls back
     * directly.
     */
    private MallService service;
    private MallContract.View view;
    private StoreHolder storeHolder;

    @Inject
    public MallPresenter(MallService service, MallContract.View view, StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }

    @Override
    public void getBannerData() {
        // A failure while getting mr is reported through the last error handler with code 0, so
        // the view still gets a callback.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(mr -> {
            //得到调用接口的时间戳，开始计算参数的签名
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            // TreeMap orders entries by key, so the signed input does not depend on the order of
            // these puts. The same appId, version and mr are then sent as request parameters.
            sortedMap.put("appId", storeHolder.getAppId());
            sortedMap.put("version", storeHolder.getVersion());
            sortedMap.put("mr", mr);
            String sign = SignUtils.sign(sortedMap);
            // bindUntilEvent(DESTROY) ends the subscription once the fragment is destroyed, so no
            // callback reaches a destroyed view.
            service.getBannerData(storeHolder.getAppId(), sign, mr, storeHolder.getVersion())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(bean -> {
                                //更新banner数据界面
                                view.onBannerDataResult(true, bean.getCode(), bean, bean.getMsg());
                            },
                            throwable -> {
                                //获取数据失败
                                if (throwable instanceof LeatienException) {
                                    // LeatienException supplies its own code and message; any
                                    // other error becomes code 0 with a fixed message and is
                                    // logged.
                                    view.onBannerDataResult(false, ((LeatienException) throwable).getCode(), null, throwable.getMessage());
                                } else {
                                    view.onBannerDataResult(false, 0, null, "获取数据失败");
                                    LogUtils.e("获取数据失败");
                                }
                            });
        }, e -> view.onBannerDataResult(false, 0, null, "获取数据失败"));
    }

    @Override
    public void getGoodsTypeData() {
        // Same sequence as getBannerData, again signing only appId, version and mr.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(mr -> {
            //得到调用接口的时间戳，开始计算参数的签名
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("appId", storeHolder.getAppId());
            sortedMap.put("version", storeHolder.getVersion());
            sortedMap.put("mr", mr);
            String sign = SignUtils.sign(sortedMap);

            service.getGoodsTypeList(storeHolder.getAppId(), sign, mr, storeHolder.getVersion())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(bean -> {
                                //更新产品分类数据界面
                                view.onGoodsTypeDataResult(true, bean.getCode(), bean, bean.getMsg());
                            },
                            throwable -> {
                                //获取数据失败
                                if (throwable instanceof LeatienException) {
                                    view.onGoodsTypeDataResult(false, ((LeatienException) throwable).getCode(), null, throwable.getMessage());
                                } else {
                                    view.onGoodsTypeDataResult(false, 0, null, "获取数据失败");
                                    LogUtils.e("获取数据失败");
                                }
                            });
        }, e -> view.onGoodsTypeDataResult(false, 0, null, "获取数据失败"));
    }

    @Override
    public void getGoodsDetailListData(int page, String caid) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(mr -> {
            //得到调用接口的时间戳，开始计算参数的签名
            SortedMap<String, Object> sortedMap = new TreeMap<>();
            sortedMap.put("appId", storeHolder.getAppId());
            sortedMap.put("version", storeHolder.getVersion());
            sortedMap.put("mr", mr);
            // page and caid are signed too, so the signature changes with each page and category.
            sortedMap.put("page", page);
            sortedMap.put("caid", caid);
            String sign = SignUtils.sign(sortedMap);
            // The service takes caid before page, the reverse of this method's parameter order.
            service.getGoodsDetailListData(storeHolder.getAppId(), sign, mr, storeHolder.getVersion(), caid, page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(bean -> {
                                view.onGoodsDetailListDataResult(true, bean.getCode(), bean, bean.getMsg());
                            },
                            throwable -> {
                                //获取数据失败
                                if (throwable instanceof LeatienException) {
                                    view.onGoodsDetailListDataResult(false, ((LeatienException) throwable).getCode(), null, throwable.getMessage());
                                } else {
                                    view.onGoodsDetailListDataResult(false, 0, null, "获取数据失败");
                                    LogUtils.e("获取数据失败");
                                }
                            });
        }, e -> view.onGoodsDetailListDataResult(false, 0, null, "获取数据失败"));
    }

    /**
     * start, stop and onDestroy do nothing; pending requests end through the DESTROY binding
     * instead.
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
