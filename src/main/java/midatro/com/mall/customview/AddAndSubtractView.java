/*
 * A number stepper built from an inflated layout: a LimitEditText sits between a subtract image
 * and an add image. Each click reads the trimmed text and steps it by 1, or by 0.1 when the text
 * contains a dot. It keeps the result within min and max, writes it back, moves the cursor to the
 * end and hands the new text to callBack. Separately, every text change, whether typed or written
 * by a button, reaches onTextChangeListener after a 200 ms debounce on the main thread.
 * setMaxOrMin must be used to change the bounds, because it updates both this view's limits and
 * the edit text's limits. setCallBack is expected before the buttons are used, since both handlers
 * call it directly.
 */
package midatro.com.mall.customview;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

import midatro.com.mall.R;
import midatro.com.mall.utils.DensityUtils;
import midatro.com.mall.utils.DoubleOperation;
import midatro.com.mall.utils.functions.Action1;

public class AddAndSubtractView extends RelativeLayout {
    /**
     * Mirrors the flag given to setShowDot; read only when subtract fills an empty field.
     */
    private boolean mInputDot = false;
    /**
     * Style codes for setStyleType; any value other than NO_PLUS_MINUS is handled like NORMAL.
     */
    public static final int NORMAL = 0;
    public static final int NO_PLUS_MINUS = 1;

    //最大值
    private double max = 99999.99;
    //最小值
    private double min = 0d;

    /**
     * Receives the same bounds as min and max through setMinOrMax, so typed input and button steps
     * share one range.
     */
    private LimitEditText mEdtContent;
    private ImageView mImgSubtract;
    private ImageView mImgAdd;

    private RelativeLayout mRlyRoot;

    public void setOnTextChangeListener(AddAndSubtractView.onTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    private onTextChangeListener onTextChangeListener;

    public void setCallBack(Action1<String> callBack) {
        this.callBack = callBack;
    }

    private Action1<String> callBack;

    public void setText(String content) {
        if (mEdtContent != null)
            mEdtContent.setText(content);
    }

    public void setText(@StringRes int resId) {
        if (mEdtContent != null)
            mEdtContent.setText(resId);
    }

    /**
     * 返回 editText中文本内容
     * @return
     */
    public String getText(){
        return mEdtContent.getText().toString();
    }

    public void setBackGroundStyle(@DrawableRes int resId) {
        if (mRlyRoot != null)
            mRlyRoot.setBackgroundResource(resId);
    }

    /**
     * 设置最大值 最小值 (Int类型)
     *
     * @param min
     * @param max
     */
    public void setMaxOrMin(int min, int max) {

        // The int bounds are stored as doubles; the integer branches of the click handlers compare
        // their int values against these doubles.
        this.min = min;
        this.max = max;
        mEdtContent.setMinOrMax(min, max);
    }

    /**
     * 设置最大值 最小值 (Double类型)
     *
     * @param min
     * @param max
     */
    public void setMaxOrMin(double min, double max) {

        this.min = min;
        this.max = max;
        mEdtContent.setMinOrMax(min, max);
    }

    public void setInnerBackGround(@DrawableRes int backgroundId) {

        mEdtContent.setBackgroundResource(backgroundId);
    }

    public void setStyleType(int styleType) {

        if (styleType == NO_PLUS_MINUS) {

            mImgSubtract.setVisibility(GONE);
            mImgAdd.setVisibility(GONE);
            mRlyRoot.setBackgroundResource(R.drawable.bg_more_select_time_txt);
            // The width is written into the object returned by getLayoutParams, so the view must
            // already have layout params, for example after being added to a parent. 60 dp fits
            // the field alone; the 115 dp in the other branch leaves room for both buttons.
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(getContext(), 60);
        } else {
            mImgSubtract.setVisibility(VISIBLE);
            mImgAdd.setVisibility(VISIBLE);
            mRlyRoot.setBackgroundResource(R.drawable.shape_purchase_input_line_view);
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            layoutParams.width = DensityUtils.dp2px(getContext(), 115);

        }
    }

    /**
     * @param isShowDot 是否允许输入小数点
     */
    public void setShowDot(boolean isShowDot) {
        mEdtContent.setInputDot(isShowDot);
        mInputDot = isShowDot;
    }

    public AddAndSubtractView(Context context) {
        super(context);
        initView(context);
    }

    public AddAndSubtractView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddAndSubtractView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.view_add_and_subtract, this, true);

