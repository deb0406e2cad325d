/*
 * Converts a millisecond count to an "HH:mm:ss" string and parses such a string back to
 * milliseconds; the two static methods share no state.
 */
package midatro.com.mall.utils;

import android.text.TextUtils;

public class TimeUtils {

    public static String getCountTimeByLong(long finishTime) {

        // Truncates to whole seconds, so 1999 ms shows as 00:00:01; a negative input skips every
        // branch below and yields 00:00:00.
        int totalTime = (int) (finishTime / 1000);//秒
        int hour = 0, minute = 0, second = 0;

        if (3600 <= totalTime) {
            hour = totalTime / 3600;
            totalTime = totalTime - 3600 * hour;
        }
        if (60 <= totalTime) {
            minute = totalTime / 60;
            totalTime = totalTime - 60 * minute;
        }
        if (0 <= totalTime) {
            second = totalTime;
            if (second < 0) {
                second = 0;
            }
        }
        StringBuilder sb = new StringBuilder();
        // Example: 3725000 ms is 3725 s, giving hour 1 with 125 s left, then minute 2 and second
        // 5, so "01:02:05".
        if (hour < 10) {
            sb.append("0").append(hour).append(":");
        } else {
            sb.append(hour).append(":");
        }
        if (minute < 10) {
            sb.append("0").append(minute).append(":");
        } else {
            sb.append(minute).append(":");
        }
        if (second < 10) {
            sb.append("0").append(second);
        } else {
            sb.append(second);
        }
        return sb.toString();
    }

    public static long dateToLong(String target) {
        long time = 0;
        if (!TextUtils.isEmpty(target)) {
            String[] values = target.split(":");
            // Null or empty input returns 0; otherwise three colon-separated integers are
            // required, and the int sum overflows past about 596 hours.
            time = Integer.parseInt(values[0]) * 60 * 60 * 1000
                    + Integer.parseInt(values[1]) * 60 * 1000 + Integer.parseInt(values[2]) * 1000;
        }
        return time;
    }
}
