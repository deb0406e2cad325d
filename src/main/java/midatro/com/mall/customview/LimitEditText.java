package midatro.com.mall.customview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import java.util.Arrays;

/**
 * Number field: edits that would go above max are refused, a value below min becomes min when the
 * field loses focus, and setInputDot chooses whether the keyboard offers a decimal point.
 */
public class LimitEditText extends AppCompatEditText {

    private double min = Double.NEGATIVE_INFINITY;
    private double max = Double.POSITIVE_INFINITY;
    private boolean inputDot;

    public LimitEditText(Context context) {
        super(context);
        init();
    }

    public LimitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LimitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        InputFilter[] filters = getFilters();
        filters = Arrays.copyOf(filters, filters.length + 1);
        filters[filters.length - 1] = (source, start, end, dest, dstart, dend) ->
                parse(dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length())) > max ? "" : null;
        setFilters(filters);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        if (!focused && parse(getText().toString().trim()) < min) {
            setText(inputDot ? String.valueOf(min) : String.valueOf((long) min));
        }
    }

    /**
     * NaN for text that is not (yet) a number, which passes both limits.
     */
    private static double parse(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    public void setMinOrMax(double min, double max) {
        this.min = min;
        this.max = max;
    }

    public void setInputDot(boolean inputDot) {
        this.inputDot = inputDot;
        setInputType(InputType.TYPE_CLASS_NUMBER | (inputDot ? InputType.TYPE_NUMBER_FLAG_DECIMAL : 0));
    }
}
