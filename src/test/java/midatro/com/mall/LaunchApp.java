package midatro.com.mall;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app: the stand-in API server, then MainActivity (or -Dapp.screen=SomeActivity with
 * -Dapp.extras="key=text,key=#123" for String and int extras) under Robolectric, and prints what
 * the screen shows. -Dapp.login=MOBILE logs a user in first; -Dapp.shot=FILE.png (with
 * -Drobolectric.graphicsMode=NATIVE, where native graphics loads) saves a picture of the window.
 * Run with: mvn -q test -Dtest=LaunchApp [-Dapp.screen=...]
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @BeforeClass
    public static void startServer() {
        System.out.println("API server at " + AppRun.server().url());
    }

    @Test
    public void launch() throws Exception {
        // The person allows location when the first page asks, at People's Square.
        AppRun.locateAt(31.2336, 121.4751);
        String login = System.getProperty("app.login", "");
        if (!login.isEmpty()) {
            AppRun.login(login);
        }
        String screen = System.getProperty("app.screen", "MainActivity");
        Class<? extends Activity> type = Class.forName("midatro.com.mall.view.activity." + screen)
                .asSubclass(Activity.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        for (String extra : System.getProperty("app.extras", "").split(",")) {
            String[] kv = extra.split("=", 2);
            if (kv.length == 2) {
                if (kv[1].startsWith("#")) {
                    intent.putExtra(kv[0], Integer.parseInt(kv[1].substring(1)));
                } else {
                    intent.putExtra(kv[0], kv[1]);
                }
            }
        }
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        AppRun.settle(Long.getLong("app.wait", 2000));
        System.out.println("Started " + activity.getClass().getSimpleName()
                + " in " + activity.getApplication().getClass().getSimpleName());
        for (String text : AppRun.shown(activity)) {
            System.out.println("  " + text);
        }
        String shot = System.getProperty("app.shot");
        if (shot != null) {
            View root = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (OutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture: " + shot);
        }
    }
}
