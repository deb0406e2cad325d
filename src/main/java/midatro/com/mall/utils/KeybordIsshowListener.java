/*
 * setListener attaches an instance to the activity's decor view. On each global layout it measures
 * the window's visible frame and compares that height with the last one recorded. A drop of more
 * than 200 px calls keyBoardShow and a rise of more than 200 px calls keyBoardHide, each with the
 * difference, and the new height becomes the baseline.
 */
package midatro.com.mall.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Reports the soft keyboard opening and closing, seen as the activity's visible height shrinking
 * or growing by more than 200 px.
 */
public class KeybordIsshowListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private final OnSoftKeyBoardChangeListener listener;
    /**
     * Zero until the first layout, which only records the height.
     */
    private int visibleHeight;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    /**
     * Private, so setListener is the only way to create and attach one; nothing here removes it.
     */
    private KeybordIsshowListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        rootView = activity.getWindow().getDecorView();
        this.listener = listener;
    }

    public static void setListener(Activity activity, OnSoftKeyBoardChangeListener listener) {
        KeybordIsshowListener l = new KeybordIsshowListener(activity, listener);
        l.rootView.getViewTreeObserver().addOnGlobalLayoutListener(l);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        int height = r.height();
        // Changes of 200 px or less leave the baseline as it is; e.g. going from 1800 to 1000
        // calls keyBoardShow(800).
        if (visibleHeight == 0) {
            visibleHeight = height;
        } else if (visibleHeight - height > 200) {
            listener.keyBoardShow(visibleHeight - height);
            visibleHeight = height;
        } else if (height - visibleHeight > 200) {
            listener.keyBoardHide(height - visibleHeight);
            visibleHeight = height;
        }
    }
}
