/*
 * Builds an AlertDialog holding three equal-width NumberPicker columns and keeps the second- and
 * third-level lists from setPicker. Turning column 0 refills columns 1 and 2 through fillFrom(1),
 * and turning column 1 refills column 2 through fillFrom(2). setPicker fills the columns and hides
 * the ones it is given no lists for. OK passes the three current values to the listener, with the
 * column container as the view.
 */
package midatro.com.mall.pickerview.view;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Collections;
import java.util.List;

import midatro.com.mall.pickerview.listener.OnOptionsSelectListener;

/**
 * A dialog with up to three linked wheel columns (e.g. province, city, area). Changing a column
 * refills the columns after it from the lists given to setPicker; OK reports the three indexes.
 */
public class OptionsPickerView {

    private final AlertDialog dialog;
    private final NumberPicker[] pickers = new NumberPicker[3];
    private List<List<String>> options2;
    private List<List<List<String>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int contentTextSize,
                             boolean outSideCancelable) {
        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < pickers.length; i++) {
            pickers[i] = new NumberPicker(context);
            // Blocks focus on the picker's inner text field, so values can be scrolled but not
            // typed.
            pickers[i].setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
            // NumberPicker.setTextSize exists from API 29 (Q) only; the size is converted from sp
            // to px, e.g. 18 sp at scaledDensity 2 gives 36 px.
            if (contentTextSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                pickers[i].setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, contentTextSize,
                        context.getResources().getDisplayMetrics()));
            }
            // Width 0 with weight 1 splits the row equally; a GONE column takes no share.
            columns.addView(pickers[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        // Column 2 gets no listener because no column depends on it.
        pickers[0].setOnValueChangedListener((picker, oldVal, newVal) -> fillFrom(1));
        pickers[1].setOnValueChangedListener((picker, oldVal, newVal) -> fillFrom(2));
        // Cancel only dismisses. OK reports the raw values, which are also list indexes because
        // fill sets every column's min to 0.
        dialog = new AlertDialog.Builder(context)
                .setView(columns)
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (d, which) -> listener.onOptionsSelect(
                        pickers[0].getValue(), pickers[1].getValue(), pickers[2].getValue(), columns))
                .create();
        dialog.setCanceledOnTouchOutside(outSideCancelable);
    }

    /**
     * One column.
     */
    public void setPicker(List<String> options1) {
        setPicker(options1, null, null);
    }

    /**
     * options2.get(i) lists the second column for first-column item i, options3.get(i).get(j) the
     * third column for items i and j. Null levels are not shown.
     */
    public void setPicker(List<String> options1, List<List<String>> options2, List<List<List<String>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        // A column that is never filled keeps the value 0, which is why the listener receives 0
        // for it.
        pickers[1].setVisibility(options2 == null ? View.GONE : View.VISIBLE);
        pickers[2].setVisibility(options3 == null ? View.GONE : View.VISIBLE);
        fill(pickers[0], options1);
        // fill has reset column 0 to 0, so columns 1 and 2 are filled for first-column item 0.
        fillFrom(1);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Refills column `from` and the ones after it for the current choices before it.
     */
    private void fillFrom(int from) {
        int i = pickers[0].getValue();
        // Only a change in column 0 refills column 1; with from 2, column 1 keeps its choice.
        if (from == 1 && options2 != null) {
            fill(pickers[1], item(options2, i));
        }
        if (options3 != null) {
            // Reads column 1's value after any refill above, so when column 0 changed it follows
            // column 1's reset to 0.
            fill(pickers[2], item(item(options3, i), pickers[1].getValue()));
        }
    }

    private static <T> List<T> item(List<List<T>> lists, int index) {
        // An index past the end gives an empty list, e.g. options2 of size 3 with index 5 returns
        // [].
        return index < lists.size() ? lists.get(index) : Collections.emptyList();
    }

    private static void fill(NumberPicker picker, List<String> items) {
        // Clearing the old labels first keeps the picker from indexing a previous, possibly
        // shorter, array while min and max change.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        // An empty list still gets one blank entry: max 0 and the label "".
        picker.setMaxValue(Math.max(items.size() - 1, 0));
        picker.setDisplayedValues(items.isEmpty() ? new String[]{""} : items.toArray(new String[0]));
        picker.setValue(0);
        // Set after the range, because changing min or max recomputes wrapping; with wrapping off,
        // the ends stop instead of cycling.
        picker.setWrapSelectorWheel(false);
    }
}
