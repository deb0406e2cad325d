/*
 * Keeps one app-wide local path in a static field, backed by the "app_path" preferences file so it
 * survives restarts; the getter loads it lazily and the setter writes both.
 */
package midatro.com.mall.holder;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * 本地目录Holder
 */
public class LocalPathHolder {
    public static String localPath;
    public static String getLocalPath(Context context) {
        // Preferences are read only while the cache is empty; with nothing stored the result is
        // null.
        if (TextUtils.isEmpty(localPath)) {
            SharedPreferences sharedPreferences = context.getSharedPreferences("app_path", Context.MODE_PRIVATE);
            localPath = sharedPreferences.getString("app_localPath", null);
        }
        return localPath;
    }

    /**
     * 设置本地关键路径
     *
     * @param path
     * @param context
     */
    public static void setLocalPath(String path,Context context) {
        // The cache is updated first, so readers see the new path before apply's background write
        // finishes.
        localPath=path;
        SharedPreferences sharedPreferences = context.getSharedPreferences("app_path", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString("app_localPath",localPath);
        editor.apply();
    }
}
