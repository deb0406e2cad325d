/*
 * An integer price stepper: a minus image, an EditText and a plus image, inflated into this
 * LinearLayout. Each image's clicks pass through throttleFirst, so only the first click in any 200
 * ms window acts. Empty text is left alone. Minus never writes below 0, and plus has no upper
 * bound.
 */
package midatro.com.mall.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import midatro.com.mall.R;

/**
 * 调整价格 view
 */
public class ChangePriceView extends LinearLayout {
    /**
     * Because inflate is called with attachToRoot true, this holds the view itself, not the
     * layout's child.
     */
    View rootView;

    public ChangePriceView(Context context) {
        super(context);
        initView(context);
    }

    public ChangePriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChangePriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @SuppressLint("InflateParams")
    private void initView(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_change_price_view, this, true);
        ImageView reduceView = rootView.findViewById(R.id.img_reduce_price);
        EditText priceText = rootView.findViewById(R.id.edt_product_price);
        ImageView plusView = rootView.findViewById(R.id.img_plus_price);

        RxView.clicks(reduceView)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    String price = priceText.getText().toString().trim();
                    if (TextUtils.isEmpty(price)) {
                        return;
                    }

                    // Text "0" returns before anything is written. The text must parse as an int,
                    // so a value such as "1.5" makes parseInt throw.
                    if (Integer.parseInt(price) == 0) {
                        return;
                    }

                    // "5" becomes "4". Negative text such as "-3" gives -4, which is replaced by
                    // "0".
                    int toPrice = Integer.parseInt(price) - 1;
                    priceText.setText(String.valueOf(toPrice < 0 ? 0 : (Integer.parseInt(price) - 1)));

                });

        RxView.clicks(plusView)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    String price = priceText.getText().toString().trim();
                    if (TextUtils.isEmpty(price)) {
                        return;
                    }
                    // "7" becomes "8"; there is no ceiling.
                    priceText.setText(String.valueOf(Integer.parseInt(price) + 1));
                });
    }
}
