/*
 * Loads one page of category detail data for the classification view. It fetches a network time,
 * signs the request parameters with that time, calls ClassificationService and reports the outcome
 * through onCateDetailDataResult. The lifecycle methods are empty, so getCateDetailData is the
 * only way work starts.
 */
package midatro.com.mall.view.fragment;

import com.trello.rxlifecycle.android.FragmentEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.ClassificationService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class ClassificationPresenter implements ClassificationContract.Presenter {

    private ClassificationService service;
    private ClassificationContract.View view;
    private StoreHolder storeHolder;

    @Override

    public void start() {

    }

    @Override

    public void stop() {

    }

    @Override
    public void onDestroy() {

    }

    @Inject

    public ClassificationPresenter(ClassificationService service, ClassificationContract.View view,
                                   StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }

    @Override
    public void getCateDetailData(String type, int page) {
        // getNetTime runs on an io thread and its value is observed on the main thread, where the
        // signed request is started. Both results therefore reach the view on the main thread. A
        // getNetTime failure goes to the outer error lambda as code 0 and no request is sent.
        Observable.fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(netTime -> {
                    // TreeMap sorts keys as strings, so sign sees appId, mr, page, type, version
                    // in that order. netTime is signed under mr and also sent as its own argument,
                    // so the two always match.
                    SortedMap<String, Object> sortedMap = new TreeMap<>();
                    sortedMap.put("appId", storeHolder.getAppId());
                    sortedMap.put("version", storeHolder.getVersion());
                    sortedMap.put("mr", netTime);
                    sortedMap.put("type", type);
                    sortedMap.put("page", page);
                    String sign = SignUtils.sign(sortedMap);
                    // No token is sent for this call. bindUntilEvent(DESTROY) stops delivery once
                    // the fragment is destroyed, so a late response never reaches the view.
                    service.getCateDetail(storeHolder.getAppId(), sign, netTime, storeHolder.getVersion(), type, page)

                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(FragmentEvent.DESTROY))
                            .subscribe(bean -> {
                                view.onCateDetailDataResult(true, bean.getCode(), bean, bean.getMsg());
                            }, throwable -> {
                                // A LeatienException passes on its code and getMessage text. Any
                                // other error becomes code 0 with a fixed text and is also logged.
                                // The bean is null on every failure.
                                if (throwable instanceof LeatienException) {
                                    view.onCateDetailDataResult(false, ((LeatienException)throwable).getCode(), null, throwable.getMessage());
                                } else {
                                    view.onCateDetailDataResult(false, 0, null, "获取数据失败");
                                    LogUtils.e("获取数据失败");
                                }

                            });

                }, e -> view.onCateDetailDataResult(false, 0, null, "获取数据失败"));

    }
}
