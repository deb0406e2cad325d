package midatro.com.mall;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;
import midatro.com.mall.holder.StoreHolder;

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

    /** The texts of the visible TextViews under the view, in layout order. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    public static List<String> texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The next Activity the given one started, or null. */
    public static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }
}
