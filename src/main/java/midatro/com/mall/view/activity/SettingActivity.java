/*
 * Runs the settings screen. On creation it gets its presenter and StoreHolder through Dagger,
 * shows the avatar named by the "headerImg" extra, and attaches throttled click handlers for
 * password, nickname, cache clearing, logout, about and avatar picking. An avatar change goes
 * through a storage permission request, the Matisse picker, onActivityResult, Luban compression
 * and presenter.uploadImg(File), and ends in onUploadImgResult on the main thread. The picked Uri
 * is kept in a field from picking until the upload result arrives, and it is written to
 * StoreHolder only when the upload succeeds.
 */
package midatro.com.mall.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.jakewharton.rxbinding.view.RxView;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.R;
import midatro.com.mall.alert.CommonErrorAlert;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.ChangeNickBean;
import midatro.com.mall.customview.CircleImageView;
import midatro.com.mall.entity.Glide4Engine;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.ImageUtils;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.MyDataCleanManagerUtils;
import midatro.com.mall.utils.NetworkUtils;
import midatro.com.mall.utils.ToastUtils;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * 设置页
 */
public class SettingActivity extends BaseTitleActivity implements SettingContract.View {

    TextView mChangePassWord;
    TextView mChangeNick;
    TextView mClearCache;
    TextView mLogOut;
    ImageView mSelectPhoto;
    TextView mAboutUs;
    CircleImageView mHeaderImg;

    /**
     * Image path read from the launching Intent. It may be null, and then the layout's own image
     * stays in place.
     */
    private String headerImg;

    /**
     * Filled by inject() in onCreate. The logout handler clears its stored data, and
     * onUploadImgResult saves the new avatar Uri into it.
     */
    @Inject
    StoreHolder storeHolder;
    @Inject
    SettingPresenter presenter;

