package midatro.com.mall.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.bumptech.glide.Glide;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import rx.Observable;
import rx.schedulers.Schedulers;

public class ImageUtils {

    /**
     * Downloads and decodes the image; null when that fails. Blocks, so call it off the main thread.
     */
    public static Bitmap getBitMBitmap(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = conn.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The image through Glide (and its cache), loaded on an io thread while the caller waits; null
     * when that fails.
     */
    public static Bitmap returnBitMap(String url, Context context) {
        try {
            return Observable.fromCallable(() -> Glide.with(context).asBitmap().load(url).submit().get())
                    .subscribeOn(Schedulers.io())
                    .toBlocking().first();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * File path of a file: or media content: Uri.
     */
    public static String getRealPathFromUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
        }
    }
}
