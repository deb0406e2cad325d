/*
 * Shows the personal-center menu and the header with the user's profile. initItemData builds a
 * fixed list of menu entries once, each with an id. A tap on any entry first checks the login flag
 * in the injected StoreHolder. When signed out, it opens login; otherwise it switches on the id to
 * open the matching screen. The profile is requested on creation, on resume and when the page
 * becomes visible while logged in. onUserInfoDataResult then passes it to the adapter and saves
 * the avatar URL, uid and recommend code into StoreHolder for later use.
 */
package midatro.com.mall.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.PersonalCenterAdapter;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseFragment;
import midatro.com.mall.bean.PersonalCenterItemBean;
import midatro.com.mall.bean.UserInfoBean;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.ToastUtils;
import midatro.com.mall.view.activity.CollectionActivity;
import midatro.com.mall.view.activity.CommonOrderActivity;
import midatro.com.mall.view.activity.CouponActivity;
import midatro.com.mall.view.activity.LoginActivity;
import midatro.com.mall.view.activity.MainActivity;
import midatro.com.mall.view.activity.MenDianActivity;
import midatro.com.mall.view.activity.MyRecommendActivity;
import midatro.com.mall.view.activity.PersonalCenterGeneralActivity;
import midatro.com.mall.view.activity.SelectAddressActivity;
import midatro.com.mall.view.activity.SettingActivity;

/**
 * 个人中心界面
 */
public class PersonalCenterFragment extends BaseFragment implements PersonalCenterContract.View {
    private View inflate;
    /**
     * Set in onAttach and used to show the title bar when this page becomes visible.
     */
    MainActivity activity;
    /**
     * Both flags open the same CollectionActivity, and each one tells it which of the two entries
     * opened it.
     */
    public static final int COLLECTION_ITEM = 0x2711;
    public static final int FOOT_PRINT_ITEM = 0x2712;
    /**
     * Menu entries in display order, built by initItemData and handed to the adapter.
     */
    private List<PersonalCenterItemBean> data;
    PersonalCenterAdapter adapter;
    RecyclerView containerRcy;
    @Inject
    StoreHolder storeHolder;
    @Inject
    PersonalCenterPresenter presenter;
    /**
     * Request code for the login screens started from this fragment. onActivityResult checks only
     * the result code, not this value.
     */
    public final static int USER_LOGIN = 0x3eb;

