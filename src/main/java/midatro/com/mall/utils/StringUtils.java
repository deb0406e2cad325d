/*
 * Each method wraps the text in a new SpannableString and adds a span over the range; the combined
 * method adds the colour span first, then a size span on the same string.
 */
package midatro.com.mall.utils;

import android.support.annotation.ColorInt;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Text with a part, from start (included) to end (excluded), recoloured or resized. Sizes are in
 * px.
 */
public class StringUtils {

    public static SpannableString changeTextViewCharSize(String text, int size, int start, int end) {
        SpannableString span = new SpannableString(text);
        // With EXCLUSIVE_EXCLUSIVE, text inserted later at either end stays unstyled. start and
        // end must lie within the text, or setSpan throws.
        span.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    /**
     * For example, "Total 25.8" with start 6 and end 10 colours "25.8".
     */
    public static SpannableString changeTextViewColor(String text, int start, int end, @ColorInt int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString changeTextViewColorAndSize(String text, int start, int end, int size, @ColorInt int color) {
        // Reuses the coloured string, so both spans cover the same characters.
        SpannableString span = changeTextViewColor(text, start, end, color);
        span.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
