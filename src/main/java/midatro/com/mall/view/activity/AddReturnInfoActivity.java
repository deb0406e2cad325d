/*
 * Screen where the user picks a courier and enters a tracking number for a return. onCreate
 * injects the presenter and reads recId and orderId from the intent. initData finds the views,
 * builds the picker, wires throttled clicks and requests the courier list, which fills pickerData
 * and the picker. A pick stores the courier's name and id. Submitting checks both fields, calls
 * the presenter and shows loading. onAddReturnInfo then returns ADD_RETURN_RESULT and closes, or
 * shows the message.
 */
package midatro.com.mall.view.activity;

import android.os.Bundle;
import android.text.TextUtils;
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
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.CourierBean;
import midatro.com.mall.pickerview.builder.OptionsPickerBuilder;
import midatro.com.mall.pickerview.view.OptionsPickerView;
import midatro.com.mall.utils.ToastUtils;

public class AddReturnInfoActivity extends BaseTitleActivity implements AddReturnInfoContract.View {
    TextView courierName;
    EditText courierNum;
    TextView saveChange;
    @Inject
    AddReturnInfoPresenter presenter;

    private String recId;
    private String orderId;
    private String courierId;
    OptionsPickerView pickerView;
    List<CourierBean.InfoBean> pickerData;
    /**
     * Result code set on a successful submit so the caller can tell the return info was saved.
     */
    public static final int ADD_RETURN_RESULT = 1002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection comes before initData, which uses presenter.
        DaggerAddReturnInfoComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .addReturnInfoPresenterModule(new AddReturnInfoPresenterModule(this))
                .build()
                .inject(this);
        // The layout must be set before initData looks up its views.
        setContentView(R.layout.activity_add_return_info);
        recId = getIntent().getStringExtra("recId");
        orderId = getIntent().getStringExtra("orderId");
        setTitle("填写物流信息");
        initData();
    }

    private void initData() {
        courierName = $(R.id.tv_courier_company_name);
        courierNum = $(R.id.edt_input_num);
        saveChange = $(R.id.tv_save_change);
        initPickerView();
        // throttleFirst lets the first click through and drops others within 500 ms, so a double
        // tap opens the picker or submits only once.
        RxView.clicks(courierName).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> pickerView.show());
        RxView.clicks(saveChange).throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    String cNameStr = courierName.getText().toString().trim();
                    String cNumStr = courierNum.getText().toString().trim();
                    // In this code the courier name is set only by the picker callback, which sets
                    // courierId at the same time.
                    if (TextUtils.isEmpty(cNameStr)) {
                        ToastUtils.showToast(this, "请选择快递公司");
                        return;
                    }
                    if (TextUtils.isEmpty(cNumStr)) {
                        ToastUtils.showToast(this, "请输入快递单号");
                        return;
                    }
                    presenter.addReturnInfo("refundExpress", orderId, recId, courierId, cNumStr);
                    showLoading();
                });
        // Requested after the picker exists, since the reply fills pickerData and calls setPicker.
        presenter.getCourierData();
    }

    private void initPickerView() {
        pickerData = new ArrayList<>();
        pickerView = new OptionsPickerBuilder(this, (options1, options2, options3, v) -> {
            //返回的分别是三个级别的选中位置
            courierName.setText(pickerData.get(options1).getName());
            courierId = pickerData.get(options1).getId();
        })
                .setContentTextSize(20)
                .setOutSideCancelable(false)
                .build();
    }

    @Override
    public void onGetCourierData(boolean isSuccess, int code, CourierBean bean, String msg) {
        hideLoading();
        // bean is null on failure, so it is read only when isSuccess is true. An empty or null
        // list leaves the picker empty without a message.
        if (isSuccess && code == 200) {
            List<CourierBean.InfoBean> infoBeans = bean.getBody();
            if (infoBeans != null && !infoBeans.isEmpty()) {
                pickerData.addAll(infoBeans);
                List<String> strLists = new ArrayList<>();
                for (CourierBean.InfoBean info : pickerData) {
                    strLists.add(info.getName());
                }
                pickerView.setPicker(strLists);
            }
        } else {
            ToastUtils.showToast(this, msg);
        }
    }

    @Override
    public void onAddReturnInfo(boolean isSuccess, int code, CommonResult result, String msg) {
        hideLoading();
        if (isSuccess && code == 200) {
            setResult(ADD_RETURN_RESULT);
            finish();
        } else {
            ToastUtils.showToast(this, msg);
        }
    }
}