        mRlyRoot = view.findViewById(R.id.rly_view_add_and_subtract_root);
        mEdtContent = view.findViewById(R.id.edt_content);
        mImgSubtract = view.findViewById(R.id.imgbtn_subtract);
        mImgSubtract.setOnClickListener(v -> {
            String value = mEdtContent.getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {
                if (value.contains(".")) {
                    // Decimal branch: with min 0, "2.5" becomes "2.4"; at or below min nothing is
                    // written.
                    Double aDouble = Double.parseDouble(value);
                    if (aDouble > min) {
                        if (DoubleOperation.sub(value, "0.1") >= min) {
                            // The bound check and the written text both come from DoubleOperation
                            // working on the original string, so min 0.2 and "0.3" give "0.2".
                            mEdtContent.setText(DoubleOperation.getDecimalsRemoveZero(DoubleOperation.sub(value, "0.1")));
                        }
                    }
                } else {

                    // Integer branch: with min 0, "3" becomes "2", and "0" stays unchanged. With a
                    // fractional min such as 0.5, "1" passes the first check, but the decremented
                    // 0 fails the second, so the text stays "1".
                    int i = Integer.parseInt(value);
                    if (i > min) {
                        i--;
                        if (i >= min) {
                            mEdtContent.setText(String.valueOf(i));

                        }
                    }
                }

                // Keeps the cursor after the last character, so further typing appends to the
                // stepped value.
                mEdtContent.setSelection(mEdtContent.getText().toString().length());
            } else {
                // Empty text becomes min, as a double string ("0.0") only when a dot is allowed.
                mEdtContent.setText(mInputDot ? String.valueOf(min) : String.valueOf((long) min));
                mEdtContent.setSelection(mEdtContent.getText().toString().length());
            }

            callBack.call(mEdtContent.getText().toString().trim());
        });

        mImgAdd = view.findViewById(R.id.imagbtn_add);
        mImgAdd.setOnClickListener(v -> {

            String value = mEdtContent.getText().toString().trim();
            if (!TextUtils.isEmpty(value)) {


                if (value.contains(".")) {
                    // The bound check uses a plain double sum, while the written text comes from
                    // DoubleOperation.add on the original string. When the sum exceeds max, the
                    // field is set to max as formatted by getDecimals, for example with the
                    // default max of 99999.99 and "99999.95".
                    double addedValue = Double.parseDouble(value) + 0.1;
                    if (addedValue <= max) {
                        mEdtContent.setText(DoubleOperation.getDecimalsRemoveZero(DoubleOperation.add(value, "0.1")));
                    } else {
                        mEdtContent.setText(DoubleOperation.getDecimals(max));
                    }
                } else {

                    // With the default max, "99999" + 1 = 100000 exceeds 99999.99, so (int) max
                    // writes "99999".
                    int anInt = Integer.parseInt(value) + 1;
                    if (anInt <= max) {
                        mEdtContent.setText(String.valueOf(anInt));
                    } else {
                        mEdtContent.setText(String.valueOf(((int) max)));
                    }
                }

                mEdtContent.setSelection(mEdtContent.getText().toString().length());
            } else {
                // An empty field becomes "1" on add without looking at min or max.
                mEdtContent.setText(String.valueOf(1));
                mEdtContent.setSelection(mEdtContent.getText().toString().length());
            }

            callBack.call(mEdtContent.getText().toString().trim());

        });

        // Only the last change within each 200 ms quiet period reaches the listener. The listener
        // gets the field's current trimmed text, not the emitted value.
        RxTextView.textChanges(mEdtContent).debounce(200,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    String number = mEdtContent.getText().toString().trim();
                   if (onTextChangeListener != null) {
                       onTextChangeListener.textChange(number);
                   }
                });
    }

    /**
        * 使用正则表达式去掉多余的.与0
     * @param str
     * @return
     */
    public static String subZeroAndDot(String str) {
        // Acts only when a dot exists past the first character. "12.500" becomes "12.5", "3.00"
        // becomes "3" after both replacements, and ".50" and "100" come back unchanged. The
        // anchored reluctant pattern still removes every trailing zero.
        if(str.indexOf(".") > 0) {
            str = str.replaceAll("0+?$", "");
            str = str.replaceAll("[.]$", "");
        }
        return str;
    }

    public interface onTextChangeListener {
        void textChange(String content);
    }
}
