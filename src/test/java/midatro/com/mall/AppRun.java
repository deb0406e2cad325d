package midatro.com.mall;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.view.activity.MainActivity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app against the stand-in server: one server for the whole JVM, the app's two API
 * settings pointed at it before the app's classes read them, and the waits and looks a person
 * would make (the app answers on the main looper after its io threads).
 */
public final class AppRun {

    private static ApiServer server;

    private AppRun() {
    }

    public static synchronized ApiServer server() {
        if (server == null) {
            server = ApiServer.start();
            System.setProperty("mall.api.url", server.url() + "/");
            System.setProperty("mall.host.url", server.url());
        }
        return server;
    }

    /** Lets the main looper run until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Lets pending work settle for the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /** Runs the steps and fails if the main thread meets an uncaught exception meanwhile (Robolectric only prints it). */
    public static void noCrash(Runnable steps) {
        Throwable[] crash = new Throwable[1];
        Thread main = Thread.currentThread();
        Thread.UncaughtExceptionHandler before = main.getUncaughtExceptionHandler();
        main.setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            steps.run();
        } finally {
            main.setUncaughtExceptionHandler(before);
        }
        if (crash[0] != null) {
            throw new AssertionError(crash[0]);
        }
    }

    /** Calls the server as the app does (query parameters), returns the reply. */
    public static JSONObject call(String path, String token, String... params) {
        try {
            StringBuilder q = new StringBuilder(server().url()).append('/').append(path).append("?appId=1001");
            for (int i = 0; i + 1 < params.length; i += 2) {
                q.append('&').append(params[i]).append('=').append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            if (token != null) {
                q.append("&token=").append(token);
            }
            HttpURLConnection c = (HttpURLConnection) new URL(q.toString()).openConnection();
            c.setRequestMethod("POST");
            InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static int users;

    /** Logs a new user in (a mobile number no other test uses). */
    public static String loginNew() {
        return login(String.format("1390000%04d", ++users));
    }

    /** Logs a user in with an SMS code and stores the login as the app's login screens do. */
    public static String login(String mobile) {
        call("passport/get_mobile_code", null, "mobile", mobile);
        String token = call("passport/mobile_code_signin", null, "mobile", mobile,
                "code", server().lastCode(mobile)).getJSONObject("body").getString("token");
        StoreHolder holder = new StoreHolder(RuntimeEnvironment.getApplication());
        holder.setToken(token);
        holder.setIsLogin(true);
        holder.setUid(call("user/me", token).getJSONObject("body").getString("uid"));
        return token;
    }

    /** Forgets any login of an earlier test (StoreHolder keeps its values in static fields). */
    public static void logout() {
        StoreHolder holder = new StoreHolder(RuntimeEnvironment.getApplication());
        holder.setToken("");
        holder.setUid("");
        holder.setIsLogin(false);
    }

    /** The person allows location when asked, and the device knows where it is. */
    public static void locateAt(double lat, double lng) {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(lat);
        here.setLongitude(lng);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    /** Starts the app as its launcher does; the person (at People's Square) allows location. */
    public static ActivityController<MainActivity> launch() {
        locateAt(31.2336, 121.4751);
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out, false);
        return out;
    }

    /** The texts a person sees in the window (pages and rows off the screen left out). */
    public static List<String> shown(Activity a) {
        List<String> out = new ArrayList<>();
        collect(a.getWindow().getDecorView(), out, true);
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE || onScreen && !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out, onScreen);
            }
        }
    }

    /** The next Intent the activity starts for this screen (waits for it; other starts before it are passed over). */
    public static Intent next(Activity a, Class<?> screen) {
        Intent[] found = new Intent[1];
        assertTrue("no start of " + screen.getSimpleName(), waitFor(() -> {
            for (Intent i = started(a); i != null; i = started(a)) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    found[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return found[0];
    }

    /** The shown row of the list that has this text (waits for it). */
    public static View row(RecyclerView list, String text) {
        waitFor(() -> texts(list).contains(text));
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + texts(list));
    }

    /** Whether the screen's loading spinner shows. */
    public static boolean loading(Activity a) {
        return spinning(a.getWindow().getDecorView());
    }

    private static boolean spinning(View v) {
        if (v.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (v instanceof ProgressBar) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (spinning(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The next Activity the given one started, or null. */
    public static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    /** Taps the visible view showing exactly this text (the last one, e.g. on the newest alert). */
    public static void tap(Activity a, String text) {
        View found = null;
        for (View v : a.getWindow().getDecorView().getTouchables()) {
            if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
                found = v;
            }
        }
        if (found == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(a));
        }
        found.performClick();
    }

    /** Scrolls the list to its end and pulls the refresh layout up, as a person asks for more. */
    public static void pullUp(View refresh, RecyclerView list) {
        pull(refresh, list, true);
    }

    /** Scrolls the list to its top and pulls the refresh layout down, as a person refreshes. */
    public static void pullDown(View refresh, RecyclerView list) {
        pull(refresh, list, false);
    }

    private static void pull(View refresh, RecyclerView list, boolean up) {
        list.scrollToPosition(up ? list.getAdapter().getItemCount() - 1 : 0);
        settle(50);
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        float d = (up ? -200 : 200) * refresh.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {y, y + d / 2, y + d, y + d};
        for (int i = 0; i < actions.length; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            refresh.dispatchTouchEvent(e);
            e.recycle();
        }
    }

    /** Delivers to a wxapi screen the answer the WeChat app would send, as its SDK reads it. */
    public static <T extends Activity> T fromWeChat(Class<T> entry, BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        int sdk = 638058496;
        Intent i = new Intent(RuntimeEnvironment.getApplication(), entry).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.a.a(content, sdk, pkg));
        return Robolectric.buildActivity(entry, i).setup().get();
    }
}
