/*
 * Activity that only sets its layout; it has no data loading or listeners of its own.
 */
package midatro.com.mall.view.activity;

import android.os.Bundle;

import midatro.com.mall.R;
import midatro.com.mall.base.BaseTitleActivity;

/**
 * 收/付款确认界面
 */

public class PaymentAndReceivingOrderActivity extends BaseTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_and_receiving_order);
    }
}
