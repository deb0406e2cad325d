/*
 * Carries out the three address requests for the view. Each request first runs
 * SignUtils.getNetTime on an io thread. Back on the main thread, it builds a sorted map of appId,
 * version, that time value (mr) and the request's own parameter, signs the map, and calls
 * SelectAddressService with the token, appId, sign, mr, version and parameter. Responses arrive on
 * the main thread and are dropped once the activity reaches DESTROY. Failures at either stage are
 * turned into a false callback on the view.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.SelectAddressService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class SelectAddressPresenter implements SelectAddressContract.Presenter {

    private SelectAddressService service;
    private SelectAddressContract.View view;
    private StoreHolder storeHolder;

    @Inject
    public SelectAddressPresenter(SelectAddressService service, SelectAddressContract.View view, StoreHolder storeHolder){
        this.service=service;
        this.view=view;
        this.storeHolder=storeHolder;
    }
    /**
     * start, stop and onDestroy do nothing; request subscriptions end through
     * bindUntilEvent(DESTROY) instead.
     */
    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void getSelectAddressData(int page) {
        Observable.fromCallable(() -> SignUtils.getNetTime()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .subscribe(mr -> {
            // The TreeMap sorts its keys, so the values are signed in the order appId, mr, page,
            // version; the values sent must be the same ones put here, or the sign will not match
            // them.
            SortedMap<String,Object> map=new TreeMap<>();
            map.put("appId",storeHolder.getAppId());
            map.put("version",storeHolder.getVersion());
            map.put("mr",mr);
            map.put("page",page);
            String sign = SignUtils.sign(map);
            // getAddressData takes the token first, while deleteAddress and setDefaultAddress take
            // it fifth, so argument order differs between the service methods.
            service.getAddressData(storeHolder.getToken(),String.valueOf(storeHolder.getAppId()),sign,mr,storeHolder.getVersion(),page)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(baseEntity -> {
                        // The entity's own code goes to the view, which treats the load as
                        // successful whatever that code is.
                        view.onSelectAddressDataResult(true,baseEntity.getCode(),baseEntity,"");
                    },throwable -> {
                        // A LeatienException carries the server's code and error text; any other
                        // throwable reports code 0 with an empty error text and is logged.
                        if(throwable instanceof LeatienException){
                            view.onSelectAddressDataResult(false,((LeatienException) throwable).getCode(), null,((LeatienException) throwable).getError());
                        }else{
                            view.onSelectAddressDataResult(false,0, null,"");
                            LogUtils.e("获取我的地址数据失败");
                        }
            });
        }, e -> view.onSelectAddressDataResult(false, 0, null, ""));
    }

    @Override
    public void deleteAddress(String id) {
        // Works like getSelectAddressData, except the signed parameter is the address id and the
        // failure text is a fixed delete-failed message.
        Observable.fromCallable(() -> SignUtils.getNetTime()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mr -> {
                    SortedMap<String,Object> map=new TreeMap<>();
                    map.put("appId",storeHolder.getAppId());
                    map.put("version",storeHolder.getVersion());
                    map.put("mr",mr);
                    // With "id" in place of "page", the signing order becomes appId, id, mr,
                    // version.
                    map.put("id",id);
                    String sign = SignUtils.sign(map);
                    service.deleteAddress(String.valueOf(storeHolder.getAppId()),sign,mr,storeHolder.getVersion(),storeHolder.getToken(),id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(baseEntity -> {
                                // The response's msg is passed as the error text, which the
                                // activity shows when the code is not 200.
                                view.onDeleteAddressResult(true,baseEntity.getCode(),baseEntity,baseEntity.getMsg());
                            },throwable -> {
                                if(throwable instanceof LeatienException){
                                    view.onDeleteAddressResult(false,((LeatienException) throwable).getCode(), null,((LeatienException) throwable).getError());
                                }else{
                                    view.onDeleteAddressResult(false,0, null,"删除地址失败");
                                    LogUtils.e("删除地址失败");
                                }
                            });
                }, e -> view.onDeleteAddressResult(false, 0, null, "删除地址失败"));
    }

    @Override
    public void setDefaultAddress(String id) {
        // Works like deleteAddress with the same signed keys, but calls setDefaultAddress and
        // reports through onSetDefaultAddressResult.
        Observable.fromCallable(() -> SignUtils.getNetTime()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(mr -> {
                    SortedMap<String,Object> map=new TreeMap<>();
                    map.put("appId",storeHolder.getAppId());
                    map.put("version",storeHolder.getVersion());
                    map.put("mr",mr);
                    map.put("id",id);
                    String sign = SignUtils.sign(map);
                    service.setDefaultAddress(String.valueOf(storeHolder.getAppId()),sign,mr,storeHolder.getVersion(),storeHolder.getToken(),id)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(baseEntity -> {
                                view.onSetDefaultAddressResult(true,baseEntity.getCode(),baseEntity,baseEntity.getMsg());
                            },throwable -> {
                                if(throwable instanceof LeatienException){
                                    view.onSetDefaultAddressResult(false,((LeatienException) throwable).getCode(), null,((LeatienException) throwable).getError());
                                }else{
                                    view.onSetDefaultAddressResult(false,0, null,"设置默认地址失败");
                                    LogUtils.e("设置默认地址失败");
                                }
                            });
                }, e -> view.onSetDefaultAddressResult(false, 0, null, "设置默认地址失败"));
    }

    @Override
    public void onDestroy() {

    }
}
