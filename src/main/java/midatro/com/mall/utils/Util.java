package midatro.com.mall.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class Util {

    /**
     * JPEG bytes of the bitmap (a WeChat thumbnail must stay under 32 KB), recycling it if asked.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 80, out);
        if (needRecycle) {
            bmp.recycle();
        }
        return out.toByteArray();
    }
}