    public static PersonalCenterFragment newInstance() {
        return new PersonalCenterFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection comes first because initData calls the presenter and the click handler reads
        // storeHolder.
        DaggerPersonalCenterComponent.builder().appComponent(BaseAppContext.getAppComponent()).personalCenterPresenterModule(new PersonalCenterPresenterModule(this)).build().inject(this);
        inflate = inflater.inflate(R.layout.fragment_personal_center, container, false);
        initData();
        return inflate;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Precondition: the host must be a MainActivity, or this cast throws ClassCastException.
        this.activity = (MainActivity) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // This hint can arrive before attach or before onCreateView, when activity or
            // presenter is still null, so each is checked.
            if (activity != null) {
                activity.showTitleView();
                activity.showBackIco(false);
            }
            if (presenter != null) {
                // A logged-out user gets an empty UserInfoBean set on the adapter instead of a
                // server request.
                if (storeHolder.isIsLogin()) {
                    presenter.getUserInfoData();
                } else {
                    if (adapter != null) {
                        adapter.setData(new UserInfoBean());
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same login-dependent refresh as in setUserVisibleHint, but it also shows the loading
        // indicator. Returning from any screen therefore reloads the profile.
        if (presenter != null && storeHolder != null) {
            if (storeHolder.isIsLogin()) {
                presenter.getUserInfoData();
                showFragLoading();
            } else {
                if (adapter != null) {
                    adapter.setData(new UserInfoBean());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //登录返回刷新页面数据
        if (resultCode == LoginActivity.ON_WX_LOGIN_RESULT) {
            // Any request code is accepted here; only the result code decides.
            presenter.getUserInfoData();
            showFragLoading();
        }
    }

    private void initData() {
        initItemData();
        containerRcy = $(inflate, R.id.rcy_personal_center);
        containerRcy.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        if (adapter == null) {
            // Login is checked before the switch, so a signed-out user reaches none of the cases
            // and is sent to login.
            adapter = new PersonalCenterAdapter(getActivity(), data, menuId -> {
                if (!storeHolder.isIsLogin()) {
                    startActivityForResult(new Intent(getActivity(), LoginActivity.class), USER_LOGIN);
                } else {
                    switch (menuId) {
                        /**
                         * 优惠券
                         */
                        case 2:
                            startActivity(new Intent(getActivity(), CouponActivity.class));
                            break;
                        /**
                         * 地址
                         */
                        case 5:
                            startActivity(new Intent(getActivity(), SelectAddressActivity.class));
                            break;
                        /**
                         * 设置 Setting
                         */
                        case 6:
                            startActivity(new Intent(getActivity(), SettingActivity.class).putExtra("headerImg", storeHolder.getUrl()));
                            break;

                        /**
                         * 收藏
                         */
                        case 3:
                            startActivity(new Intent(getActivity(), CollectionActivity.class).putExtra("pageFlag", COLLECTION_ITEM));
                            break;
                        /**
                         * 足迹
                         */
                        case 4:
                            startActivity(new Intent(getActivity(), CollectionActivity.class).putExtra("pageFlag", FOOT_PRINT_ITEM));
                            break;
                        /**
                         * 我的余额
                         */
                        case 7:
                            // Flag 1 sets this entry apart from points, which opens the same
                            // activity.
                            startActivity(new Intent(getActivity(), PersonalCenterGeneralActivity.class).putExtra("flag", 1));
                            break;
                        /**
                         * 待付款
                         */
                        case 8:
                            // The order entries open CommonOrderActivity with item 0 to 4: pending
                            // payment 0, pending shipment 1, pending receipt 2, after-sale 3 and
                            // all orders 4.
                            startActivity(new Intent(getActivity(), CommonOrderActivity.class).putExtra("item", 0));
                            break;
                        /**
                         * 待发货
                         */
                        case 9:
                            startActivity(new Intent(getActivity(), CommonOrderActivity.class).putExtra("item", 1));
                            break;
                        /**
                         * 待收货
                         */
                        case 10:
                            startActivity(new Intent(getActivity(), CommonOrderActivity.class).putExtra("item", 2));
                            break;
                        /**
                         * 售后
                         */
                        case 11:
                            startActivity(new Intent(getActivity(), CommonOrderActivity.class).putExtra("item", 3));
                            break;
                        /**
                         * 全部订单
                         */
                        case 12:
                            startActivity(new Intent(getActivity(), CommonOrderActivity.class).putExtra("item", 4));
                            break;
                        /**
                         * 头像或者用户名
                         */
                        case 13:
                            // Tapping the avatar or the name opens login even when the user is
                            // already signed in.
                            startActivityForResult(new Intent(getActivity(), LoginActivity.class), USER_LOGIN);
                            break;
                        /**
                         * 我的推荐
                         */
                        case 1:
                            startActivity(new Intent(getActivity(), MyRecommendActivity.class));
                            break;
                        /**
                         * 我的积分
                         */
                        case 14:
                            startActivity(new Intent(getActivity(), PersonalCenterGeneralActivity.class));
                            break;
                        /**
                         * 我的门店
                         */
                        case 15:
                            startActivity(new Intent(getActivity(), MenDianActivity.class));
                            break;
                        /**
                         * 客服
                         */
                        case 16:
                            // ACTION_DIAL only opens the dialer with the number filled in, so it
                            // needs no call permission.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:13800000000")));
                            break;

                        default:
                            break;
                    }
                }
            });
        }
        containerRcy.setAdapter(adapter);
        // The first profile load happens here without a login check, unlike the visibility and
        // resume paths.
        presenter.getUserInfoData();
        showFragLoading();
    }

    private void initItemData() {
        // Entries are added in display order, not id order: collection, footprint, address,
        // recommend, points, balance, store, service, then settings. The id set on each entry is
        // what the click switch matches.
        data = new ArrayList<>();
        PersonalCenterItemBean myRecommend = new PersonalCenterItemBean();
        myRecommend.setIco(R.mipmap.ico_my_recommend);
        myRecommend.setTitle("我的推荐");
        myRecommend.setId(1);

        PersonalCenterItemBean collection = new PersonalCenterItemBean();
        collection.setIco(R.mipmap.ico_collection);
        collection.setTitle("我的收藏");
        collection.setId(3);

        PersonalCenterItemBean footPrint = new PersonalCenterItemBean();
        footPrint.setIco(R.mipmap.ico_footprint);
        footPrint.setTitle("我的足迹");
        footPrint.setId(4);

        PersonalCenterItemBean address = new PersonalCenterItemBean();
        address.setIco(R.mipmap.ico_address);
        address.setTitle("我的地址");
        address.setId(5);

        PersonalCenterItemBean settings = new PersonalCenterItemBean();
        settings.setIco(R.mipmap.setinglogo);
        settings.setTitle("个人设置");
        settings.setId(6);

        PersonalCenterItemBean account = new PersonalCenterItemBean();
        account.setIco(R.mipmap.ico_account);
        account.setTitle("我的余额");
        account.setId(7);

        PersonalCenterItemBean points = new PersonalCenterItemBean();
        points.setIco(R.mipmap.ico_fragment_jifen);
        points.setTitle("我的积分");
        // This entry uses id 14. The click handler opens PersonalCenterGeneralActivity with no flag
        // for it.
        points.setId(14);

        PersonalCenterItemBean mendian = new PersonalCenterItemBean();
        mendian.setIco(R.mipmap.mendian);
        mendian.setTitle("我的门店");
        mendian.setId(15);

        PersonalCenterItemBean kefu = new PersonalCenterItemBean();
        kefu.setIco(R.mipmap.ico_kefu);
        kefu.setTitle("联系客服：13800000000");
        kefu.setId(16);

        data.add(collection);
        data.add(footPrint);
        data.add(address);
        data.add(myRecommend);
        data.add(points);
        data.add(account);
        data.add(mendian);
        data.add(kefu);
        data.add(settings);
    }

    @Override
    public void onUserInfoDataResult(boolean isSuccess, int code, UserInfoBean infoBean, String errorMessage) {
        hideFragLoading();
        // On success a null infoBean leaves both the adapter and StoreHolder untouched.
        if (isSuccess && code == 200) {
            if (infoBean != null) {
                adapter.setData(infoBean);
                String avatar_url = infoBean.getBody().getAvatar_url();
                // The settings entry later passes this saved avatar URL as headerImg.
                storeHolder.setUrl(avatar_url);
                //保存用户信息
                storeHolder.setUid(infoBean.getBody().getUid());
                //保存推荐码
                storeHolder.setCode(infoBean.getBody().getRecode());
            }
        } else if (code == 40000) {
            // Code 40000 opens login with startActivity rather than startActivityForResult, so its
            // result does not come back to onActivityResult.
            startActivity(new Intent(getContext(), LoginActivity.class));
        } else {
            ToastUtils.showToast(getActivity(), errorMessage);
        }

    }
}
