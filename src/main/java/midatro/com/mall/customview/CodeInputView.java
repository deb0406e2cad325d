/*
 * A six-box verification code entry, one EditText per digit, all listened to by this view. Any
 * non-empty text change runs focus, which moves focus to the first empty box and hides the cursors
 * of the filled boxes before it. Once no box is empty, the six texts are joined and passed to
 * callBack. A delete key-down runs backFocus, which clears the last filled box and focuses it,
 * ignoring repeats within 100 ms of the previous clear. Only the attribute-taking constructors
 * exist, so the view is created from XML or with an AttributeSet.
 */
package midatro.com.mall.customview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import midatro.com.mall.R;
import midatro.com.mall.utils.KeyboardUtils;
import midatro.com.mall.utils.functions.Action1;

/**
 * 自定义编辑验证码 view
 */
public class CodeInputView extends LinearLayout implements TextWatcher, View.OnKeyListener {
    EditText firstInput;
    EditText secondInput;
    EditText thirdInput;
    EditText fourInput;
    EditText fiveInput;
    EditText sixInput;
    /**
     * Time of the last clear by backFocus, in milliseconds. Starts at 0, so the first delete
     * always clears.
     */
    private long endTime = 0;
    /**
     * Left-to-right order of the boxes. Both focus and backFocus depend on this order, and it is
     * filled at the end of initView.
     */
    private EditText[] edtArry = new EditText[6];
    private Action1<String> callBack;
    Context context;

    public CodeInputView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView(context, attrs, 0);
    }

    public CodeInputView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_code_input_v, this, true);
        view.setBackgroundColor(context.getResources().getColor(R.color.ffffff));
        firstInput = view.findViewById(R.id.edt_first_input);
        secondInput = view.findViewById(R.id.edt_second_input);
        thirdInput = view.findViewById(R.id.edt_third_input);
        fourInput = view.findViewById(R.id.edt_four_input);
        fiveInput = view.findViewById(R.id.edt_five_input);
        sixInput = view.findViewById(R.id.edt_six);

        firstInput.addTextChangedListener(this);
        secondInput.addTextChangedListener(this);
        thirdInput.addTextChangedListener(this);
        fourInput.addTextChangedListener(this);
        fiveInput.addTextChangedListener(this);
        sixInput.addTextChangedListener(this);

        firstInput.setOnKeyListener(this);
        secondInput.setOnKeyListener(this);
        thirdInput.setOnKeyListener(this);
        fourInput.setOnKeyListener(this);
        fiveInput.setOnKeyListener(this);
        sixInput.setOnKeyListener(this);


        // Tapping one of the first four boxes gives it focus and a cursor at most once per 500 ms;
        // the fifth and sixth boxes have no such handler.
        RxView.clicks(firstInput)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    firstInput.requestFocus();
                    firstInput.setFocusable(true);
                    firstInput.setCursorVisible(true);
                });

        RxView.clicks(secondInput)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    secondInput.requestFocus();
                    secondInput.setFocusable(true);
                    secondInput.setCursorVisible(true);
                });

        RxView.clicks(thirdInput)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    thirdInput.requestFocus();
                    thirdInput.setFocusable(true);
                    thirdInput.setCursorVisible(true);
                });

        RxView.clicks(fourInput)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    fourInput.requestFocus();
                    fourInput.setFocusable(true);
                    fourInput.setCursorVisible(true);
                });

        // The first box is focused and the keyboard requested during construction, so typing can
        // begin at once.
        firstInput.requestFocus();
        firstInput.setFocusable(true);
        firstInput.setCursorVisible(true);
        KeyboardUtils.showKeyboard(firstInput);
        edtArry[0] = firstInput;
        edtArry[1] = secondInput;
        edtArry[2] = thirdInput;
        edtArry[3] = fourInput;
        edtArry[4] = fiveInput;
        edtArry[5] = sixInput;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // A clear by backFocus leaves the text empty and does not run focus, so the box that was
        // just cleared keeps focus.
        if (!s.toString().isEmpty()) {
            focus();
        }
    }

    private void focus() {

        // With boxes 1 to 3 filled and box 4 empty, the cursors of 1 to 3 are hidden, box 4 gets
        // focus, and the method returns.
        for (int i = 0; i < edtArry.length; i++) {

            EditText edt = edtArry[i];
            if (edt.getText().length() < 1) {
                edt.setCursorVisible(true);
                edt.requestFocus();
                return;
            } else {
                edt.setCursorVisible(false);
            }
        }

        // Reached only when the loop found no empty box.
        EditText edt = edtArry[edtArry.length - 1];
        if (edt.getText().length() > 0) {
            getResult();
        }
    }

    private void getResult() {

        // Joins the trimmed box texts in array order, so "1", "2", ..., "6" gives "123456".
        // callBack must be set before the sixth box is filled.
        StringBuffer value = new StringBuffer();
        for (int i = 0; i < edtArry.length; i++) {

            EditText edt = edtArry[i];
            String content = edt.getText().toString().trim();
            value.append(content);
        }
        callBack.call(value.toString());
    }

    public void setCallBack(Action1<String> callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {

        // Only the key-down of a press calls backFocus. Returning false leaves the key to the
        // EditText as well.
        if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
            backFocus();
        }
        return false;
    }

    private void backFocus() {

        long now = System.currentTimeMillis();

        // Scans from the last box backwards. With boxes 1 to 4 filled, box 4 is cleared and
        // focused. If a clear happened under 100 ms earlier, nothing changes but the scan still
        // stops at that box. With all boxes empty, nothing happens.
        for (int i = edtArry.length - 1; i >= 0; i--) {

            EditText edt = edtArry[i];
            if (edt.getText().length() >= 1) {
                if (now - endTime > 100) {
                    endTime = now;
                    edt.setText("");
                    edt.setCursorVisible(true);
                    edt.requestFocus();
                }
                return;
            }
        }
    }
}
