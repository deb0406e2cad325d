/*
 * Form screen that creates or edits a delivery address through an injected presenter. onCreate
 * injects the presenter, binds the views and starts the region list request. It then reads the
 * intent, and flag 2 prefills the form for editing. When the regions arrive, they are flattened
 * into three parallel name lists that feed a three-level picker, whose selection sets the region
 * ids. Confirm validates the fields and calls addAddress or editAddress; the matching callback
 * finishes with ON_ADD_ADDRESS_RESULT_CODE on success or shows the message.
 */
package midatro.com.mall.view.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.AddressBean;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.pickerview.builder.OptionsPickerBuilder;
import midatro.com.mall.pickerview.view.OptionsPickerView;
import midatro.com.mall.utils.NetworkUtils;
import midatro.com.mall.utils.ToastUtils;

public class AddAddressActivity extends BaseTitleActivity implements AddAddressContract.View {

    /**
     * Passed to setResult after a successful add or edit, so the caller receives it when this
     * screen finishes.
     */
    public static final int ON_ADD_ADDRESS_RESULT_CODE = 2;

    TextView mSelectAddress;
    EditText mName;
    EditText mMobile;
    EditText mAddressDetail;
    Button mConfirmAddAddress;
    EditText idCardEdt;
    TextView setDefaultAddress;

    /**
     * Prefill values taken from the intent in edit mode. Submission reads the views instead,
     * except for id, which editAddress sends.
     */
    String name;
    String phone;
    String province;
    String city;
    String county;
    String address;
    String idnum;
    String id;

    OptionsPickerView pickerView;
    private List<AddressBean.BodyBean> mData = new ArrayList<>();
    private List<String> provinceName;
    private List<List<String>> cityName;
    private List<List<List<String>>> areaName;
    /**
     * Region ids sent to the presenter; set from the intent in edit mode and overwritten by each
     * picker selection.
     */
    private int province_id;
    private int city_id;
    private int county_id;
    /**
     * 2 selects edit mode; any other value, including -1 when the extra is absent, means add mode.
     */
    private int flag;
    /**
     * 1 marks the address as default and 0 does not; the toggle and the icon both use only these
     * two values.
     */
    private int defaultAddress = 0;


