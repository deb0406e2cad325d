package midatro.com.mall.base;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import midatro.com.mall.R;
import midatro.com.mall.entity.PayResultEvent;

/**
 * Base of every screen: a title bar (back icon, centred title, right button) above the content
 * that setContentView puts in, a loading spinner over that content, a swipe from the left edge
 * that goes back, and EventBus registration for the screen's life.
 */
public abstract class BaseTitleActivity extends RxAppCompatActivity {

    private FrameLayout titleBar;
    private ImageView backIco;
    private TextView titleTxt;
    private TextView rightTxt;
    private FrameLayout body;
    private ProgressBar loading;
    private boolean swipeBackEnable = true;
    /**
     * x of a touch that went down at the left edge, or -1.
     */
    private float edgeDownX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int barHeight = dp(48);
        titleBar = new FrameLayout(this);
        titleBar.setBackgroundColor(0xFFFFFFFF);
        backIco = new ImageView(this);
        backIco.setImageResource(R.drawable.abc_ic_ab_back_material);
        backIco.setScaleType(ImageView.ScaleType.CENTER);
        backIco.setOnClickListener(this::onNavBack);
        titleBar.addView(backIco, new FrameLayout.LayoutParams(barHeight, barHeight, Gravity.START));
        titleTxt = new TextView(this);
        titleTxt.setTextSize(18);
        titleTxt.setTextColor(0xFF333333);
        titleTxt.setGravity(Gravity.CENTER);
        titleTxt.setSingleLine();
        titleTxt.setEllipsize(TextUtils.TruncateAt.END);
        titleTxt.setText(getTitle());
        FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.leftMargin = titleParams.rightMargin = barHeight;
        titleBar.addView(titleTxt, titleParams);
        rightTxt = new TextView(this);
        rightTxt.setTextSize(15);
        rightTxt.setTextColor(0xFF333333);
        rightTxt.setGravity(Gravity.CENTER);
        rightTxt.setPadding(dp(12), 0, dp(12), 0);
        rightTxt.setVisibility(View.GONE);
        rightTxt.setOnClickListener(this::rightBtnClick);
        titleBar.addView(rightTxt, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));

        body = new FrameLayout(this);
        loading = new ProgressBar(this);
        loading.setVisibility(View.GONE);
        body.addView(loading, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, barHeight));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Puts the layout under the title bar, below the loading spinner.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        body.addView(getLayoutInflater().inflate(layoutResID, body, false), 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    protected <T extends View> T $(@IdRes int id) {
        return findViewById(id);
    }

    public void hideTitleView() {
        titleBar.setVisibility(View.GONE);
    }

    public void showTitleView() {
        titleBar.setVisibility(View.VISIBLE);
    }

    /**
     * setTitle(int) ends here too.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        titleTxt.setText(title);
    }

    public void showBackIco(boolean show) {
        backIco.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    protected void showRightTitle(@StringRes int resId) {
        rightTxt.setText(resId);
        rightTxt.setVisibility(View.VISIBLE);
    }

    /**
     * Called by the right title button.
     */
    public void rightBtnClick(View v) {
    }

    /**
     * Called by the title back icon, the back key and the edge swipe; v is null for the last two.
     */
    public void onNavBack(View v) {
        finish();
    }

    @Override
    public void onBackPressed() {
        onNavBack(null);
    }

    public void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    protected void hideSysInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    /**
     * A touch that goes down within 20dp of the left edge and comes up a third of the width further
     * right goes back.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            edgeDownX = swipeBackEnable && ev.getX() < dp(20) ? ev.getX() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && edgeDownX >= 0
                && ev.getX() - edgeDownX > getWindow().getDecorView().getWidth() / 3f) {
            edgeDownX = -1;
            onBackPressed();
        }
        return handled;
    }

    /**
     * No-op; screens that wait for a payment result override it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PayResultEvent event) {
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
