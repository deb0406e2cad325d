/*
 * Shows a vertical coupon list through CouponAdapter above three tab labels, each with an
 * underline view that marks the selected tab. onCreate sets the layout and title, then initData
 * finds the views, attaches the adapter and subscribes each label's clicks to showLine with its
 * index: 0 for unused, 1 for used and 2 for expired. showLine then makes only that tab's underline
 * visible.
 */
package midatro.com.mall.view.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.concurrent.TimeUnit;

import midatro.com.mall.R;
import midatro.com.mall.adapter.CouponAdapter;
import midatro.com.mall.base.BaseTitleActivity;

public class CouponActivity extends BaseTitleActivity {
    RecyclerView couponDetailRcy;
    CouponAdapter adapter;
    TextView unUseCoupon,useCoupon,failureCoupon;
    View unUseLine,useLine,failureLine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData looks up its views by id in this layout, so the content view must be set before
        // initData runs.
        setContentView(R.layout.activity_counpon);
        setTitle("优惠券");
        initData();
    }

    private void initData() {
        couponDetailRcy = $(R.id.rcy_coupon_detail);
        unUseCoupon = $(R.id.tv_un_use);
        useCoupon = $(R.id.tv_use);
        failureCoupon = $(R.id.tv_failure);
        unUseLine = $(R.id.view_un_use_line);
        useLine = $(R.id.view_use_line);
        failureLine = $(R.id.view_failure_line);
        couponDetailRcy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is created only when the field is empty, so a repeated initData call reuses
        // the same adapter.
        if (adapter == null) {
            adapter = new CouponAdapter(this);
        }
        couponDetailRcy.setAdapter(adapter);


        // throttleFirst passes the first click and drops any more clicks for 500 ms. For example,
        // taps at 0, 200 and 600 ms call showLine at 0 and 600 only.
        RxView.clicks(unUseCoupon).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> showLine(0));

        RxView.clicks(useCoupon).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> showLine(1));

        RxView.clicks(failureCoupon).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> showLine(2));
    }

    /**
     * Shows the underline for index i and hides the other two with INVISIBLE, which keeps their
     * layout space, unlike GONE. An index outside 0 to 2 matches no case and leaves all three
     * underlines as they were.
     */
    private void showLine(int i) {
        switch (i){
            case 0:
                unUseLine.setVisibility(View.VISIBLE);
                useLine.setVisibility(View.INVISIBLE);
                failureLine.setVisibility(View.INVISIBLE);
                break;
            case 1:
                unUseLine.setVisibility(View.INVISIBLE);
                useLine.setVisibility(View.VISIBLE);
                failureLine.setVisibility(View.INVISIBLE);
                break;
            case 2:
                unUseLine.setVisibility(View.INVISIBLE);
                useLine.setVisibility(View.INVISIBLE);
                failureLine.setVisibility(View.VISIBLE);
                break;
        }
    }
}
