/*
 * A bottom-style payment alert that shows the amount due and a go-pay button. getView inflates the
 * layout and binds the price view and click handlers. setData, called afterwards, writes the
 * price, and a go-pay click runs the caller's Action0.
 */
package midatro.com.mall.alert;

import android.content.Context;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import midatro.com.mall.R;
import midatro.com.mall.customview.OverLayerBomton;
import midatro.com.mall.utils.DensityUtils;
import midatro.com.mall.utils.StringUtils;
import midatro.com.mall.utils.functions.Action0;

public class SelectPayMethodAlert extends OverLayerBomton {

    private View view;
    private TextView payPrice;
    private Action0 callBack;

    public SelectPayMethodAlert(Context context, Action0 callBack) {
        super(context);
        this.callBack = callBack;
        disableFadeDismiss();
    }

    /**
     * 设置付款价格
     *
     * @param price
     */
    public void setData(String price) {
        // Prefixes ￥ and resizes the range 0 to 1 at the start of the string, where the ￥ sits, to
        // 13sp converted to pixels. For example, "25.00" becomes "￥25.00".
        Spannable spannable = StringUtils.changeTextViewCharSize("￥" + price, DensityUtils.sp2px(context, 13), 0, 1);
        payPrice.setText(spannable);
    }

    @Override
    public View getView(Context context, ViewGroup parent) {
        view = LayoutInflater.from(context).inflate(R.layout.view_select_pay_method_alert, parent, false);

        initData();

        return view;
    }

    /**
     * 初始化View
     */
    private void initData() {
        // Tapping the title dismisses the alert.
        view.findViewById(R.id.tv_title).setOnClickListener(v -> dismiss());
        payPrice = view.findViewById(R.id.tv_pay_price);
        // Throttled to one call per 500 ms. callBack must be non-null, because it is called
        // without a check.
        RxView.clicks(view.findViewById(R.id.tv_go_pay)).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            callBack.call();
        });


    }
}
