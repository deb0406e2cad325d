/*
 * Collects settings for an options picker dialog and passes them all to OptionsPickerView's
 * constructor in build. Each setter returns the builder so the calls can be chained.
 */
package midatro.com.mall.pickerview.builder;

import android.content.Context;

import midatro.com.mall.pickerview.listener.OnOptionsSelectListener;
import midatro.com.mall.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {

    private Context context;
    private OnOptionsSelectListener listener;
    /**
     * Zero, the default, keeps NumberPicker's own text size, because OptionsPickerView applies
     * only positive values.
     */
    private int contentTextSize;
    /**
     * True by default: a tap outside the dialog cancels it.
     */
    private boolean outSideCancelable = true;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Item text size in sp; applied on Android 10 and later only.
     */
    public OptionsPickerBuilder setContentTextSize(int contentTextSize) {
        this.contentTextSize = contentTextSize;
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean outSideCancelable) {
        this.outSideCancelable = outSideCancelable;
        return this;
    }

    /**
     * Each call creates a new dialog with its own pickers.
     */
    public OptionsPickerView build() {
        return new OptionsPickerView(context, listener, contentTextSize, outSideCancelable);
    }
}
