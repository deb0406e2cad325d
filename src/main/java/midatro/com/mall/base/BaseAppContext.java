package midatro.com.mall.base;

import android.app.Application;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import midatro.com.mall.BuildConfig;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.di.component.DaggerAppComponent;
import midatro.com.mall.di.module.ApiModule;
import midatro.com.mall.di.module.ApplicationModule;
import midatro.com.mall.di.module.RetrofitModule;

/**
 * The app's Application. Before any screen starts it builds the app-wide component that every
 * screen's component depends on, and creates and registers the WeChat API.
 */
public class BaseAppContext extends Application {

    /**
     * WeChat open platform app id (placeholder, like BuildConfig.BUGLY_ID).
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    public static IWXAPI api;

    private static AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        appComponent = DaggerAppComponent.builder()
                .applicationModule(new ApplicationModule(this))
                .retrofitModule(new RetrofitModule(BuildConfig.ENVIRONMENT))
                .apiModule(new ApiModule())
                .build();
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
    }

    public static AppComponent getAppComponent() {
        return appComponent;
    }
}
