/*
 * Walks the internal and external cache directories recursively, either adding up their file sizes
 * or deleting their contents. A null or unlistable directory counts as empty.
 */
package midatro.com.mall.utils;

import android.content.Context;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Size and clearing of the internal and external cache directories.
 */
public class MyDataCleanManagerUtils {

    /**
     * Like "12.34KB" or "1.50MB"; "0KB" below one kilobyte.
     */
    public static String getTotalCacheSize(Context context) {
        // Converts bytes to KB first, so 512 bytes gives 0.5 and returns "0KB".
        double size = (getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir())) / 1024d;
        if (size < 1) {
            return "0KB";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        int unit = 0;
        // Divides by 1024 until below 1024 or at TB, e.g. 2,621,440 bytes is 2560 KB, then 2.5 MB,
        // printed as "2.50MB".
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return BigDecimal.valueOf(size).setScale(2, RoundingMode.HALF_UP).toPlainString() + units[unit];
    }

    /**
     * Deletes everything inside both cache directories.
     */
    public static void clearAllCache(Context context) {
        // The cache directories themselves remain; only what they contain is deleted.
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static long getFolderSize(File dir) {
        long size = 0;
        // getExternalCacheDir can return null when external storage is unavailable, and listFiles
        // returns null for a non-directory.
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Directory entries add nothing themselves; only file lengths count.
                size += file.isDirectory() ? getFolderSize(file) : file.length();
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // Children go first so a directory is empty when delete runs; for a plain file
                // listFiles is null and the call does nothing.
                deleteContents(file);
                file.delete();
            }
        }
    }
}
