/*
 * Shows short user messages. Three methods inflate one custom layout into a shared, reused Toast
 * at the bottom or centre. One uses the platform default toast, and one raises an error alert for
 * a failed network connection.
 */
package midatro.com.mall.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import midatro.com.mall.R;
import midatro.com.mall.alert.CommonErrorAlert;

public class ToastUtils {

    /**
     * Shared by the three custom-layout methods and created once from the first caller's context;
     * each call resets its duration, gravity and view before showing it.
     */
    private static Toast toast;

    public static void showToast(Context context, int x, int y, @StringRes int resId) {
        CharSequence text = context.getResources().getText(resId);
        showToast(context, x, y, text);
    }

    public static void showToast(Context context, int x, int y, CharSequence text) {
        if (toast == null) toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        // x and y are dp offsets from the bottom edge, converted to pixels here.
        toast.setGravity(Gravity.BOTTOM, DensityUtils.dp2px(context, x), DensityUtils.dp2px(context, y));
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh layout is inflated on every call with no parent, and its text view receives the
        // message.
        View view = inflater.inflate(R.layout.view_common_toast_view, null);
        TextView txt = view.findViewById(R.id.txt_toast_my_info);
        txt.setText(text);
        toast.setView(view);
        toast.show();
    }


    /**
     * Uses a new platform toast with the default look, not the shared one.
     */
    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }

    public static void showToastCenter(Context context, CharSequence text) {
        if (toast == null) toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        // These offsets, like 1 and 80 below, are passed as raw pixels without dp conversion.
        toast.setGravity(Gravity.CENTER, 17, 17);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_common_toast_view, null);
        TextView txt = view.findViewById(R.id.txt_toast_my_info);
        txt.setText(text);
        toast.setView(view);
        toast.show();
    }

    public static void showToastBottom(Context context, CharSequence text) {
        if (toast == null) toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.BOTTOM, 1, 80);
        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_common_toast_view, null);
        TextView txt = view.findViewById(R.id.txt_toast_my_info);
        txt.setText(text);
        toast.setView(view);
        toast.show();
    }

    public static void showNetErrorAlert(Context context) {
        // Network failure is reported through a CommonErrorAlert with a fixed message instead of a
        // toast.
        new CommonErrorAlert(context, "网络连接失败,请检查网络").show();
    }

}
