/*
 * Runs the favourites, history and removal requests for CollectionActivity. Each call first
 * fetches a time value from SignUtils.getNetTime on an IO thread. Back on the main thread it signs
 * the request parameters with that value and calls CollectionService, then switches to the main
 * thread again for the result. Service responses are bound to the view until DESTROY. Each
 * outcome, success or failure, is passed to a single view callback.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.CollectionService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.SignUtils;

public class CollectionPresenter implements CollectionContract.Presenter {

    private CollectionService service;
    private CollectionContract.View view;
    private StoreHolder storeHolder;

    @Inject
    public CollectionPresenter(CollectionService service, CollectionContract.View view, StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }

    @Override
    public void getCollectionData(int page) {
        // The same mr is put into the signed map and also passed as a separate argument to the
        // service call.
        Observable.fromCallable(SignUtils::getNetTime)  //获取时间戳，为了统一签名
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mr -> {
                    // A TreeMap keeps its keys in natural order, so SignUtils.sign receives appId,
                    // mr, page, version in that sequence. The token is sent with the request but
                    // is not part of the signed map.
                    SortedMap params = new TreeMap<>();
                    params.put("appId", storeHolder.getAppId());
                    params.put("version", storeHolder.getVersion());
                    params.put("mr", mr);
                    params.put("page", page);
                    String sign = SignUtils.sign(params);
                    // appId is converted to a string for the call, while the signed map holds it
                    // unconverted.
                    service.getCollectionData(String.valueOf(storeHolder.getAppId()), sign, mr, storeHolder.getVersion(), storeHolder.getToken(), page)
                            .subscribeOn(Schedulers.io())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bean -> {
                                        view.onCollectionDataResult(true, bean.getCode(), bean, bean.getMsg());
                                    }
                                    , e -> {
                                        // A LeatienException passes its own code and error text to
                                        // the view. Any other error becomes code 0 with a fixed
                                        // message.
                                        if (e instanceof LeatienException) {
                                            view.onCollectionDataResult(false, ((LeatienException) e).getCode(), null, ((LeatienException) e).getError());
                                        } else {
                                            view.onCollectionDataResult(false, 0, null, "获取数据失败");
                                        }
                                    });
                }, e -> view.onCollectionDataResult(false, 0, null, "获取数据失败"));
    }

    /**
     * Same two-step flow and the same signed keys as getCollectionData, but it calls the history
     * endpoint. Results also go to onCollectionDataResult.
     */
    @Override
    public void getFootPrintData(int page) {
        Observable.fromCallable(SignUtils::getNetTime)  //获取时间戳，为了统一签名
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mr -> {
                    SortedMap params = new TreeMap<>();
                    params.put("appId", storeHolder.getAppId());
                    params.put("version", storeHolder.getVersion());
                    params.put("mr", mr);
                    params.put("page", page);
                    String sign = SignUtils.sign(params);
                    service.getFootPrintData(String.valueOf(storeHolder.getAppId()), sign, mr, storeHolder.getVersion(), storeHolder.getToken(), page)
                            .subscribeOn(Schedulers.io())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bean -> {
                                        view.onCollectionDataResult(true, bean.getCode(), bean, bean.getMsg());
                                    }
                                    , e -> {
                                        if (e instanceof LeatienException) {
                                            view.onCollectionDataResult(false, ((LeatienException) e).getCode(), null, ((LeatienException) e).getError());
                                        } else {
                                            view.onCollectionDataResult(false, 0, null, "获取数据失败");
                                        }
                                    });
                }, e -> view.onCollectionDataResult(false, 0, null, "获取数据失败"));
    }

    /**
     * Removal follows the same flow but signs id in place of page, so the key order becomes appId,
     * id, mr, version. Results go to onDeleteCollectionDataResult, with a removal-failed message
     * for errors that are not LeatienException.
     */
    @Override
    public void deleteCollectionData(String id) {
        Observable.fromCallable(SignUtils::getNetTime)  //获取时间戳，为了统一签名
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mr -> {
                    SortedMap params = new TreeMap<>();
                    params.put("appId", storeHolder.getAppId());
                    params.put("version", storeHolder.getVersion());
                    params.put("mr", mr);
                    params.put("id", id);
                    String sign = SignUtils.sign(params);
                    service.deleteCollection(String.valueOf(storeHolder.getAppId()), sign, mr, storeHolder.getVersion(), storeHolder.getToken(), id)
                            .subscribeOn(Schedulers.io())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bean -> {
                                        view.onDeleteCollectionDataResult(true, bean.getCode(), bean, bean.getMsg());
                                    }
                                    , e -> {
                                        if (e instanceof LeatienException) {
                                            view.onDeleteCollectionDataResult(false, ((LeatienException) e).getCode(), null, ((LeatienException) e).getError());
                                        } else {
                                            view.onDeleteCollectionDataResult(false, 0, null, "取消收藏失败");
                                        }
                                    });
                }, e -> view.onDeleteCollectionDataResult(false, 0, null, "取消收藏失败"));
    }

    /**
     * These lifecycle hooks do no work. The service subscriptions end through bindUntilEvent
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
