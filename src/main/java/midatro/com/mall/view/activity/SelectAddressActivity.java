/*
 * Shows the user's receiver addresses in a vertical list and lets the user add, edit, delete or
 * set a default address, or pick one to return when opened from the settlement screen. onCreate
 * injects the presenter and reads pageFlag, then initData wires the adapter and buttons and asks
 * the presenter for the first page. Each presenter request answers through one of the three
 * on...Result callbacks on the main thread. A successful delete or set-default, or a return from
 * the add/edit screen with AddAddressActivity.ON_ADD_ADDRESS_RESULT_CODE, reloads the list.
 */
package midatro.com.mall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.SelectAddressAdapter;
import midatro.com.mall.alert.CommonErrorAlert;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.SelectAddressBean;
import midatro.com.mall.customview.CommonEmptyView;
import midatro.com.mall.utils.NetworkUtils;
import midatro.com.mall.utils.ToastUtils;

public class SelectAddressActivity extends BaseTitleActivity implements SelectAddressContract.View {

    /**
     * Returned with the chosen row under "addressInfo", but only when pageFlag equals
     * SettlementActivity.SELECT_ADDRESS_REQ.
     */
    public static final int ORDER_SELECT_ADDRESS_RESULT=3;//订单页选择地址返回码
    /**
     * onActivityResult never checks the request code, so this code and ADD_ADDRESS_REQ lead to the
     * same reload.
     */
    public static final int EDIT_ADDRESS_REQ=2;
    private static final int ADD_ADDRESS_REQ=1;

    RecyclerView mAddressListRcy;
    Button mAddAddressBtn;
    CommonEmptyView emptyView;

