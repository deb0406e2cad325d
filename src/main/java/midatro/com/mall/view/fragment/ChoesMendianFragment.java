/*
 * Lists stores near the device and lets a logged-in user pick one. onCreateView builds one
 * StoreHolder, which is shared by the HTTP helper and the login and uid checks, wires the list,
 * then checks the location permissions. With them granted, LocationUtils gives a Location that
 * initData posts to index/get_store, and the StoreBeans body replaces the list. Tapping a store
 * posts its id and the uid to index/select_store, and on success MainActivity switches fragment;
 * without a login, LoginActivity opens instead. Pull-to-refresh repeats the permission check and
 * the fetch, and both requests report failures through showFailure.
 */
package midatro.com.mall.view.fragment;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.adapter.ChooseMendianAdpter;
import midatro.com.mall.api.okutils.CommonJsonCallback;
import midatro.com.mall.api.okutils.DisposeDataHandle;
import midatro.com.mall.api.okutils.DisposeDataListener;
import midatro.com.mall.api.okutils.OkHttpException;
import midatro.com.mall.api.okutils.OkHttpUtils;
import midatro.com.mall.base.BaseFragment;
import midatro.com.mall.bean.StoreBeans;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LocationUtils;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.ToastUtils;
import midatro.com.mall.view.activity.LoginActivity;
import midatro.com.mall.view.activity.MainActivity;

public class ChoesMendianFragment extends BaseFragment {


    private RecyclerView recly;
    ChooseMendianAdpter adpter;

    MainActivity mainActivity;
    private SmartRefreshLayout smart_refresh_lyt;
    OkHttpUtils okHttpUtils;
    StoreHolder storeHolder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choes_mendian, container, false);
        storeHolder = new StoreHolder(getActivity().getApplication());
        okHttpUtils = new OkHttpUtils(getContext(),storeHolder);
        // initView has to come before getPermisson, because the callbacks of the fetch started
        // there use the adapter and mainActivity that initView sets.
        initView(view);
        getPermisson();
        return view;
    }
    /*获取权限*/
    private void getPermisson( ) {
            String[] permissions = new String[]{
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION};
        // Both fine and coarse location must be held; then the position is read at once and the
        // fetch starts.
        if (XXPermissions.isHasPermission(getContext(), permissions)) {
            LocationUtils locationUtils=new LocationUtils(getContext());
            // When this returns null, initData asks for stores without coordinates.
            Location location = locationUtils.beginLocatioon();
            initData(location);
        } else {
            XXPermissions.with(getActivity())
                    .permission(permissions)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            // Only a grant of every requested permission leads to a fetch; a
                            // partial grant or a denial leaves the list as it was, because
                            // noPermission does nothing.
                            if (isAll) {
                                //直接定位
                                LocationUtils locationUtils=new LocationUtils(getContext());
                                Location location = locationUtils.beginLocatioon();
                                initData(location);
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean quick) {

                        }
                    });

        }
    }
    private void initView(View view) {
        mainActivity=(MainActivity)getActivity();
        recly = view.findViewById(R.id.recly);
         smart_refresh_lyt =  view.findViewById(R.id.smart_refresh_lyt);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recly.setLayoutManager(linearLayoutManager);
        // The adapter starts with an empty list; each successful fetch swaps in the new body
        // through setNewData.
        adpter = new ChooseMendianAdpter(R.layout.item_choosemendian, new ArrayList<StoreBeans.BodyBean>(), getContext());
        adpter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The store comes from the adapter's own data at the tapped position.
                StoreBeans.BodyBean item =(StoreBeans.BodyBean) adapter.getData().get(position);
                chooseMendian(item.getStore_id());
            }
        });
        recly.setAdapter(adpter);
        smart_refresh_lyt.setRefreshHeader(new ClassicsHeader(getContext()));
        smart_refresh_lyt.setEnableAutoLoadMore(false);
        smart_refresh_lyt.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The spinner closes after a fixed 300 ms; the list itself changes only when the
                // new fetch answers.
                smart_refresh_lyt.finishRefresh(300);
                //刷新
                getPermisson();
            }
        });
    }
    private void chooseMendian( String store_id) {
        // Without a login, no request is sent and LoginActivity is opened instead.
        if(storeHolder.isIsLogin()){
            //有登录选择店铺
            HashMap<String, String> map = new HashMap<>();
            map.put("storeId",store_id);
            map.put("uid",storeHolder.getUid());
            okHttpUtils.postReQuestWithToken("index/select_store", map, new CommonJsonCallback(
                    new DisposeDataHandle(new DisposeDataListener() {
                        @Override
                        public void onSuccess(Object responseObj) {
                            // Only a successful selection switches MainActivity to another
                            // fragment. A failure is shown in a toast.
                            mainActivity.changeFragment();
                        }
                        @Override
                        public void onFailure(Object reasonObj) {
                            showFailure((OkHttpException) reasonObj);
                        }
                    })));
        }else{
            startActivity(new Intent(getContext(), LoginActivity.class));
        }

    }

    private void initData(Location location) {
        HashMap<String, String> map = new HashMap<>();
        // With no location, the request carries an empty map, with neither coordinates nor uid.
        // Coordinates become text by joining with "", so a longitude of 116.4 is sent as "116.4".
        if(location!=null){
            map.put("lng",location.getLongitude()+"");
            map.put("lat",location.getLatitude()+"");
            // uid is added only when the holder has one, so the request still goes out when none
            // is stored.
            if(storeHolder.getUid()!=null){
                LogUtils.e("storeHolder.getUid()!=null"+storeHolder.getUid());
                map.put("uid",storeHolder.getUid());
            }
        }
        // StoreBeans.class is the type the callback is given for this reply; onSuccess casts the
        // result to it.
        okHttpUtils.postReQuestWithToken("index/get_store", map, new CommonJsonCallback(new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void onSuccess(Object responseObj) {
                StoreBeans beans = (StoreBeans) responseObj;
                adpter.setNewData(beans.getBody());
            }

            @Override
            public void onFailure(Object reasonObj) {
                showFailure((OkHttpException) reasonObj);
            }
        },StoreBeans.class)));
    }

    /**
     * Code -1 is a network failure (or an empty reply); other codes carry the server's message.
     * The activity kept by initView shows it, since a late answer may find this page replaced.
     */
    private void showFailure(OkHttpException e) {
        ToastUtils.showToast(mainActivity, e.getCode() == -1 ? "网络连接失败,请检查网络" : e.getMessage());
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // mainActivity is set in initView, so a visible hint that comes before the view exists
        // does not hide the title bar.
        if (isVisibleToUser && this.mainActivity != null) {
            this.mainActivity.hideTitleView();
        }
    }
}