    /**
     * Set in onActivityResult and read later in onUploadImgResult. A second pick before the first
     * upload answers replaces it, so the Uri saved is the latest one picked.
     */
    private Uri uri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Injection has to finish before initData runs, because the click handlers and
        // onActivityResult use presenter and storeHolder. The module is given this activity as the
        // SettingContract.View, so the presenter calls back into this instance.
        DaggerSettingComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .settingPresenterModule(new SettingPresenterModule(this))
                .build()
                .inject(this);
        headerImg = getIntent().getStringExtra("headerImg");
        setTitle(R.string.setting);
        initData();
    }

    private void initData() {
        mChangePassWord = $(R.id.tv_change_pass_word);
        mChangeNick = $(R.id.tv_change_nick);
        mClearCache = $(R.id.tv_clear_cache);
        mLogOut = $(R.id.tv_log_out);
        mSelectPhoto = $(R.id.img_select_photo);
        mHeaderImg = $(R.id.img_header);
        mAboutUs = $(R.id.tv_about_us);
        // With no extra there is no decode at all, so the default image shows.
        if (headerImg != null) {
            // Decoding runs on the io scheduler and the result is delivered on the main thread.
            // bindToLifecycle ties the subscription to this activity's lifecycle, so a decode that
            // finishes after the screen closes does not touch the views.
            Observable.fromCallable(() -> ImageUtils.getBitMBitmap(headerImg))
                    .subscribeOn(Schedulers.io())
                    .compose(this.bindToLifecycle())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        // A failed decode that returns null falls back to the common placeholder
                        // icon instead of leaving the view empty.
                        if (bitmap != null) {
                            mHeaderImg.setImageBitmap(bitmap);
                        } else {
                            mHeaderImg.setImageResource(R.mipmap.ico_common_img);
                        }
                    });
        }
        // throttleFirst lets the first click through and drops further clicks for 500 ms. For
        // example, taps at 0 ms and 300 ms open one screen, while a tap at 600 ms opens another.
        // Every button below uses the same window.
        RxView.clicks(mChangePassWord)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    startActivity(new Intent(this, BindMobileActivity.class));
                });

        RxView.clicks(mLogOut)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    //提示是否退出登陆
                    CommonErrorAlert alert = new CommonErrorAlert(this, "确认退出登录?");
                    // Runs only when the user confirms in the dialog. It clears stored preferences
                    // and closes this screen. It does not start any other screen.
                    alert.setOnEmptyListener(() -> {
                        storeHolder.clearSpData();
                        finish();
                    });
                    alert.show();
                });
        RxView.clicks(mChangeNick)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> startActivity(new Intent(this, ChangeNickActivity.class)));

        RxView.clicks(mClearCache)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    CommonErrorAlert alert = new CommonErrorAlert(this, "确认清理缓存?");
                    alert.setOnEmptyListener(() -> {
                        try {
                            // The size is read before the cache is cleared, so the toast reports
                            // the amount that was removed.
                            String totalCacheSize = MyDataCleanManagerUtils.getTotalCacheSize(this);
                            MyDataCleanManagerUtils.clearAllCache(this);
                            // A size text that begins with "0" gets the plain message. Any other
                            // text is placed inside the message.
                            if (totalCacheSize.startsWith("0")) {
                                Toast.makeText(this, "已清除缓存", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(this, "已清除" + totalCacheSize + "缓存", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    });
                    alert.show();
                });

        RxView.clicks(mAboutUs)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> startActivity(new Intent(this, AboutUsActivity.class)));

        RxView.clicks(mSelectPhoto)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Asks for read and write storage access before opening the picker.
                    // constantRequest makes the library keep asking after a denial.
                    XXPermissions.with(this)
                            .permission(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .constantRequest()
                            .request(new OnPermission() {
                                @Override
                                public void hasPermission(List<String> granted, boolean isAll) {
                                    // The picker opens whenever read access is in the granted
                                    // list, even if write access was refused. maxSelectable(1)
                                    // means at most one image comes back, and forResult ties the
                                    // result to REQUEST_CODE_CHOOSE.
                                    if (granted.contains(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                                        Matisse.from(SettingActivity.this)
                                                .choose(MimeType.ofImage())
                                                .capture(true)
                                                .captureStrategy(new CaptureStrategy(true, "midatro.com.mall.fileprovider", "test"))
                                                .countable(true)
                                                .maxSelectable(1)
                                                .imageEngine(new Glide4Engine())
                                                .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.grid_expected_size))
                                                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                                                .thumbnailScale(0.85f)
                                                .originalEnable(true)
                                                .maxOriginalSize(10)
                                                .forResult(REQUEST_CODE_CHOOSE);
                                    }
                                }

                                @Override
                                public void noPermission(List<String> denied, boolean quick) {
                                    // The dialog that leads to the system settings page appears
                                    // only when the library reports quick as true. In any other
                                    // denial nothing is shown.
                                    if (quick) {
                                        CommonErrorAlert alert = new CommonErrorAlert(SettingActivity.this, "缺少必须的权限\n是否去设置页面开启权限?");
                                        alert.setOnEmptyListener(() -> XXPermissions.gotoPermissionSettings(SettingActivity.this));
                                        alert.show();
                                    }
                                }
                            });
                });
    }

    /**
     * Matches the picker launch to its result in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a different request, or missing data does nothing.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK && data != null) {
            // Index 0 is safe here because the picker allows exactly one selection. The preview is
            // set right away, before compression or upload.
            uri = Matisse.obtainResult(data).get(0);
            mHeaderImg.setImageURI(uri);
            Log.e("OnActivityResult ", String.valueOf(Matisse.obtainPathResult(data)));
            //开始压缩
            String realPathFromUri = ImageUtils.getRealPathFromUri(SettingActivity.this, Matisse.obtainResult(data).get(0));

            // Files under 200 KB are passed through uncompressed. onError starts no upload and
            // tells the user it failed.
            Luban.with(SettingActivity.this)
                    .load(realPathFromUri)
                    .ignoreBy(200)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            // Hands the compressed file to the presenter. The result comes back
                            // asynchronously through onUploadImgResult, which hides the loading
                            // view.
                            presenter.uploadImg(file);
                            showLoading();
                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtils.showToast(SettingActivity.this, "上传图片失败");
                        }
                    }).launch();
        }
    }

    @Override
    public void onUploadImgResult(boolean success, int code, ChangeNickBean bean, String msg) {
        hideLoading();
        // Success needs both the flag and code 200. For example, a response whose code is 401
        // takes the error branch even though success is true.
        if (success && code == 200) {
            storeHolder.setUri(uri);
            LogUtils.d("图片上传成功");
        } else {
            // When the device is offline the generic network alert is shown. Otherwise the
            // server's message is shown, which comes through as empty text for errors that are not
            // LeatienException.
            if (!NetworkUtils.isConnected(this))
                ToastUtils.showNetErrorAlert(this);
            else {
                ToastUtils.showToast(this, msg);
            }
        }
    }


}
