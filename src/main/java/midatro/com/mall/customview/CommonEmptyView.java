/*
 * An empty-state panel wrapped in a SmartRefreshLayout. initView reads the header, bottom-title
 * and button texts and three flags from the CommonEmptyView styleable by index, then applies them.
 * Button clicks, throttled to one per 500 ms, go to callBack. A pull-to-refresh goes to
 * refreshCallBack, and finshRefresh ends the refresh only when that callback is set. Only the
 * attribute-taking constructors exist, so the view is built from XML or with an AttributeSet.
 */
package midatro.com.mall.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.StringRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.concurrent.TimeUnit;

import midatro.com.mall.R;
import midatro.com.mall.utils.functions.Action0;

public class CommonEmptyView extends LinearLayout {
    private TextView mHeaderTitle;
    private TextView mBottomTile;
    private Button mLookOtherBtn;
    private Action0 callBack;
    View rootView;
    private SmartRefreshLayout refreshLayout;
    // 下拉刷新 的回调
    private Action0 refreshCallBack;

    public CommonEmptyView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public CommonEmptyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    private void initView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        rootView = LayoutInflater.from(context).inflate(R.layout.order_data_empty_view, this, true);

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable
                .CommonEmptyView, defStyleAttr, 0);

        // Values are read by position in R.styleable.CommonEmptyView: 2 is the header, 0 the
        // bottom title and 1 the button text. Indexes 4, 3 and 5 are the boolean flags, each
        // defaulting to false.
        String headerTitle = typedArray.getString(2);
        String bottomTitle = typedArray.getString(0);
        String btnTitle = typedArray.getString(1);
        final boolean hiddenBottomTitle = typedArray.getBoolean(4, false);
        final boolean showBtn = typedArray.getBoolean(3, false);
        final boolean onRefresh = typedArray.getBoolean(5, false);

        // Recycled only after every value has been copied into locals.
        typedArray.recycle();

        mHeaderTitle = rootView.findViewById(R.id.tv_header_title);
        mBottomTile = rootView.findViewById(R.id.tv_bottom_title);
        mLookOtherBtn = rootView.findViewById(R.id.btn_look_other_goods);
        refreshLayout = rootView.findViewById(R.id.smart_refresh_lyt);

        // The bottom title is visible only when the index-4 flag is true; the button needs the
        // index-3 flag.
        mBottomTile.setVisibility(hiddenBottomTitle ? VISIBLE : GONE);
        mLookOtherBtn.setVisibility(showBtn ? VISIBLE : GONE);
        // String.valueOf turns a missing header attribute into the text "null". The bottom title
        // and button get null passed straight to setText, which leaves them blank.
        mHeaderTitle.setText(String.valueOf(headerTitle));
        mBottomTile.setText(bottomTitle);
        mLookOtherBtn.setText(btnTitle);
        refreshLayout.setEnableRefresh(onRefresh);
        // The listener calls refreshCallBack directly, so setRefreshCallBack must be called before
        // a pull happens when the index-5 flag enables refresh.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            refreshCallBack.call();
        });
        refreshLayout.finishRefresh(2000);


        RxView.clicks(mLookOtherBtn)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    if (callBack != null) {
                        callBack.call();
                    }
                });
    }

    public void setCallBack(Action0 callBack) {
        this.callBack = callBack;
    }

    public void setHeadTitle(String title) {
        mHeaderTitle.setText(title);
    }

    public void setHeadTitle(@StringRes int resId) {
        mHeaderTitle.setText(resId);
    }

    public void setBottomTile(String title) {
        mBottomTile.setText(title);
    }

    public void setBottomTitle(@StringRes int resId) {
        mBottomTile.setText(resId);
    }

    public void setRefreshCallBack(Action0 refreshCallBack) {
        this.refreshCallBack = refreshCallBack;
    }

    /**
     * Does nothing unless a refresh callback has been set. Also ends the refresh started by a
     * pull.
     */
    public void finshRefresh() {
        if (refreshCallBack != null && refreshLayout != null) {
            refreshLayout.finishRefresh();
        }
    }
}
