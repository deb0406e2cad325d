/*
 * Runs the detail screen's four server requests and reports each one back to the view. Every
 * request first fetches network time on an IO thread. Then, on the main thread, it builds a sorted
 * parameter map with that time as "mr", signs it with SignUtils and calls GoodsDetailService with
 * the sign, time, app id, version and token from StoreHolder. Responses arrive on the main thread
 * until the activity is destroyed, and errors are turned into result false with a code and a
 * message.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.GoodsDetailService;
import midatro.com.mall.bean.AddToShoppingCartBean;
import midatro.com.mall.bean.CollectionGoodsBean;
import midatro.com.mall.bean.GoodsDetailHeadBean;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.SignUtils;

public class GoodsDetailPresenter implements GoodsDetailContract.Presenter {

    /**
     * The activity, supplied through GoodsDetailPresenterModule. Every result is reported by
     * calling back on it.
     */
    private GoodsDetailContract.View view;

    private GoodsDetailService service;
    private StoreHolder storeHolder;

    @Inject
    public GoodsDetailPresenter(GoodsDetailService service, GoodsDetailContract.View view, StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }

    @Override
    public void addToShoppingCart(int num, String goodsId) {
        // getNetTime runs on an IO thread, and its value s is used both in the signed map and as
        // the request's time parameter, so the sign and the request carry the same time. If
        // getting the time fails, no request is sent and the outer handler reports code 0 with the
        // fixed message.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // A TreeMap iterates in key order regardless of insertion order, here appId,
                    // goodsId, goodsNumber, mr, version.
                    SortedMap<String, Object> map = new TreeMap<>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", s);
                    map.put("goodsNumber", num);
                    map.put("goodsId", goodsId);
                    String sign = SignUtils.sign(map);
                    // bindUntilEvent(DESTROY) unsubscribes when the activity is destroyed, so no
                    // callback reaches a destroyed view.
                    service.addToShoppingCartData(String.valueOf(storeHolder.getAppId()), sign, s, storeHolder.getVersion(), storeHolder.getToken(), num, goodsId)
                            .subscribeOn(Schedulers.io())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(addToShoppingCartBean -> view.onAddToShoppingCartResult(true, addToShoppingCartBean.getCode(), addToShoppingCartBean, addToShoppingCartBean.getMsg()),
                                    throwable -> {
                                        // A LeatienException supplies its own code and error text,
                                        // so a 40000 from it sends the activity to login. Any
                                        // other throwable becomes code 0 with a fixed message,
                                        // which the activity shows as a toast.
                                        if (throwable instanceof LeatienException) {
                                            view.onAddToShoppingCartResult(false, ((LeatienException) throwable).getCode(), null, ((LeatienException) throwable).getError());
                                        } else {
                                            view.onAddToShoppingCartResult(false, 0, null, "添加失败");
                                        }
                                    });
                }, e -> view.onAddToShoppingCartResult(false, 0, null, "添加失败"));
    }

    /**
     * start, stop and onDestroy hold no work. Request lifetimes are tied to the activity through
     * bindUntilEvent.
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

    @Override
    public void buyGoods(int num, String goodsId) {
        // Uses the same signing, the same endpoint (addToShoppingCartData) and the same parameters
        // as addToShoppingCart. Only the callback differs: onBuyGoodsResult lets the activity
        // navigate after success.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    SortedMap<String, Object> map = new TreeMap<>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", s);
                    map.put("goodsNumber", num);
                    map.put("goodsId", goodsId);
                    String sign = SignUtils.sign(map);
                    service.addToShoppingCartData(String.valueOf(storeHolder.getAppId()), sign, s, storeHolder.getVersion(), storeHolder.getToken(), num, goodsId)
                            .subscribeOn(Schedulers.io())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(addToShoppingCartBean -> view.onBuyGoodsResult(true, addToShoppingCartBean.getCode(), addToShoppingCartBean, addToShoppingCartBean.getMsg()),
                                    throwable -> {
                                        if (throwable instanceof LeatienException) {
                                            view.onBuyGoodsResult(false, ((LeatienException) throwable).getCode(), null, ((LeatienException) throwable).getError());
                                        } else {
                                            view.onBuyGoodsResult(false, 0, null, "添加失败");
                                        }
                                    });
                }, e -> view.onBuyGoodsResult(false, 0, null, "添加失败"));
    }

    @Override
    public void getGoodsDetail(String goodsId) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Iterates as appId, goods_id, mr, uid, version. The uid from StoreHolder is
                    // signed here and also sent as its own parameter.
                    SortedMap<String, Object> map = new TreeMap<>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", s);
                    map.put("goods_id", goodsId);
                    map.put("uid", storeHolder.getUid());
                    String sign = SignUtils.sign(map);
                    service.getGoodsDetail(String.valueOf(storeHolder.getAppId()), sign, s, storeHolder.getVersion(), storeHolder.getToken(), goodsId, storeHolder.getUid())
                            .subscribeOn(Schedulers.io())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(goodsDetailBean -> view.onGetGoodsDetailResult(true, goodsDetailBean.getCode(), goodsDetailBean, goodsDetailBean.getMsg()),
                                    throwable -> {
                                        if (throwable instanceof LeatienException) {
                                            view.onGetGoodsDetailResult(false, ((LeatienException) throwable).getCode(), null, ((LeatienException) throwable).getError());
                                        } else {
                                            view.onGetGoodsDetailResult(false, 0, null, "添加失败");
                                        }
                                    });
                }, e -> view.onGetGoodsDetailResult(false, 0, null, "添加失败"));
    }

    @Override
    public void collectionGoods(String goodsId) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Uses the same keys as getGoodsDetail, so the signed fields and their order
                    // match that request.
                    SortedMap<String, Object> map = new TreeMap<String, Object>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", s);
                    map.put("goods_id", goodsId);
                    map.put("uid", storeHolder.getUid());
                    String sign = SignUtils.sign(map);
                    service.collectionGoods(String.valueOf(storeHolder.getAppId()), sign, s, storeHolder.getVersion(), storeHolder.getToken(), goodsId, storeHolder.getUid())
                            .subscribeOn(Schedulers.io())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(collectionGoodsBean -> view.onCollectionGoodsResult(true, collectionGoodsBean.getCode(), collectionGoodsBean, collectionGoodsBean.getMsg()),
                                    throwable -> {
                                        if (throwable instanceof LeatienException) {
                                            // Unlike the other three methods, the text here comes
                                            // from throwable.getMessage() rather than getError().
                                            view.onCollectionGoodsResult(false, ((LeatienException) throwable).getCode(), null, throwable.getMessage());
                                        } else {
                                            view.onCollectionGoodsResult(false, 0, null, "操作失败,请重试");
                                        }
                                    });
                }, e -> view.onCollectionGoodsResult(false, 0, null, "操作失败,请重试"));
    }
}
