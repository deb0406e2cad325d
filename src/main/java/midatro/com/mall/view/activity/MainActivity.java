/*
 * Runs the main four-tab screen: a CommonTabLayout and a NoScrollViewPager are kept in step, and
 * each one's listener moves the other and resets the title from mTitles. The pages live in
 * mFragments, and MyPagerAdapter holds that same list. onCreate reads the intent extras first,
 * then initPage fills the list, then initData builds the adapter and tabs. initData uses loginFlag
 * to pick the starting tab. toCart and onNewIntent jump to the cart at index 2 and pass it a goods
 * id or ask it to refresh. changeFragment swaps in new pages and sets the adapter's flags so each
 * one is re-added.
 */
package midatro.com.mall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

import midatro.com.mall.R;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.customview.NoScrollViewPager;
import midatro.com.mall.entity.TabEntity;
import midatro.com.mall.view.fragment.ChoesMendianFragment;
import midatro.com.mall.view.fragment.HomeFragment;
import midatro.com.mall.view.fragment.MallFragment;
import midatro.com.mall.view.fragment.PersonalCenterFragment;
import midatro.com.mall.view.fragment.ShoppingCartFragment;

public class MainActivity extends BaseTitleActivity {

    /**
     * Index order must match mTitles and both icon arrays. The code hard-codes index 2 as the cart
     * page and index 3 as the last tab.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private String[] mTitles = {"首页", "超市", "购物车", "我的"};
    /**
     * Read by the same index as mTitles and mIconSelectIds when the tab entities are built, so all
     * three arrays need the same length.
     */
    private int[] mIconUnSelectIds = {
            R.mipmap.ico_home_un_select, R.mipmap.ico_mall_un_select,
            R.mipmap.ico_shopping_cart_un_select, R.mipmap.ico_user_center_un_select};
    private int[] mIconSelectIds = {
            R.mipmap.ico_home_select, R.mipmap.ico_mall_select,
            R.mipmap.ico_shopping_cart_select, R.mipmap.ico_user_center_select};
    private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
    CommonTabLayout tabLayout;
    NoScrollViewPager viewPager;
    /**
     * Both default to -1 when the launching intent lacks the extra, which matches none of the
     * codes compared later.
     */
    private int loginFlag, pageFlag;
    /**
     * Kept so toCart, onNewIntent and onResume can reach the cart page directly. changeFragment
     * replaces it so these calls follow the new instance.
     */
    private ShoppingCartFragment shoppingCartFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must be read before initData, which uses it to choose the first visible tab.
        loginFlag = getIntent().getIntExtra("login", -1);
        pageFlag = getIntent().getIntExtra("pageFlag", -1);
        hideTitleView();
        setSwipeBackEnable(false);
        setTitle(R.string.recommend);
        // initPage has to run first, because initData hands the filled mFragments list to the
        // adapter.
        initPage();
        initData();

    }

    private void initPage() {
        // This HomeFragment is not put into mFragments. Slot 0 holds the ChoesMendianFragment
        // until changeFragment places a HomeFragment there. Only its cart callback is wired here.
        HomeFragment homeFragment = HomeFragment.newInstance();
        ChoesMendianFragment choseFragment = new ChoesMendianFragment();
        shoppingCartFragment = ShoppingCartFragment.newInstance();
        mFragments.add(choseFragment);
        mFragments.add(MallFragment.newInstance());
        mFragments.add(shoppingCartFragment);
        mFragments.add(PersonalCenterFragment.newInstance());
        homeFragment.setCallBack(this::toCart);

    }

    /**
     * Acts only when flag equals GoodsDetailActivity.GO_SHOPPING_CART_REQ. It relies on initData
     * having assigned viewPager and tabLayout.
     */
    private void toCart(int flag, String object) {
        if (flag == GoodsDetailActivity.GO_SHOPPING_CART_REQ) {
            viewPager.setCurrentItem(2);
            tabLayout.setCurrentTab(2);
            // object is forwarded as the goods id the cart page should show.
            shoppingCartFragment.setGoodsId(object);
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        tabLayout = $(R.id.com_tab_lyt);
        viewPager = $(R.id.vp_container_view);

        // The adapter keeps a reference to mFragments itself, so it sees later in-place set calls
        // on the list.
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), mFragments));
        // One TabEntity per title, pairing the selected and unselected icon at the same index. For
        // example, index 2 pairs the cart title with ico_shopping_cart_select and
        // ico_shopping_cart_un_select.
        for (int i = 0; i < mTitles.length; i++) {
            mTabEntities.add(new TabEntity(mTitles[i], mIconSelectIds[i], mIconUnSelectIds[i]));
        }
        tabLayout.setTabData(mTabEntities);
        // A tab tap moves the pager, and a page change moves the tab. Both paths set the title
        // from mTitles[position], so the title follows either way of switching.
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                viewPager.setCurrentItem(position);
                setTitle(mTitles[position]);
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
                setTitle(mTitles[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // After a login that ends with ON_LOGIN_SUCCESS_RESULT_CODE, the screen opens on tab 3.
        // Any other value, including the default -1, opens tab 0.
        if (loginFlag == GetMobileCodeActivity.ON_LOGIN_SUCCESS_RESULT_CODE) {
            tabLayout.setCurrentTab(3);
            viewPager.setCurrentItem(3);
        } else {
            viewPager.setCurrentItem(0);
            tabLayout.setCurrentTab(0);
        }

        // With four pages, a limit of 3 keeps every page alive next to the current one, so swiping
        // never destroys a page.
        viewPager.setOffscreenPageLimit(3);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stays empty only when intent is null. If the intent lacks "goodsId", getStringExtra
        // returns null instead.
        String goodsId = "";
        if (intent != null) {
            // When intent is null, pageFlag keeps whatever value it already had.
            pageFlag = intent.getIntExtra("pageFlag", -1);
            goodsId = intent.getStringExtra("goodsId");
        }
        // Both 1001 and 1003 open the cart with the goods id. The settlement flag opens the cart
        // and reloads it without an id.
        if (pageFlag == 1001 || pageFlag == 1003) {
            viewPager.setCurrentItem(2);
            tabLayout.setCurrentTab(2);
            shoppingCartFragment.setGoodsId(goodsId);
        } else if (pageFlag == SettlementActivity.SETTLEMENT_PAGE_FLAG) {
            viewPager.setCurrentItem(2);
            tabLayout.setCurrentTab(2);
            shoppingCartFragment.refreshData();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // FragmentPagerAdapter sets the user-visible hint only on the current page, so the cart
        // reloads on resume only when it is the tab on screen.
        if (shoppingCartFragment != null && shoppingCartFragment.getUserVisibleHint()) {
            shoppingCartFragment.refreshData();
        }
    }

    /**
     * Replaces all four pages with fresh instances, and slot 0 becomes HomeFragment with the
     * callback toCart, as in initPage. shoppingCartFragment is reassigned so later calls reach the
     * new cart.
     */
    public void changeFragment() {
        HomeFragment homeFragment = HomeFragment.newInstance();
        homeFragment.setCallBack(this::toCart);
        mFragments.set(0, homeFragment);
        mFragments.set(1, MallFragment.newInstance());
        shoppingCartFragment = ShoppingCartFragment.newInstance();
        mFragments.set(2, shoppingCartFragment);
        mFragments.set(3, PersonalCenterFragment.newInstance());
        ((MyPagerAdapter) viewPager.getAdapter()).setFragments(mFragments);

    }


    /**
     * Works with FragmentPagerAdapter's tag-based reuse. getItemPosition always returns
     * POSITION_NONE, so notifyDataSetChanged makes the pager rebuild every page. instantiateItem
     * then swaps in the new fragment for any position still flagged.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        private ArrayList<Fragment> fragmentList;
        /**
         * Null until the first setFragments call. After that there is one entry per page, all
         * true, and each is cleared when its page is re-added.
         */
        private boolean[] flags; // 每个fragment对应一个标志
        /**
         * Kept so instantiateItem can run its own remove and add transaction.
         */
        private FragmentManager fm;

        MyPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragmentList) {
            super(fm);
            this.fragmentList = fragmentList;
            this.fm = fm;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the activity's mTitles, not from fragmentList.
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The fragment registered under this position's tag is removed, and the new one is
            // added under the same tag so later tag lookups find the replacement.
            if (flags != null && flags[position]) { // 如果页面需要刷新，则重新createFragment
                // This tag has the same format FragmentPagerAdapter gives a page at this position
                // in this container, so it finds the fragment added before the swap.
                Fragment oldFragment = fm.findFragmentByTag("android:switcher:" + container.getId() + ":" + position);
                String tag = oldFragment.getTag();
                FragmentTransaction ft = fm.beginTransaction();
                ft.remove(oldFragment);
                Fragment fragment = fragmentList.get(position);
                ft.add(container.getId(), fragment, tag);
                ft.attach(fragment);
                ft.commit();
                // Without this reset, every later instantiation of this position would remove and
                // re-add the fragment again.
                flags[position] = false; // 这里需要重置一下刷新标志位
                if (fragment != null) {
                    return fragment;
                } else {
                    return super.instantiateItem(container, position);
                }
            }
            // With no pending swap, the base class reuses the fragment found by tag or calls
            // getItem.
            return super.instantiateItem(container, position);
        }

        public void setFragments(ArrayList<Fragment> fragments) { // 设置新的fragment，并把刷新标志位置位
            // Every position is flagged. For example, with four pages, flags becomes {true, true,
            // true, true}, and each entry turns false as the pager re-instantiates that page.
            if (fragmentList != null) {
                flags = new boolean[fragments.size()];
                for (int i = 0; i < fragments.size(); i++) {
                    flags[i] = true;
                }
            }
            this.fragmentList = fragments;
            notifyDataSetChanged();
        }

        @Override
        public int getItemPosition(@NonNull Object object) { // 强制刷新
            // Reports every existing item as gone, so notifyDataSetChanged destroys and
            // re-instantiates all pages, and that is when the flags are used.
            return POSITION_NONE;

        }
    }


}
