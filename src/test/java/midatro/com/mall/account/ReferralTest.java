/*
 * A test of the two-level referral list for the seeded account 13800000001, whose one referral 李四
 * has one referral of his own, 王五. The first page's row opens the second page for that referral's
 * uid; second-level rows carry no count and no click. The last part swaps RxJava's io scheduler
 * for a TestScheduler to hold an avatar load back while the list is emptied, then lets it finish.
 */
package midatro.com.mall.account;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import midatro.com.mall.AppRun;
import midatro.com.mall.AppTest;
import midatro.com.mall.R;
import midatro.com.mall.adapter.MyRecommendDetailAdapter;
import midatro.com.mall.view.activity.MyRecommendActivity;
import midatro.com.mall.view.activity.RecommendSecondActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ReferralTest extends AppTest {

    @Test
    public void referralsOfTwoLevels() {
        AppRun.login("13800000001");
        MyRecommendActivity first = Robolectric.buildActivity(MyRecommendActivity.class).setup().get();
        RecyclerView rows = first.findViewById(R.id.rcy_recommend_detail);
        assertTrue(AppRun.waitFor(() -> rows.getChildCount() == 1));
        assertEquals("我的推荐", first.getTitle());
        // The row shows the name, the join time and the referral's own count of 1.
        assertTrue(AppRun.texts(rows).containsAll(List.of("李四", "2019-03-05 11:30:00", "1")));

        rows.getChildAt(0).performClick();
        Intent next = AppRun.started(first);
        assertEquals(RecommendSecondActivity.class.getName(), next.getComponent().getClassName());
        // The referral's uid, 10002, travels as a String extra.
        assertEquals("10002", next.getStringExtra("uid"));
        RecommendSecondActivity second = Robolectric.buildActivity(RecommendSecondActivity.class, next).setup().get();
        RecyclerView subRows = second.findViewById(R.id.rcy_recommend_detail);
        assertTrue(AppRun.waitFor(() -> subRows.getChildCount() == 1));
        assertTrue(AppRun.texts(subRows).contains("王五"));
        // The second level is the last: its rows hide the count and take no clicks.
        assertEquals(View.GONE, subRows.getChildAt(0).findViewById(R.id.tv_recommend_mun).getVisibility());
        assertFalse(subRows.getChildAt(0).hasOnClickListeners());

        // the list replaced by a shorter one while a row's avatar still loads: the late load does not crash the page
        TestScheduler io = new TestScheduler();
        // Every use of Schedulers.io() now gets io, so queued work runs only when triggerActions
        // is called.
        RxJavaHooks.setOnIOScheduler(s -> io);
        try {
            AppRun.noCrash(() -> {
                rows.getAdapter().notifyDataSetChanged();
                AppRun.settle(0); // the row is bound again, and its avatar load waits on io
                ((MyRecommendDetailAdapter) rows.getAdapter()).setData(new ArrayList<>());
                io.triggerActions();
                AppRun.settle(0);
            });
            assertEquals(0, rows.getChildCount());
        } finally {
            // Reset in finally, so later tests get the real io scheduler even when an assertion
            // fails.
            RxJavaHooks.reset();
        }
    }
}
