/*
 * Reads the app's display name from its ApplicationInfo through the package manager.
 */
package midatro.com.mall.utils;

import android.content.Context;

public class AppUtils {

    /**
     * The application label.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
