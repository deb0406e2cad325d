/*
 * A title bar that switches between a collapsed state (centre text, optional title icon, search
 * icon, left icon) and an expanded search state (input field, search button, cancel text). Tapping
 * the search icon expands it and opens the keyboard. The keyboard's search action or the cancel
 * text passes the trimmed input with SEARCH_FLAG to the callback from setCallBack, and
 * clickCancelBtn collapses it. Clicks go through RxBinding with throttleFirst, so only the first
 * tap in each 500 ms window is handled.
 */
package midatro.com.mall.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import midatro.com.mall.R;
import midatro.com.mall.utils.KeyboardUtils;
import midatro.com.mall.utils.functions.Action0;
import midatro.com.mall.utils.functions.Action2;

public class SearchAndShoppingView extends LinearLayout {


    ImageView mSearchBtn,imgTitle,search,mendian;
    TextView centerInfo;
    EditText mInputEdt;
    View searchContainer;
    TextView cancelBtn;
    /**
     * Read once from the attributes; showSearchView keeps the title icon hidden while expanded
     * even when this is true.
     */
    private boolean showTitleIco;

    public static final int SEARCH_FLAG = 1;
    Action2<Integer, String> callBack;
    Action0 leftCallBack;

    public SearchAndShoppingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs,0);
    }



    public SearchAndShoppingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(final Context context, @Nullable AttributeSet attrs, int defstyleattr) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_search_and_shopping_view, this, true);


        // Values are read by styleable index: 0 gives the centre text and 2 the title-icon flag,
        // which defaults to false when the attribute is absent.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SearchAndShoppingView, defstyleattr, 0);
        showTitleIco = typedArray.getBoolean(2, false);
        typedArray.getString(1);
        String centerInfo1 = typedArray.getString(0);


        mSearchBtn = view.findViewById(R.id.img_search);
        search = view.findViewById(R.id.img_search_img);
        mInputEdt = view.findViewById(R.id.edt_input);
        mInputEdt.setHint("\u8bf7\u8f93\u5165\u5546\u54c1\u5173\u952e\u8bcd");
        cancelBtn = view.findViewById(R.id.tv_cancel);
        searchContainer = view.findViewById(R.id.view_search_container);
        imgTitle = view.findViewById(R.id.img_title_ico);
        centerInfo = view.findViewById(R.id.tv_center_info);
        mendian= view.findViewById(R.id.mendian);


        // The cursor stays hidden until the search icon or the input itself is tapped; both
        // handlers turn it on.
        mInputEdt.setCursorVisible(false);

        RxView.clicks(search)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            showSearchView(true);
            mInputEdt.getText().toString().trim();
            mInputEdt.setCursorVisible(true);
            KeyboardUtils.showKeyboard(mInputEdt);
        });

        RxView.clicks(mInputEdt)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            KeyboardUtils.showKeyboard(mInputEdt);
            mInputEdt.setCursorVisible(true);
        });

        RxView.clicks(mendian)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // Runs the action registered through setLeft, if any.
            if (leftCallBack != null) {
                leftCallBack.call();
            }

        });

        mInputEdt.setOnEditorActionListener((v, actionId, event) -> {
            // The action is consumed only for IME search with a callback set; returning false
            // otherwise leaves the editor's default handling in place.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && callBack != null) {
                String searchKey = mInputEdt.getText().toString().trim();
                callBack.call(SEARCH_FLAG, searchKey);
                KeyboardUtils.hideKeyboard(mInputEdt);
                return true;
            }
            return false;
        });


        RxView.clicks(cancelBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            // The cancel tap submits the current text like a search and does not collapse the bar;
            // collapsing happens only through clickCancelBtn.
            if (callBack != null) {
                String searchKey = mInputEdt.getText().toString().trim();
                callBack.call(SEARCH_FLAG, searchKey);
                KeyboardUtils.hideKeyboard(mInputEdt);
            }
        });

        imgTitle.setVisibility(showTitleIco ? View.VISIBLE : View.GONE);
        centerInfo.setText(centerInfo1);


        // Starts collapsed; this also recomputes the title icon's visibility from showTitleIco.
        showSearchView(false);

        // Recycled only after every attribute value has been read.
        typedArray.recycle();
    }


    /**
     * Collapses back to the title state; the typed text is left in the input.
     */
    public void clickCancelBtn() {
        showSearchView(false);
    }

    /**
     * Expanded: cancel, search container, search button and input visible; search icon, centre
     * text and left icon gone. Collapsed is the reverse.
     */
    private void showSearchView(boolean show) {
        cancelBtn.setVisibility(show ? VISIBLE : GONE);
        searchContainer.setVisibility(show ? VISIBLE : GONE);
        mSearchBtn.setVisibility(show ? VISIBLE : GONE);

        mInputEdt.setVisibility(show ? VISIBLE : GONE);
        search.setVisibility(show ? GONE : VISIBLE);
        centerInfo.setVisibility(show ? GONE : VISIBLE);
        mendian.setVisibility(show ? GONE : VISIBLE);


        // The title icon appears only when collapsed and showTitleIco is true; for example, a true
        // flag while expanded still gives GONE.
        imgTitle.setVisibility(!show && showTitleIco ? VISIBLE : GONE);
    }

    public void setCallBack(Action2<Integer, String> callBack) {
        this.callBack = callBack;
    }


    /**
     * Stores the action run on a left-icon tap; with null, taps there do nothing.
     */
    public void setLeft(Action0 callBack) {
        this.leftCallBack = callBack;
    }


}
