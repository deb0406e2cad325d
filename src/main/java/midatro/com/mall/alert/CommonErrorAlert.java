/*
 * A modal alert built on OverLayer that shows a tip text above an OK and a Cancel button. getView
 * inflates the layout and keeps the buttons, tip text and divider in fields. The text and button
 * setters read those fields, so they need getView to have run first; setCommonCancelBtnGone is the
 * only setter that checks for null. OK dismisses the alert and then notifies the optional
 * OnEmptyListener, while Cancel only dismisses.
 */
package midatro.com.mall.alert;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import midatro.com.mall.R;
import midatro.com.mall.customview.OverLayer;
import midatro.com.mall.utils.StringUtils;

public class CommonErrorAlert extends OverLayer {

    /**
     * 确定按钮
     */
    private TextView commonOkBtn;
    /**
     * 取消按钮
     */
    private TextView commonCancelBtn;
    /**
     * 根View
     */
    private View rootView;
    private String tips;
    private OnEmptyListener listener;
    private TextView mTips;
    private View lineTwo;

    /**
     * Called by the OK button after the alert is dismissed. It takes no arguments, so the listener
     * must already hold whatever state it needs.
     */
    public interface OnEmptyListener {
        void setEmpty();
    }

    public CommonErrorAlert(Context context) {
        super(context);
    }

    /**
     * The tip text is set through rootView, so getView must have assigned rootView before this
     * line runs; if rootView is still null, this constructor throws NullPointerException.
     */
    public CommonErrorAlert(Context context, String text) {
        super(context);
        tips = text;

        ((TextView) rootView.findViewById(R.id.txt_common_tips)).setText(text);

        disableFadeDismiss();
    }

    /**
     * Looks the tip view up again from rootView instead of using mTips; both refer to the same
     * view id.
     */
    public void setTips(String text) {
        ((TextView) rootView.findViewById(R.id.txt_common_tips)).setText(text);
    }

    /**
     * Replaces any earlier listener. Passing null makes OK only dismiss.
     */
    public void setOnEmptyListener(OnEmptyListener listener) {
        this.listener = listener;
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_common_error_alert, parent, false);

        commonOkBtn = rootView.findViewById(R.id.btn_common_error_ok);

        commonCancelBtn = rootView.findViewById(R.id.btn_common_error_cancel);

        mTips = rootView.findViewById(R.id.txt_common_tips);

        lineTwo = rootView.findViewById(R.id.line_common_error_alert_two);

        // Dismisses first and calls the listener afterwards. Nothing is called if no listener is
        // set.
        commonOkBtn.setOnClickListener(v -> {
            dismiss();
            if(listener != null) {
                listener.setEmpty();
            }
        });

        commonCancelBtn.setOnClickListener(v -> {
            dismiss();
        });

        if (!TextUtils.isEmpty("")) {
            commonCancelBtn.setText("");
        }
        if (!TextUtils.isEmpty("")) {
            commonOkBtn.setText("");
        }

        return rootView;
    }

    /**
     * Hides Cancel and restyles OK with its own background and text colour. The divider lineTwo
     * stays visible, unlike with setCommonCancelBtnGone(true).
     */
    public void hideCancelBtn(){
        commonCancelBtn.setVisibility(View.GONE);
        commonOkBtn.setBackgroundResource(R.drawable.shape_left_right_bottom_conner_common);
        commonOkBtn.setTextColor(context.getResources().getColor(R.color.ffffff));
    }

    /**
     * 设置按钮字体颜色
     * @param color
     */
    public void setBtnColor(String color){
        // Color.parseColor accepts strings such as "#RRGGBB" and throws IllegalArgumentException
        // on a bad string, before either button has changed.
        commonOkBtn.setTextColor(Color.parseColor(color));
        commonCancelBtn.setTextColor(Color.parseColor(color));

    }

    /**
     * 设置按钮背景
     * @param color
     */
    public void setBtnBackground(@ColorRes int color){
        // Only the OK button gets the new background.
        commonOkBtn.setBackgroundResource(color);
    }

    /**
     * 设置按钮tips
     * @param okText
     */
    public void setBtnTips(String okText){
        commonOkBtn.setText(okText);
    }

    /**
     * 设置ok tips
     */
    public void setGotIt(){
        // Hides only Cancel, leaving the divider visible, and relabels OK.
        commonCancelBtn.setVisibility(View.GONE);
        commonOkBtn.setText(context.getResources().getString(R.string.got_it));
    }

    /**
     * 设置按钮tips
     * @param id ok的Res Id
     */
    public void setBtnTips(@StringRes int cancel,@StringRes int id){
        // The first id labels Cancel and the second labels OK.
        commonOkBtn.setText(id);
        commonCancelBtn.setText(cancel);
    }

    /**
     * Does nothing until getView has run, because commonCancelBtn is still null before then. After
     * that it toggles Cancel and the divider together.
     */
    public void setCommonCancelBtnGone(boolean gone){
        if(commonCancelBtn != null){
            commonCancelBtn.setVisibility(gone?View.GONE:View.VISIBLE);
            lineTwo.setVisibility(gone?View.GONE:View.VISIBLE);
        }
    }
    /**
     *
     * @param text
     * @param start 开始位置，包括第0个字符（Start）
     * @param end 结尾位置，不包括最后一个字符（End-1）
     * @param color
     * @param size
     */
    public void setPartColorAndSizeTex(@Nullable String text, int start, int end, int color, int size) {
        // Clears fake bold on the tip's paint before the styled text replaces whatever the
        // constructor or setTips set.
        mTips.getPaint().setFakeBoldText(false);
        mTips.setText(StringUtils.changeTextViewColorAndSize(text, start, end, size, color));
    }

}
