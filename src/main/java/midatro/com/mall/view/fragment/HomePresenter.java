/*
 * Fetches the home header data and pages of goods, and reports each outcome back through the
 * view's result callbacks. Each request first reads the network time on an io thread. Back on the
 * main thread, it builds a key-sorted parameter map, signs it with SignUtils.sign, and calls
 * HomeService with the app id, signature, time and version. Replies are bound to the view's
 * lifecycle up to its DESTROY event. Failures are reported with success false: a LeatienException
 * passes its own code and message, and any other error passes code 0 and a generic failure
 * message.
 */
package midatro.com.mall.view.fragment;

import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.HomeService;
import midatro.com.mall.bean.HomeGoodsDetailBean;
import midatro.com.mall.bean.IndexBean;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class HomePresenter implements HomeContract.Presenter {

    private HomeService service;
    private HomeContract.View view;
    private StoreHolder storeHolder;

    @Inject
    public HomePresenter(HomeService service, HomeContract.View view, StoreHolder storeHolder) {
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
    //获取首页广告
    @Override
    public void getIndexDetailData() {
        // The time is read off the main thread. If reading it fails, the error lambda at the end
        // reports code 0 to the view.
        Observable.fromCallable(() -> SignUtils.getNetTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netTime -> {
                    //请求参数
                    SortedMap<String, Object> map = new TreeMap<>();
                    // TreeMap keeps the keys in alphabetical order, so the signed map is walked in
                    // the same order whatever order the keys were put in.
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    // The same netTime goes into both the signed map and the request, so the two
                    // agree.
                    map.put("mr", netTime);
                    //sign
                    String sign = SignUtils.sign(map);
                    service.getIndexDetail(storeHolder.getAppId(), sign, netTime, storeHolder.getVersion())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.<IndexBean>bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(indexBean -> view.onIndexDetailDataResult(true, indexBean.getCode(), indexBean, indexBean.getMsg()),
                                    throwable -> {
                                        if (throwable instanceof LeatienException) {
                                            view.onIndexDetailDataResult(false, ((LeatienException) throwable).getCode(),
                                                    null, throwable.getMessage());
                                        } else {
                                            view.onIndexDetailDataResult(false, 0,
                                                    null, "获取数据失败");
                                            LogUtils.e("获取数据失败");
                                        }

                                    });
                }, e -> view.onIndexDetailDataResult(false, 0, null, "获取数据失败"));

    }
    //获取商品数据
    @Override
    public void getGoodsLiseData(int page, int num) {
        Observable.fromCallable(() -> SignUtils.getNetTime())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netTime -> {
                    //请求参数
                    SortedMap<String, Object> map = new TreeMap<>();
                    map.put("appId", storeHolder.getAppId());
                    map.put("version", storeHolder.getVersion());
                    map.put("mr", netTime);
                    // page and num are signed too, so they must equal the values sent to
                    // getGoodsList below.
                    map.put("page", page);
                    map.put("num", num);
                    //sign
                    String sign = SignUtils.sign(map);
                    service.getGoodsList(storeHolder.getAppId(), sign, netTime, storeHolder.getVersion(),page,num)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.<HomeGoodsDetailBean>bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(goodsBean -> view.onGoodsLiseDataResult(true, goodsBean.getCode(), goodsBean, goodsBean.getMsg()),
                                    throwable -> {
                                        if (throwable instanceof LeatienException) {
                                            view.onGoodsLiseDataResult(false, ((LeatienException) throwable).getCode(),
                                                    null, throwable.getMessage());
                                        } else {
                                            view.onGoodsLiseDataResult(false, 0,
                                                    null, "获取数据失败");
                                            LogUtils.e("获取数据失败");
                                        }

                                    });
                }, e -> view.onGoodsLiseDataResult(false, 0, null, "获取数据失败"));

    }





    @Override
    public void onDestroy() {

    }
}
