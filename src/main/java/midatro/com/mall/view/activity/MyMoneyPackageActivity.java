/*
 * Shows the money package screen under the shared titled-activity base; onCreate only inflates the
 * layout and loads no data.
 */
package midatro.com.mall.view.activity;

import android.os.Bundle;

import midatro.com.mall.R;
import midatro.com.mall.base.BaseTitleActivity;

public class MyMoneyPackageActivity extends BaseTitleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_money_package);

    }

}
