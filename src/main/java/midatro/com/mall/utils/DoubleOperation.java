package midatro.com.mall.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic for prices and quantities, and their two-decimal display.
 */
public class DoubleOperation {

    public static double add(String v1, String v2) {
        return new BigDecimal(v1).add(new BigDecimal(v2)).doubleValue();
    }

    public static double sub(String v1, String v2) {
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * Two decimals, rounded half up: 25.8 gives "25.80".
     */
    public static String getDecimals(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Two decimals without a trailing zero, keeping the dot: "25.80" gives "25.8", "2.00" gives "2.0".
     */
    public static String getDecimalsRemoveZero(double value) {
        String s = getDecimals(value);
        return s.endsWith("0") ? s.substring(0, s.length() - 1) : s;
    }

    /**
     * Two decimals without trailing zeros or dot: "25.80" gives "25.8", "100.00" gives "100".
     */
    public static String getDecimalsRemoveEndZero(double value) {
        String s = getDecimalsRemoveZero(value);
        return s.endsWith(".0") ? s.substring(0, s.length() - 2) : s;
    }
}