    private SelectAddressAdapter addressAdapter;
    @Inject
    SelectAddressPresenter presenter;
    /**
     * Nothing here changes page, so the first load and every reload ask for page 1.
     */
    private int page=1;
    /**
     * The row-action listener indexes this list by adapter position, so it has to hold the rows
     * last passed to addressAdapter.setData.
     */
    private List<SelectAddressBean.BodyBean> addressData;
    /**
     * Is -1 when the launching intent has no "pageFlag" extra, and then tapping a row to select it
     * does nothing.
     */
    private int pageFlag;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_address);
        // Injection has to come before initData, which calls presenter right away.
        DaggerSelectAddressComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .selectAddressPresenterModule(new SelectAddressPresenterModule(this))
                .build().inject(this);
        pageFlag = getIntent().getIntExtra("pageFlag", -1);
        setTitle(R.string.receiver_address);
        initData();
    }

    private void initData() {
        mAddressListRcy=$(R.id.rcy_address_list);
        mAddAddressBtn=$(R.id.btn_add_address);
        emptyView=$(R.id.com_empty_view);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mAddressListRcy.setLayoutManager(linearLayoutManager);
        // The listener reads the addressData field at click time, so it always sees the list from
        // the latest successful load.
        if (addressAdapter==null){
            addressAdapter=new SelectAddressAdapter(this,((code, pos) -> {

                SelectAddressBean.BodyBean addressBean = addressData.get(pos);
                // 1 = edit, 2 = delete, 3 = set default, 4 = select
                switch (code){
                    case 1:
                        // Sends every field of the row plus its id with flag 2; on return, only
                        // the result code decides whether the list reloads.
                        startActivityForResult(new Intent(this, AddAddressActivity.class)
                                .putExtra("flag",2)
                                .putExtra("name",addressBean.getRealname())
                                .putExtra("mobile",addressBean.getMobile())
                                .putExtra("address",addressBean.getAddress())
                                .putExtra("province",addressBean.getProvince())
                                .putExtra("city",addressBean.getCity())
                                .putExtra("county",addressBean.getCounty())
                                .putExtra("province_id",addressBean.getProvince_id())
                                .putExtra("city_id",addressBean.getCity_id())
                                .putExtra("county_id",addressBean.getCounty_id())
                                .putExtra("idnum",addressBean.getIdnum())
                                .putExtra("is_default",addressBean.getIs_default())
                                .putExtra("id",addressBean.getId()), EDIT_ADDRESS_REQ);
                        break;
                    case 2:
                        // The delete request is sent only after the user confirms; the loading
                        // shown here is hidden again in onDeleteAddressResult.
                        CommonErrorAlert commonErrorAlert = new CommonErrorAlert(this, "是否删除地址?");
                        commonErrorAlert.setOnEmptyListener(() -> {
                            presenter.deleteAddress(addressBean.getId());
                            showLoading();
                        });
                        commonErrorAlert.show();
                        break;
                    case 3:
                        CommonErrorAlert defaultAlert = new CommonErrorAlert(this, "是否设置为默认地址?");
                        defaultAlert.setOnEmptyListener(() -> {
                            presenter.setDefaultAddress(addressBean.getId());
                            showLoading();
                        });
                        defaultAlert.show();
                        break;
                    case 4:
                        // Outside the settlement flow, tapping a row to select it is ignored.
                        if(pageFlag== SettlementActivity.SELECT_ADDRESS_REQ){
                            //选择地址
                            Intent intent = new Intent();
                            intent.putExtra("addressInfo",addressBean);
                            setResult(ORDER_SELECT_ADDRESS_RESULT,intent);
                            finish();
                        }
                        break;
                }
            }));
        }
        mAddressListRcy.setAdapter(addressAdapter);
        // Loads the first page; onSelectAddressDataResult hides the loading again.
        presenter.getSelectAddressData(page);
        showLoading();
        // throttleFirst drops any tap within 500 ms after an accepted one: taps at 0, 200 and 600
        // ms open the add screen twice, at 0 and 600 ms.
        RxView.clicks(mAddAddressBtn).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(aVoid -> {
            startActivityForResult(new Intent(this,AddAddressActivity.class), ADD_ADDRESS_REQ);
        });
        // The empty view opens the same add screen as the button, but taps on it are not
        // throttled.
        emptyView.setCallBack(() -> {
            startActivityForResult(new Intent(this,AddAddressActivity.class), ADD_ADDRESS_REQ);
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Any return carrying this result code reloads page 1, whichever request started it.
        if(resultCode==AddAddressActivity.ON_ADD_ADDRESS_RESULT_CODE){
            presenter.getSelectAddressData(page);
            showLoading();
        }
    }
    @Override
    public void onSelectAddressDataResult(boolean result, int code, SelectAddressBean data, String error) {
        hideLoading();
        // On failure addressData keeps the list the rows show (an empty list before any load).
        // The rows and the visibility of the empty view are left as they were, and only a toast
        // is shown.
        if(addressData==null){
            addressData = new ArrayList<>();
        }
        if(result&&data!=null){
            //请求成功
            addressData=data.getBody();
            if(addressData!=null&&!addressData.isEmpty()){
                //数据不为空
                emptyView.setVisibility(android.view.View.GONE);
                mAddressListRcy.setVisibility(android.view.View.VISIBLE);
                addressAdapter.setData(addressData);
            }else{
                // With a null or empty body the adapter is not updated; its old rows stay bound
                // but the list is hidden.
                emptyView.setVisibility(android.view.View.VISIBLE);
                mAddressListRcy.setVisibility(android.view.View.GONE);
            }
        }else{
            // When the device is offline a network alert is shown instead of the server's error
            // text.
            if(!NetworkUtils.isConnected(this)){
                ToastUtils.showNetErrorAlert(this);
            }else{
                ToastUtils.showToast(this,error);
            }
        }
    }
    @Override
    public void onDeleteAddressResult(boolean result, int code, CommonResult data, String error) {
        hideLoading();
        // Success needs both a delivered response and code 200: a response with code 500 while
        // online falls to the last branch and shows its message as a toast.
        if(result&&code==200){
            //请求成功
            ToastUtils.showToast(this,"删除地址成功");
            // Reloads so that the deleted row leaves the list; the delete is not applied to
            // addressData locally.
            presenter.getSelectAddressData(page);
            showLoading();
        }else if(!NetworkUtils.isConnected(this)){
            ToastUtils.showNetErrorAlert(this);
        }else{
            ToastUtils.showToast(this,error);
        }
    }
    @Override
    public void onSetDefaultAddressResult(boolean result, int code, CommonResult data, String error) {
        hideLoading();
        // Same rule as for delete: a delivered response with a code other than 200 shows its
        // message, and only code 200 reloads the list.
        if(result&&code==200){
            //请求成功
            ToastUtils.showToast(this,"设置默认地址成功");
            presenter.getSelectAddressData(page);
            showLoading();
        }else if(!NetworkUtils.isConnected(this)){
            ToastUtils.showNetErrorAlert(this);
        }else{
            ToastUtils.showToast(this,error);
        }
    }
}
