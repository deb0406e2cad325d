/*
 * A title bar with the same collapse and expand behaviour as SearchAndShoppingView, built from the
 * same layout and styleable attributes. Tapping the search icon expands it and opens the keyboard.
 * The keyboard's search action or the cancel text sends the trimmed input with SEARCH_FLAG to the
 * callback from setCallBack, and clickCancelBtn collapses it again. Two things differ here: no
 * input hint is set, and the left icon is never looked up, so its visibility and clicks stay as
 * the layout defines them. Clicks are throttled to the first in each 500 ms window.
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

public class SearchcaipuView extends LinearLayout {


    ImageView mSearchBtn, imgTitle, search,mendian;
    TextView centerInfo;
    EditText mInputEdt;
    View searchContainer;
    TextView cancelBtn;
    /**
     * Read once from the attributes and consulted by showSearchView so the title icon is hidden
     * while expanded.
     */
    private boolean showTitleIco;

    public static final int SEARCH_FLAG = 1;
    Action2<Integer, String> callBack;
    Action0 leftCallBack;

    public SearchcaipuView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }


    public SearchcaipuView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(final Context context, @Nullable AttributeSet attrs, int defstyleattr) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_search_and_shopping_view, this, true);


        // Uses the SearchAndShoppingView styleable, so XML attributes for this view take that
        // declaration's names; index 0 is the centre text and index 2 the title-icon flag, default
        // false.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SearchAndShoppingView, defstyleattr, 0);
        showTitleIco = typedArray.getBoolean(2, false);
        typedArray.getString(1);
        String centerInfo1 = typedArray.getString(0);


        mSearchBtn = view.findViewById(R.id.img_search);
        search = view.findViewById(R.id.img_search_img);
        mInputEdt = view.findViewById(R.id.edt_input);
        cancelBtn = view.findViewById(R.id.tv_cancel);
        searchContainer = view.findViewById(R.id.view_search_container);
        imgTitle = view.findViewById(R.id.img_title_ico);
        centerInfo = view.findViewById(R.id.tv_center_info);




        // Cursor stays hidden until the search icon or the input is tapped.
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


        mInputEdt.setOnEditorActionListener((v, actionId, event) -> {
            // Consumed only for the IME search action with a callback set; otherwise false keeps
            // the editor's default handling.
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
            // Submits the current text like a search without collapsing the bar; collapsing is
            // left to clickCancelBtn.
            if (callBack != null) {
                String searchKey = mInputEdt.getText().toString().trim();
                callBack.call(SEARCH_FLAG, searchKey);
                KeyboardUtils.hideKeyboard(mInputEdt);
            }
        });

        imgTitle.setVisibility(showTitleIco ? View.VISIBLE : View.GONE);
        centerInfo.setText(centerInfo1);

        // Starts collapsed, recomputing the title icon from showTitleIco.
        showSearchView(false);

        // Recycled after all attribute values have been read.
        typedArray.recycle();
    }


    public void clickCancelBtn() {
        showSearchView(false);
    }

    /**
     * Expanded: cancel, search container, search button and input visible; search icon and centre
     * text gone. Collapsed is the reverse. The left icon is not touched.
     */
    private void showSearchView(boolean show) {
        cancelBtn.setVisibility(show ? VISIBLE : GONE);
        searchContainer.setVisibility(show ? VISIBLE : GONE);
        mSearchBtn.setVisibility(show ? VISIBLE : GONE);
        mInputEdt.setVisibility(show ? VISIBLE : GONE);
        search.setVisibility(show ? GONE : VISIBLE);
        centerInfo.setVisibility(show ? GONE : VISIBLE);

        // Visible only when collapsed and showTitleIco is true.
        imgTitle.setVisibility(!show && showTitleIco ? VISIBLE : GONE);
    }

    public void setCallBack(Action2<Integer, String> callBack) {
        this.callBack = callBack;
    }


    /**
     * Only stores the action; the shown code runs no handler that reads it.
     */
    public void setLeft(Action0 callBack) {
        this.leftCallBack = callBack;
    }


}