    //inject presenter
    @Inject
    AddAddressPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);
        // Injection must run before initData, because initData calls presenter.getAddress;
        // swapping the order would leave presenter null there.
        DaggerAddAddressComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .addAddressPresenterModule(new AddAddressPresenterModule(this))
                .build().inject(this);
        initData();

        Intent intent = getIntent();
        // Read after initData, so the views already exist for setTitle and setText, while the
        // region request is already in flight.
        flag = intent.getIntExtra("flag", -1);
        if (flag == 2) {
            setTitle(R.string.edit_address_title);
            mConfirmAddAddress.setText(R.string.confirm_edit_address);
            name = intent.getStringExtra("name");
            phone = intent.getStringExtra("mobile");
            province = intent.getStringExtra("province");
            city = intent.getStringExtra("city");
            county = intent.getStringExtra("county");
            address = intent.getStringExtra("address");
            id = intent.getStringExtra("id");
            // Edit mode needs these three extras as integer strings; Integer.parseInt throws
            // NumberFormatException on a missing or non-numeric value.
            province_id = Integer.parseInt(intent.getStringExtra("province_id"));
            city_id = Integer.parseInt(intent.getStringExtra("city_id"));
            county_id = Integer.parseInt(intent.getStringExtra("county_id"));
            idnum = intent.getStringExtra("idnum");
            String isDefault = intent.getStringExtra("is_default");
            // A missing or empty is_default counts as 0, not default.
            defaultAddress = Integer.parseInt(TextUtils.isEmpty(isDefault) ? "0" : isDefault);
            setAddressSelect();

            mName.setText(name);
            mMobile.setText(phone);
            // Names are joined with no separator, the same form the picker writes, so province A,
            // city B and county C give "ABC".
            String region = province + city + county;
            mSelectAddress.setText(region);
            mAddressDetail.setText(address);
            idCardEdt.setText(idnum);
        } else {
            setTitle(R.string.add_address);
            mConfirmAddAddress.setText(R.string.confirm_add_address);
        }
    }

    private void initData() {
        mSelectAddress = $(R.id.tv_select_address);
        mName = $(R.id.edt_name);
        mMobile = $(R.id.edt_mobile);
        mAddressDetail = $(R.id.edt_address_detail);
        mConfirmAddAddress = $(R.id.btn_confirm_add);
        idCardEdt = $(R.id.edt_id_card_input);
        setDefaultAddress = $(R.id.tv_default_v);
        RxView.clicks(mSelectAddress)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Hides the soft keyboard before the picker is shown. The picker exists only
                    // once the region list has loaded, so a tap before that does nothing.
                    hideSysInput();
                    if (pickerView != null) {
                        pickerView.show();
                    }
                });
        RxView.clicks(setDefaultAddress)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    //set default Address
                    defaultAddress = (defaultAddress == 0 ? 1 : 0);
                    setAddressSelect();
                });
        RxView.clicks(mConfirmAddAddress)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(v -> {
                    // Fields are checked in the order name, mobile, region, detail, and only the
                    // first empty one is reported; the ID number may stay empty. The region check
                    // reads the label, so a prefilled edit label passes without opening the
                    // picker.
                    String name = mName.getText().toString().trim();
                    String mobile = mMobile.getText().toString().trim();
                    String address = mSelectAddress.getText().toString().trim();
                    String detail = mAddressDetail.getText().toString().trim();
                    String idnum = idCardEdt.getText().toString().trim();

                    if (TextUtils.isEmpty(name)) {
                        ToastUtils.showToast(AddAddressActivity.this, "请输入姓名");
                    } else if (TextUtils.isEmpty(mobile)) {
                        ToastUtils.showToast(this, "请输入手机号码");
                    } else if (TextUtils.isEmpty(address)) {
                        ToastUtils.showToast(this, "请选择收货地址");
                    } else if (TextUtils.isEmpty(detail)) {
                        ToastUtils.showToast(this, "请输入详细地址");
                    } else {
                        // Both branches send the current ids and default flag; only edit also
                        // sends the address id from the intent.
                        if (flag == 2) {
                            presenter.editAddress(name, mobile, province_id, city_id, county_id, detail, idnum, defaultAddress, id);
                            showLoading();
                        } else {
                            presenter.addAddress(name, mobile, province_id, city_id, county_id, detail, idnum, defaultAddress);
                            showLoading();
                        }
                    }
                });

        //presenter 请求地址列表数据
        presenter.getAddress();
        // The loading indicator is hidden in onGetAddressResult whether or not the request
        // succeeded.
        showLoading();
    }

    private void setAddressSelect() {
        // 0 shows the unselected icon and 1 the selected one; bounds must be set because
        // setCompoundDrawables uses each drawable's own bounds.
        Drawable selected = getResources().getDrawable(defaultAddress == 0 ? R.mipmap.ico_goods_un_selects : R.mipmap.ico_goods_select);
        selected.setBounds(0, 0, selected.getMinimumWidth(), selected.getMinimumHeight());
        setDefaultAddress.setCompoundDrawablePadding(12);
        setDefaultAddress.setCompoundDrawables(selected, null, null, null);
    }


    private void initPickerView() {
        // The three indices address mData, its son list and that list's son list, in the same
        // order as the name lists, so the positions line up. Example: 0, 1, 2 picks the first
        // province, its second city and that city's third county, joins their names as the label
        // and parses their region ids.
        pickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            String tx = mData.get(options1).getRegion_name()
                    + mData.get(options1).getSon().get(option2).getRegion_name()
                    + mData.get(options1).getSon().get(option2).getSon().get(options3).getRegion_name();
            province_id = Integer.parseInt(mData.get(options1).getRegion_id());
            city_id = Integer.parseInt(mData.get(options1).getSon().get(option2).getRegion_id());
            county_id = Integer.parseInt(mData.get(options1).getSon().get(option2).getSon().get(options3).getRegion_id());
            mSelectAddress.setText(tx);
        })
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
        // The three name lists must already be filled; onGetAddressResult builds them just before
        // calling this.
        pickerView.setPicker(provinceName, cityName, areaName);

    }


    @Override
    public void onGetAddressResult(boolean isSuccess, int status, AddressBean addressBean, String msg) {
        // On failure the lists stay unset and pickerView stays null, so a tap on the region field
        // then does nothing.
        hideLoading();
        //process data
        if (isSuccess && status == 200 && addressBean != null) {
            List<AddressBean.BodyBean> addressBeanBody = addressBean.getBody();
            provinceName = new ArrayList<>();            //省 (第一级数据源)
            cityName = new ArrayList<List<String>>();    //市 (第二级数据源)
            areaName = new ArrayList<List<List<String>>>();//区 (第三级数据源)
            mData.addAll(addressBeanBody);
            // For province i, cityName.get(i) holds its city names and areaName.get(i).get(b)
            // holds the county names of city b. Empty or null names become "" so that every
            // position keeps an entry.
            for (int i = 0; i < mData.size(); i++) {
                List<String> city = new ArrayList<>();
                List<List<String>> area = new ArrayList<>();
                provinceName.add(TextUtils.isEmpty(mData.get(i).getRegion_name()) ? "" : mData.get(i).getRegion_name()); //添加省数据
                for (int b = 0; b < mData.get(i).getSon().size(); b++) {      //遍历地级市
                    // This local list shadows the field only inside the city loop; the add after
                    // that loop reaches the field again.
                    List<String> areaName = new ArrayList<>();
                    city.add(TextUtils.isEmpty(mData.get(i).getSon().get(b).getRegion_name()) ? "" : mData.get(i).getSon().get(b).getRegion_name());   //添加城市
                    for (int c = 0; c < mData.get(i).getSon().get(b).getSon().size(); c++) {    //遍历县级
                        areaName.add(TextUtils.isEmpty(mData.get(i).getSon().get(b).getSon().get(c).getRegion_name()) ? "" : mData.get(i).getSon().get(b).getSon().get(c).getRegion_name());   //添加区域
                    }
                    area.add(areaName);
                }
                cityName.add(city);
                areaName.add(area);
            }
            //初始化地址选择器
            initPickerView();
        }
    }

    @Override
    public void onAddAddressResult(boolean isSuccess, int status, CommonResult commonResult, String msg) {
        // Success needs both isSuccess and status 200; any other outcome shows the server message
        // and keeps the form open.
        hideLoading();
        if (isSuccess && status == 200) {
            ToastUtils.showToast(AddAddressActivity.this, "新增地址成功");
            setResult(ON_ADD_ADDRESS_RESULT_CODE);
            finish();
        } else {
            ToastUtils.showToast(AddAddressActivity.this, msg);
        }
    }

    @Override
    public void onEditAddressResult(boolean isSuccess, int status, CommonResult commonResult, String msg) {
        hideLoading();
        if (isSuccess && status == 200) {
            ToastUtils.showToast(AddAddressActivity.this, "编辑地址成功");
            setResult(ON_ADD_ADDRESS_RESULT_CODE);
            finish();
        } else {
            // Unlike adding, a failed edit first checks connectivity and shows the network alert
            // when offline; otherwise it shows the message.
            if (!NetworkUtils.isConnected(AddAddressActivity.this)) {
                ToastUtils.showNetErrorAlert(AddAddressActivity.this);
            } else {
                ToastUtils.showToast(AddAddressActivity.this, msg);
            }
        }
    }
}
