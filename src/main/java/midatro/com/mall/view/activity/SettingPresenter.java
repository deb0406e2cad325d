/*
 * Uploads an avatar image for the settings screen. Each upload first fetches network time on the
 * io scheduler, then builds a multipart part named "file" and signs appId, version and that time.
 * It then calls SettingService with the token from StoreHolder. Every outcome ends in exactly one
 * View.onUploadImgResult call on the main thread, and the call is dropped if the activity reaches
 * DESTROY first.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.File;
import java.util.SortedMap;
import java.util.TreeMap;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.api.SettingService;
import midatro.com.mall.exception.LeatienException;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;

public class SettingPresenter implements SettingContract.Presenter {
    private SettingService service;
    private SettingContract.View view;
    private StoreHolder storeHolder;

    /**
     * Rebuilt on every upload and read only within that same callback.
     */
    private RequestBody requestBody;
    private MultipartBody.Part body;

    @Inject
    public SettingPresenter(SettingService service,
                            SettingContract.View view,
                            StoreHolder storeHolder) {
        this.service = service;
        this.view = view;
        this.storeHolder = storeHolder;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void start() {

    }

    @Override
    public void uploadImg(String imgUrl) {
        // The time fetch runs off the main thread. The signing and request setup then run on the
        // main thread.
        Observable
                .fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // The path is wrapped without any existence check. Reading the file is left to
                    // the request body.
                    File file = new File(imgUrl);
                    requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    // A TreeMap sorts its keys, so the signed order is appId, mr, version
                    // regardless of insertion order. mr is the fetched network time.
                    SortedMap<String, Object> params = new TreeMap<>();
                    params.put("appId", storeHolder.getAppId());
                    params.put("version", storeHolder.getVersion());
                    params.put("mr", s);
                    String sign = SignUtils.sign(params);
                    service.uploadImg(String.valueOf(storeHolder.getAppId()), sign, s, storeHolder.getVersion(), storeHolder.getToken(), body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(changeNickBean -> {
                                view.onUploadImgResult(true, changeNickBean.getCode(), changeNickBean, changeNickBean.getMsg());
                            }, e -> {
                                //处理可能的异常
                                if (e instanceof LeatienException) {
                                    view.onUploadImgResult(false, ((LeatienException) e).getCode(), null, ((LeatienException) e).getError());
                                } else {
                                    view.onUploadImgResult(false, 0, null, "");
                                    LogUtils.e("上传图片失败");
                                }
                            });
                }, e -> view.onUploadImgResult(false, 0, null, ""));
    }
    /**
     * Same flow as the String overload, but it uses the given File directly. The activity passes
     * it Luban's compressed output.
     */
    @Override
    public void uploadImg(File file) {
        Observable
                .fromCallable(SignUtils::getNetTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                    body = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
                    SortedMap<String, Object> params = new TreeMap<>();
                    params.put("appId", storeHolder.getAppId());
                    params.put("version", storeHolder.getVersion());
                    params.put("mr", s);
                    String sign = SignUtils.sign(params);
                    service.uploadImg(String.valueOf(storeHolder.getAppId()), sign, s, storeHolder.getVersion(), storeHolder.getToken(), body)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .compose(view.bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(changeNickBean -> {
                                view.onUploadImgResult(true, changeNickBean.getCode(), changeNickBean, changeNickBean.getMsg());
                            }, e -> {
                                //处理可能的异常
                                if (e instanceof LeatienException) {
                                    view.onUploadImgResult(false, ((LeatienException) e).getCode(), null, ((LeatienException) e).getError());
                                } else {
                                    view.onUploadImgResult(false, 0, null, "");
                                    LogUtils.e("上传图片失败");
                                }
                            });
                }, e -> view.onUploadImgResult(false, 0, null, ""));
    }
    @Override
    public void stop() {

    }

}
