/*
 * Shows a list of stores and lets the user pick one. onCreate builds StoreHolder and OkHttpUtils,
 * sets up the list, then checks location permission. With a location fix, the store list is posted
 * to "index/get_store", parsed with fastjson into StoreBeans, and handed to the adapter on the UI
 * thread. Tapping a store opens a confirm alert that leads to selectMendian. After a successful
 * selection, that method can return result 1005 to the caller and reloads the list.
 */
package midatro.com.mall.view.activity;

import android.Manifest;
import android.location.Location;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.hjq.permissions.OnPermission;
import com.hjq.permissions.XXPermissions;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.MenDianAdpter;
import midatro.com.mall.alert.CommonErrorAlert;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.StoreBeans;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.LocationUtils;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.api.okutils.OkHttpUtils;
import midatro.com.mall.utils.ToastUtils;
import midatro.com.mall.utils.functions.Action1;

public class MenDianActivity extends BaseTitleActivity {
    RecyclerView recyclerView;
    MenDianAdpter menDianAdpter;
    /**
     * Built from storeHolder, so storeHolder must exist first, as onCreate arranges.
     */
    OkHttpUtils okHttpUtils;
    /**
     * Created once on the first tap and reused for later taps.
     */
    CommonErrorAlert alert;
    StoreHolder storeHolder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_men_dian);
        storeHolder = new StoreHolder(getApplication());
        okHttpUtils = new OkHttpUtils(this, storeHolder);
        initviews();
        getPermisson();
    }

    /**
     * If both location permissions are already held, the store list loads at once. Otherwise it
     * loads only when the request grants all of them. On denial nothing is requested and the list
     * stays empty.
     */
    private void getPermisson() {
        String[] permissons = {
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION
        };
        if (XXPermissions.isHasPermission(this, permissons)) {
            Location location = new LocationUtils(this).beginLocatioon();
            // initdata also accepts a null location.
            initdata(location);
        } else {
            XXPermissions.with(this)
                    .permission(permissons)
                    .request(new OnPermission() {
                        @Override
                        public void hasPermission(List<String> granted, boolean isAll) {
                            if (isAll) {
                                Location location = new LocationUtils(MenDianActivity.this).beginLocatioon();
                                initdata(location);
                            }
                        }

                        @Override
                        public void noPermission(List<String> denied, boolean never) {

                        }
                    });
        }

    }

    private void initdata(Location location) {
        HashMap<String, String> map = new HashMap<>();
        // Without a location, the request carries only uid.
        if (location != null) {
            // Coordinates become strings by concatenation, so a latitude of 31.2 is sent as
            // "31.2".
            map.put("lat", location.getLatitude() + "");
            map.put("lng", location.getLongitude() + "");
        }
        map.put("uid", storeHolder.getUid());
        // OkHttp runs this callback on a background thread, which is why the adapter update is
        // posted with runOnUiThread.
        okHttpUtils.postReQuestWithToken("index/get_store", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A failed call or a non-success response leaves the current list unchanged.
                if (response.isSuccessful()) {
                    String responsString = response.body().string();
                    LogUtils.e(responsString);
                    // Parsing happens on the callback thread. Only the adapter update moves to the
                    // UI thread.
                    StoreBeans menDianBeans = JSON.parseObject(responsString, StoreBeans.class);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            menDianAdpter.setList(menDianBeans.getBody());
                        }
                    });
                }
            }
        });
    }

    private void initviews() {
        setTitle("门店");
        recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        menDianAdpter = new MenDianAdpter(this, new Action1<String>() {
            @Override
            public void call(String result) {
                if (alert == null) {
                    alert = new CommonErrorAlert(MenDianActivity.this, "确认选择该门店？");
                }
                // The listener is set on every tap, so confirming selects the store id from the
                // most recent tap rather than the first.
                alert.setOnEmptyListener(new CommonErrorAlert.OnEmptyListener() {
                    @Override
                    public void setEmpty() {
                        selectMendian(result);
                    }
                });
                alert.show();
            }
        });
        recyclerView.setAdapter(menDianAdpter);
    }

    private void selectMendian(String storeId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("storeId", storeId);
        map.put("uid", storeHolder.getUid());
        okHttpUtils.postReQuestWithToken("index/select_store", map, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String json = response.body().string();
                    try {
                        JSONObject body = new JSONObject(json);
                        // Selection counts as done only when "code" is 200 and "body" is 1. Any
                        // other values do nothing, and a missing key raises JSONException, which
                        // is only printed.
                        int code = body.getInt("code");
                        if (code == 200) {
                            int result = body.getInt("body");
                            if (result == 1) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtils.showToast(MenDianActivity.this, "门店选择成功");
                                        // pageFlag defaults to 0 here. Only a caller that passed
                                        // SELECT_ADDRESS_REQ gets result 1005 and sees this screen
                                        // close.
                                        if (getIntent().getIntExtra("pageFlag", 0) == SettlementActivity.SELECT_ADDRESS_REQ) {
                                            setResult(1005);
                                            finish();
                                        }
                                    }
                                });
                                // Reloads the store list after selection. It runs on the response
                                // thread, next to the posted runnable rather than inside it.
                                getPermisson();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
}
