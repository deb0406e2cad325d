/*
 * Sends the three cart requests (list, change quantity, delete) and reports each outcome to the
 * ShoppingCartContract.View. Every request first fetches a time value through SignUtils.getNetTime
 * on an io thread. Then, on the main thread, it signs a sorted map of appId, version, that time
 * and the request parameters, and passes the same values and the token to ShoppingCartService.
 * Each response is delivered on the main thread and is bound to the view until its DESTROY event.
 * Failures become calls with success false, carrying either the LeatienException code and text or
 * code 0 and a fixed message.
 */
package midatro.com.mall.view.fragment;

import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.ShoppingCartService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class ShoppingCartPresenter implements ShoppingCartContract.Presenter {
    private ShoppingCartService service;
    private ShoppingCartContract.View view;
    private StoreHolder storeHolder;
    @Inject
    public ShoppingCartPresenter(ShoppingCartService service, ShoppingCartContract.View view, StoreHolder storeHolder){
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }
    @Override
    public void getShoppingCartList() {
        // The time value is fetched off the main thread; its result is used both as the "mr"
        // signature entry and as the request's time argument.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((timeStamp) -> {
                    // A TreeMap keeps keys in their natural order, so the map handed to
                    // SignUtils.sign has the same key order on every call.
                    SortedMap<String, String> map = new TreeMap<>();
                    map.put("appId",storeHolder.getAppId());
                    map.put("version",storeHolder.getVersion());
                    map.put("mr",timeStamp);
                    String sign = SignUtils.sign(map);
                    // The values sent must match those placed in the map, or the signature no
                    // longer covers them.
                    service.getShoppingCartList(storeHolder.getAppId(),sign,timeStamp,storeHolder.getVersion(),storeHolder.getToken())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(shoppingcartlistbean -> {
                                // success true only means a response arrived; the fragment still
                                // checks the code for 200.
                                view.onGetShoppingCartListResult(true,shoppingcartlistbean.getCode(),shoppingcartlistbean,shoppingcartlistbean.getMsg());
                            },throwable -> {
                                if (throwable instanceof LeatienException) {
                                    // For the list request the text comes from getError(), while
                                    // the quantity and delete requests pass getMessage().
                                    view.onGetShoppingCartListResult(false, ((LeatienException) throwable).getCode(),null, ((LeatienException) throwable).getError());

                                } else {
                                    // Code 0 with a fixed message, which the fragment shows as a
                                    // toast because 0 is not 40000.
                                    view.onGetShoppingCartListResult(false,0,null,"获取数据失败");
                                    LogUtils.e("获取数据失败");
                                }

                            });

                }, e -> view.onGetShoppingCartListResult(false, 0, null, "获取数据失败"));
    }

    @Override
    public void changeGoodsNum(String cartId, String num, String isProcessing) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((timeStamp) -> {
                    SortedMap<String, String> map = new TreeMap<>();
                    map.put("appId",storeHolder.getAppId());
                    map.put("version",storeHolder.getVersion());
                    map.put("mr",timeStamp);
                    // Besides the common three entries, the signature also covers cartId,
                    // goodsNumber and is_processing, sorted as appId, cartId, goodsNumber,
                    // is_processing, mr, version.
                    map.put("cartId",cartId);
                    map.put("goodsNumber",num);
                    map.put("is_processing",isProcessing);
                    String sign = SignUtils.sign(map);
                    service.changGoodsNum(storeHolder.getAppId(),sign,timeStamp,storeHolder.getVersion(),storeHolder.getToken(),cartId,num,isProcessing)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(result -> {
                                view.onChangeGoodsNumResult(true,result.getCode(),result,result.getMsg());
                            }, throwable -> {
                                if (throwable instanceof LeatienException) {
                                    view.onChangeGoodsNumResult(false, ((LeatienException) throwable).getCode(),null, throwable.getMessage());

                                } else {
                                    // The fixed failure text also goes to the log, but only on
                                    // this path.
                                    view.onChangeGoodsNumResult(false,0,null,"修改数量失败");
                                    LogUtils.e("修改数量失败");
                                }
                            });
                }, e -> view.onChangeGoodsNumResult(false, 0, null, "修改数量失败"));

    }

    @Override
    public void deleteGoods(String cartId) {
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((timeStamp) -> {
                    SortedMap<String, String> map = new TreeMap<>();
                    map.put("appId",storeHolder.getAppId());
                    map.put("version",storeHolder.getVersion());
                    map.put("mr",timeStamp);
                    // Only cartId is added beyond the common entries, matching the single extra
                    // argument passed to deleteGoods.
                    map.put("cartId",cartId);
                    String sign = SignUtils.sign(map);
                    service.deleteGoods(storeHolder.getAppId(),sign,timeStamp,storeHolder.getVersion(),storeHolder.getToken(),cartId)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(result -> {
                                view.onDeleteGoodsResult(true,result.getCode(),result,result.getMsg());
                            }, throwable -> {
                                if (throwable instanceof LeatienException) {
                                    view.onDeleteGoodsResult(false, ((LeatienException) throwable).getCode(),null, throwable.getMessage());

                                } else {
                                    view.onDeleteGoodsResult(false,0,null,"移除商品失败");
                                    LogUtils.e("移除商品失败");
                                }
                            });
                }, e -> view.onDeleteGoodsResult(false, 0, null, "移除商品失败"));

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
