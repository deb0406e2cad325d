/*
 * Shows the app icon, name and version name on an about screen, with a back button that closes it.
 * onCreate inflates the layout, then initData binds the views and styles the status bar. onDestroy
 * releases that status bar setup.
 */
package midatro.com.mall.view.activity;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import midatro.com.mall.R;
import midatro.com.mall.utils.AppUtils;

public class AboutUsActivity extends AppCompatActivity {

    TextView mBack;
    TextView name;
    TextView mAppVersion;
    ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        initData();
    }

    private void initData() {
        imageView = findViewById(R.id.img_app_ico);
        imageView.setImageResource(R.mipmap.ico_app_img);
        name = findViewById(R.id.tv_app_name);
        name.setText(AppUtils.getAppName(this));
        mAppVersion = findViewById(R.id.tv_app_version);
        mBack = findViewById(R.id.tv_back);
        // throttleFirst keeps only the first click in each 500 ms window, so rapid taps call
        // finish once.
        RxView.clicks(mBack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> finish());
        mAppVersion.setText("版本 " + getLocalVersionName(this));
        // The status bar is white with dark icons, and the content fits inside the system windows.
        ImmersionBar.with(this)
                .statusBarColor(R.color.ffffff)     //状态栏颜色，不写默认透明色
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
    }


    /**
     * Reads the version code of this app's own package; returns 0 if the package lookup fails.
     */
    public int getLocalVersion(Context ctx) {
        int localVersion = 0;
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    /**
     * Same lookup as the version code, but returns versionName, or an empty string when the lookup
     * fails.
     */
    public String getLocalVersionName(Context ctx) {
        String localVersion = "";
        try {
            PackageInfo packageInfo = ctx.getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(ctx.getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ImmersionBar.with(this).destroy();
    }
}
