/*
 * Shows the user's orders as five pages in a ViewPager, each page a fragment, with a tab bar kept
 * in step with the pager in both directions. The intent extra item picks the starting tab. The
 * all-orders and awaiting-payment fragments are refreshed on every resume, and setOrderCount puts
 * count badges on the tabs. Tab titles, icons and fragments are indexed by the same position, so
 * their orders must stay aligned.
 */
package midatro.com.mall.view.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import midatro.com.mall.R;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.CommonOrderBean;
import midatro.com.mall.entity.TabEntity;
import midatro.com.mall.view.fragment.AllOrderFragment;
import midatro.com.mall.view.fragment.PaymentOrderFragment;
import midatro.com.mall.view.fragment.ReceivingOrderFragment;
import midatro.com.mall.view.fragment.ReturnGoodsOrderFragment;
import midatro.com.mall.view.fragment.SendGoodsOrderFragment;

public class CommonOrderActivity extends BaseTitleActivity {
    CommonTabLayout tabLayout;
    ViewPager viewPager;
    private AllOrderFragment allOrderFragment;
    private PaymentOrderFragment paymentOrderFragment;
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    /**
     * Titles, both icon arrays and mFragments share positions 0 to 4. getPageTitle indexes mTitles
     * directly, so a sixth fragment without a sixth title would throw.
     */
    private final String[] mTitles = {"全部订单", "待付款", "待发货", "待收货", "退款退货"};
    private int[] mIconUnSelectIds = {R.mipmap.ico_all_order, R.mipmap.ico_payment, R.mipmap.ico_send_the_goods, R.mipmap.ico_recive, R.mipmap.ico_return_goods};
    /**
     * The selected icons are the same resources as the unselected ones, so a tab's icon does not
     * change when it is chosen.
     */
    private int[] mIconSelectIds = {R.mipmap.ico_all_order, R.mipmap.ico_payment, R.mipmap.ico_send_the_goods, R.mipmap.ico_recive, R.mipmap.ico_return_goods};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    /**
     * Starting tab index from the intent. It is 0, the all-orders tab, when the extra is absent.
     */
    int item;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_order);
        setTitle("我的订单");
        item = getIntent().getIntExtra("item", 0);
        // initPage must run first so that mFragments is filled before initData attaches the
        // adapter, which takes its count from that list.
        initPage();
        initData();
    }

    private void initPage() {
        allOrderFragment = AllOrderFragment.newInstance();
        paymentOrderFragment = PaymentOrderFragment.newInstance();
        SendGoodsOrderFragment sendGoodsOrderFragment = SendGoodsOrderFragment.newInstance();
        ReceivingOrderFragment receivingOrderFragment = ReceivingOrderFragment.newInstance();
        ReturnGoodsOrderFragment returnGoodsOrderFragment = ReturnGoodsOrderFragment.newInstance();

        mFragments.add(allOrderFragment);
        mFragments.add(paymentOrderFragment);
        mFragments.add(sendGoodsOrderFragment);
        mFragments.add(receivingOrderFragment);
        mFragments.add(returnGoodsOrderFragment);
    }

    private void initData() {
        tabLayout = $(R.id.slid_lyt);
        viewPager = $(R.id.vp_order_detail);
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager()));
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        // Both widgets are set to item before the listeners below are added, so this initial
        // positioning triggers neither listener.
        tabLayout.setCurrentTab(item);
        viewPager.setCurrentItem(item);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                // Tab taps move the pager, and page swipes move the tab bar through the listener
                // below; together the two keep them in step.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // With five pages, a limit of 4 keeps every page's fragment alive from any position. For
        // example, from page 0, pages 1 to 4 stay loaded.
        viewPager.setOffscreenPageLimit(4);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate. Only these two
        // fragments are refreshed.
        if (allOrderFragment != null) {
            allOrderFragment.refreshData();
        }
        if (paymentOrderFragment != null) {
            paymentOrderFragment.refreshData();
        }
    }

    /**
     * getItem hands out the instances built in initPage instead of creating new ones.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }

    /**
     * Needs tabLayout, so it must be called after initData; a null bean changes nothing. Counts
     * map to tabs as all to 0, pending to 1, delivery to 2, receipt to 3 and refund to 4. For
     * example, pending = 3 and refund = 0 puts a badge of 3 on the second tab and hides the fifth
     * tab's badge.
     */
    public void setOrderCount(CommonOrderBean.BodyBean.OrderCountBean bean) {
        if (bean != null) {
            int all = bean.getAll();
            int delivery = bean.getDelivery();
            int pending = bean.getPending();
            int receipt = bean.getReceipt();
            int refund = bean.getRefund();
            if (all > 0) {
                tabLayout.showMsg(0, all);
                // Each badge shown gets the accent background and the same -13 and 5 offsets
                // passed to setMsgMargin.
                tabLayout.getMsgView(0).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tabLayout.setMsgMargin(0, -13, 5);
            } else {
                tabLayout.hideMsg(0);
            }
            if (pending > 0) {
                tabLayout.showMsg(1, pending);
                tabLayout.getMsgView(1).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tabLayout.setMsgMargin(1, -13, 5);
            } else {
                tabLayout.hideMsg(1);
            }
            if (delivery > 0) {
                tabLayout.showMsg(2, delivery);
                tabLayout.getMsgView(2).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tabLayout.setMsgMargin(2, -13, 5);
            } else {
                tabLayout.hideMsg(2);
            }
            if (receipt > 0) {
                tabLayout.showMsg(3, receipt);
                tabLayout.getMsgView(3).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tabLayout.setMsgMargin(3, -13, 5);
            } else {
                tabLayout.hideMsg(3);
            }
            if (refund > 0) {
                tabLayout.showMsg(4, refund);
                tabLayout.getMsgView(4).setBackgroundColor(getResources().getColor(R.color.colorAccent));
                tabLayout.setMsgMargin(4, -13, 5);
            } else {
                tabLayout.hideMsg(4);
            }
        }
    }
}
