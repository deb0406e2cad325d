package midatro.com.mall.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.SortedMap;

/**
 * Request time stamp ("mr") and request signature ("sign").
 */
public class SignUtils {

    /**
     * Appended to the signed string (placeholder, like BuildConfig.BUGLY_ID).
     */
    private static final String SIGN_KEY = "YOUR_SIGN_KEY";

    /**
     * Current time in seconds, read from the device clock.
     */
    public static String getNetTime() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * MD5, upper-case hex, of "k1=v1&k2=v2&...&key=SIGN_KEY" in key order; null values are left out.
     */
    public static String sign(SortedMap<?, ?> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<?, ?> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        sb.append("key=").append(SIGN_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
