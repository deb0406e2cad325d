package midatro.com.mall.browse;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.android.controller.ActivityController;

import midatro.com.mall.AppRun;
import midatro.com.mall.R;
import midatro.com.mall.view.activity.MainActivity;

import static org.junit.Assert.assertTrue;

/** What a person does on the browsing screens: tap, find a view by its text, open the home page and a tab. */
final class Screen {

    private static long lastTap;

    private Screen() {
    }

    /** Taps a view; taps come at least 0.5 s apart, as the app's click throttles need. */
    static void tap(View v) {
        long next = lastTap + 550;
        AppRun.waitFor(() -> System.currentTimeMillis() >= next);
        assertTrue(v.performClick());
        lastTap = System.currentTimeMillis();
    }

    /** The first view under root, in layout order, whose visible texts include text. */
    static View find(View root, String text) {
        if (!AppRun.texts(root).contains(text)) {
            return null;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View hit = find(((ViewGroup) root).getChildAt(i), text);
                if (hit != null) {
                    return hit;
                }
            }
        }
        return root;
    }

    /** Launches the app and chooses the first store (the user must be logged in): the home page. */
    static ActivityController<MainActivity> home() {
        ActivityController<MainActivity> app = AppRun.launch();
        MainActivity main = app.get();
        RecyclerView stores = main.findViewById(R.id.recly);
        assertTrue(AppRun.waitFor(() -> stores.getChildCount() > 0));
        tap(stores.getChildAt(0));
        assertTrue(AppRun.waitFor(() -> main.findViewById(R.id.rcy_home) != null));
        return app;
    }

    /** Taps the bottom tab at this index of MainActivity. */
    static void tab(MainActivity main, int index) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.com_tab_lyt)).getChildAt(0);
        tap(tabs.getChildAt(index));
    }
}
