/*
 * Shows one order's details and lets the user ask for a goods return or a refund, or add return
 * shipping info. The adapter reports row actions by code. Codes 4 and 6 confirm with an alert and
 * then call presenter.returnGoods. Code 5 opens AddReturnInfoActivity for a result. The detail
 * reloads after a successful return request and after the shipping-info screen returns its success
 * code. The back action depends on the pageFlag the caller passed.
 */
package midatro.com.mall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.OrderDetailAdapter;
import midatro.com.mall.alert.CommonErrorAlert;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.OrderDetailBean;
import midatro.com.mall.utils.ToastUtils;

public class OrderDetailActivity extends BaseTitleActivity implements OrderDetailContract.View {

    @Inject
    OrderDetailPresenter presenter;
    RecyclerView orderDetailRcy;

    OrderDetailAdapter adapter;

    public static final int ADD_RETURN_INFO_REQ = 1001;


    private String orderId;

    /**
     * Defaults to -1 when absent, which leads to a plain finish on back.
     */
    private int pageFlag;

    /**
     * Remembers which request was sent last, "refund" or "refundGood", so onReturnGoodsResult can
     * pick the matching hint.
     */
    private String types;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerOrderDetailComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .orderDetailPresenterModule(new OrderDetailPresenterModule(this))
                .build()
                .inject(this);

        setContentView(R.layout.activity_order_detail);

        orderId = getIntent().getStringExtra("orderId");
        // Read once here; onNavBack uses it to decide where back leads.
        pageFlag = getIntent().getIntExtra("pageFlag", -1);

        setTitle(R.string.order_detail);
        initData();

    }

    private void initData() {
        orderDetailRcy = $(R.id.rcy_order_detail);
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        orderDetailRcy.setLayoutManager(manager);

        if (adapter == null) {
            // Codes other than 4, 5 and 6 fall through the switch and do nothing.
            adapter = new OrderDetailAdapter(this, (code, recId) -> {
                switch (code) {
                    case 4: // apply for a goods return
                        CommonErrorAlert alert = new CommonErrorAlert(this, "确定申请退货吗?");
                        alert.setOnEmptyListener(() -> {
                            types = "refundGood";
                            presenter.returnGoods(types, orderId, recId);
                            showLoading();
                        });
                        alert.show();

                        break;
                    case 5: // fill in the return shipping info

                        startActivityForResult(new Intent(this, AddReturnInfoActivity.class)
                                .putExtra("recId", recId)
                                .putExtra("orderId", orderId), ADD_RETURN_INFO_REQ);

                        break;
                    case 6: // apply for a refund

                        CommonErrorAlert refundAlert = new CommonErrorAlert(this, "确定申请退款吗?");
                        refundAlert.setOnEmptyListener(() -> {
                            types = "refund";
                            presenter.returnGoods(types, orderId, recId);
                            showLoading();
                        });
                        refundAlert.show();
                        break;
                }
            });
        }

        orderDetailRcy.setAdapter(adapter);

        presenter.getOrderDetail(orderId);
        showLoading();
    }

    @Override
    public void onNavBack(android.view.View v) {
        // Coming from settlement, back opens MainActivity with the same flag instead of returning
        // to the previous screen.
        if (pageFlag == SettlementActivity.SETTLEMENT_PAGE_FLAG) {
            startActivity(new Intent(this, MainActivity.class).putExtra("pageFlag", pageFlag));
            finish();
        } else if (pageFlag == 10007) {
            setResult(RESULT_OK);
            finish();
        } else {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode is checked, so any child activity that returns ADD_RETURN_RESULT
        // triggers a reload.
        if (resultCode == AddReturnInfoActivity.ADD_RETURN_RESULT) {
            presenter.getOrderDetail(orderId);
            showLoading();
        }
    }

    @Override
    public void onGetOrderDetail(boolean isSuccess, int code, OrderDetailBean result, String error) {
        hideLoading();

        // Anything other than code 200 shows the error text and leaves the adapter's current
        // detail unchanged.
        if (isSuccess && code == 200) {
            adapter.setDetailBean(result);
        } else {
            ToastUtils.showToast(this, error);
        }
    }

    @Override
    public void onReturnGoodsResult(boolean isSuccess, int code, CommonResult commonResult, String error) {
        hideLoading();
        if (isSuccess && code == 200) {
            String hint = "";
            // types was set just before the request went out. "refund" shows the refund hint, and
            // any other value shows the goods-return hint.
            if (types.equals("refund")) {
                hint = "申请退款成功\n请耐心等待审核";
            } else {
                hint = "申请退货成功\n请耐心等待审核";
            }
            new CommonErrorAlert(this, hint).show();
            // The detail is reloaded without the loading indicator, so the updated order state
            // appears behind the confirmation alert.
            presenter.getOrderDetail(orderId);
        } else {
            ToastUtils.showToast(this, error);
        }
    }
}
