/*
 * Requests a goods list, filtered either by category or by brand, and the goods type list, and
 * hands each outcome to the view through a result callback. Each request first fetches a time
 * value on an io thread. Then, on the main thread, it builds a sorted parameter map, signs it with
 * SignUtils.sign, and calls GoodsListService with the same values; the two list requests also send
 * the token from StoreHolder. Successes pass the response code and body; failures pass a code and
 * message with a null body. The service responses stop being delivered once the view's activity
 * reaches DESTROY.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.GoodsListService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

/**
 * Holds no state between calls beyond its three injected collaborators, so each request method
 * runs on its own.
 */
public class GoodsListPresenter implements GoodsListContract.Presenter {
    private GoodsListService service;
    private GoodsListContract.View view;
    private StoreHolder storeHolder;

    @Inject
    public GoodsListPresenter(GoodsListService service, GoodsListContract.View view,
                              StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }

    /**
     * start, stop and onDestroy do nothing, so nothing is cancelled here; only the bindUntilEvent
     * step on each service call limits delivery.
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
    public void getGoodsListData(int page, String keywords, int order, String caid, String goodsIds) {
        // The time value is used both as the signed mr parameter and as a request argument, so the
        // signature and the request carry the same value.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netTime -> {
                    // A TreeMap keeps keys in natural String order, so SignUtils.sign sees appId,
                    // caid, goods_ids, keywords, mr, order, page, version whatever order they are
                    // put in. TreeMap accepts null values, so a null keywords, caid or goodsIds
                    // still enters the map.
                    SortedMap<String, Object> map = new TreeMap<>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", netTime);
                    map.put("page", page);
                    map.put("keywords", keywords);
                    map.put("order", order);
                    map.put("caid", caid);
                    map.put("goods_ids", goodsIds);
                    String sign = SignUtils.sign(map);
                    // The request repeats every signed value, and the token is sent but not
                    // signed; changing a signed argument here needs the same change in the map
                    // above.
                    service.getGoodsList(String.valueOf(storeHolder.getAppId()), sign, netTime,
                            storeHolder.getVersion(), storeHolder.getToken(), page, keywords,
                            order, caid, goodsIds)
                            .subscribeOn(Schedulers.io())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bean -> {
                                // The result flag is true for any delivered response; the response
                                // code is passed through unchanged for the view to judge.
                                view.onGoodsListDataResult(true, bean.getCode(), bean, bean.getMsg());

                            }, e -> {
                                // LeatienException carries its own code and error text; any other
                                // failure is reported with code 0 and a fixed message.
                                if (e instanceof LeatienException) {
                                    view.onGoodsListDataResult(false, ((LeatienException) e).getCode(), null, ((LeatienException) e).getError());
                                } else {
                                    view.onGoodsListDataResult(false, 0, null, "获取数据失败");
                                }
                            });
                }, e -> view.onGoodsListDataResult(false, 0, null, "获取数据失败"));
    }

    @Override
    public void getGoodsListBrandData(int page, String keywords, int order, String brandId, String goodsIds) {
        // Same flow as getGoodsListData, but brand_id replaces caid in both the signed map and the
        // request, giving the sorted keys appId, brand_id, goods_ids, keywords, mr, order, page,
        // version.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netTime -> {
                    SortedMap<String, Object> map = new TreeMap<>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", netTime);
                    map.put("page", page);
                    map.put("keywords", keywords);
                    map.put("order", order);
                    map.put("brand_id", brandId);
                    map.put("goods_ids", goodsIds);
                    String sign = SignUtils.sign(map);
                    // Results still go to onGoodsListDataResult, so the callback alone does not
                    // tell a brand result from a category result.
                    service.getGoodsListBrand(String.valueOf(storeHolder.getAppId()), sign, netTime,
                            storeHolder.getVersion(), storeHolder.getToken(), page, keywords,
                            order, brandId, goodsIds)
                            .subscribeOn(Schedulers.io())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(bean -> {
                                view.onGoodsListDataResult(true, bean.getCode(), bean, bean.getMsg());

                            }, e -> {
                                if (e instanceof LeatienException) {
                                    view.onGoodsListDataResult(false, ((LeatienException) e).getCode(), null, ((LeatienException) e).getError());
                                } else {
                                    view.onGoodsListDataResult(false, 0, null, "获取数据失败");
                                }
                            });
                }, e -> view.onGoodsListDataResult(false, 0, null, "获取数据失败"));
    }

    @Override
    public void getGoodsTypeData() {
        // Signs only appId, version, mr and need_best and sends no token; need_best is fixed at 0
        // in both the map and the request.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netTime -> {
                    SortedMap<String, Object> map = new TreeMap<>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", netTime);
                    map.put("need_best", 0);
                    String sign = SignUtils.sign(map);
                    service.getGoodsTypeList(storeHolder.getAppId(), sign, netTime,
                            storeHolder.getVersion(),0)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(beans -> {
                                view.onGoodsTypeDataResult(true, beans.getCode(), beans, beans.getMsg());
                            }, e -> {
                                if (e instanceof LeatienException) {
                                    // For LeatienException the message comes from getMessage,
                                    // where the list requests use getError.
                                    view.onGoodsTypeDataResult(false, ((LeatienException) e).getCode(), null, e.getMessage());
                                } else {
                                    view.onGoodsTypeDataResult(false, 0, null, "获取数据失败");
                                    // Only this branch also writes a log entry through LogUtils.e.
                                    LogUtils.e("获取数据失败");
                                }
                            });
                }, e -> view.onGoodsTypeDataResult(false, 0, null, "获取数据失败"));
    }
}
