/*
 * Runs the checkout screen for a set of cart ids. It loads the settlement and shows the items, the
 * item count and the payable total. The user can switch between home delivery and store pickup and
 * can apply balance or points. Three presenter callbacks fill the shared fields bodyBean, address,
 * storeBean, addressId and payablePrice, which the adapter callback and the pay button then read.
 * A non-zero total opens a pay-method dialog, and the order reply starts a payment request. A
 * PayResultEvent then triggers a status query that opens PayResultActivity. A zero total instead
 * posts a free order directly over OkHttp.
 */
package midatro.com.mall.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.jakewharton.rxbinding.view.RxView;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.R;
import midatro.com.mall.adapter.SettlementAdapter;
import midatro.com.mall.alert.SelectPayMethodAlert;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.OrderPayResultBean;
import midatro.com.mall.bean.SelectAddressBean;
import midatro.com.mall.bean.SettlementBean;
import midatro.com.mall.bean.SettlementGoPayBean;
import midatro.com.mall.entity.PayResultEvent;
import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.DoubleOperation;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.SignUtils;
import midatro.com.mall.utils.ToastUtils;

public class SettlementActivity extends BaseTitleActivity implements SettlementContract.View {

    /**
     * Passed both as the request code and as the "flag" extra to the add-address screen.
     */
    public static final int ADD_ADDRESS_REQ = 1004;
    /**
     * Shared by the address picker and the store picker, both as the request code and as the
     * "pageFlag" extra.
     */
    public static final int SELECT_ADDRESS_REQ = 1005;
    /**
     * Sent as "pageFlag" to PayResultActivity from both the paid order path and the free order
     * path.
     */
    public static final int SETTLEMENT_PAGE_FLAG = 1006;

    @Inject
    SettlementPresenter presenter;

    SettlementAdapter adapter;
    TextView totalGoods, totalPrice, theFreight, confirmPay;
    RecyclerView goodsDetailRcy;

    private SelectPayMethodAlert alert;

    /**
     * Last settlement body from the server. It is null until onGoodsSettlementResult succeeds, and
     * the adapter callbacks read it to recompute totals.
     */
    private SettlementBean.BodyBean bodyBean;
    /**
     * Pickup store taken from the settlement reply; the pay button refuses pickup while it is
     * null.
     */
    private SettlementBean.BodyBean.StoreBean storeBean;
    private String addressId;
    /**
     * Payable total as returned by totalPrice, e.g. "29.0". It is compared with zero to choose the
     * free-order path.
     */
    private String payablePrice;
    private String cartsId;
    private SettlementBean.BodyBean.AddressBean address;
    /**
     * Stays "0" in this class and is sent as coupon_id with every order.
     */
    private String coupon_id = "0";
    private String remark; // 买家留言
    private String payMethoad; // 支付方式  无用的变量
    private int pay_order_id; // 支付成功返回id
    private String order_id; // 支付成功返回ID
    private String isyue = "0"; // 是否选择余额 1为用 0为不用
    private String isjifen = "0"; // 是否使用积分 1为用 0为不用

    /**
     * Selects store pickup over home delivery. It drops shipping in totalPrice and chooses
     * goPayZiti over goPay.
     */
    public boolean isZiti = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection and layout must come before initData, which already calls
        // presenter.goodsSettlement.
        DaggerSettlementComponent.builder().appComponent(BaseAppContext.getAppComponent())
                .settlementPresenterModule(new SettlementPresenterModule(this))
                .build()
                .inject(this);

        setContentView(R.layout.activity_settlement);
        // Cart ids from the caller, passed unchanged to the settlement, order and free-order
        // requests.
        cartsId = getIntent().getStringExtra("cartsId");
        setTitle("结算");
        initData();
    }

    private void initData() {
        totalGoods = $(R.id.tv_total_goods);
        totalPrice = $(R.id.tv_total_price);
        theFreight = $(R.id.tv_price_instructions);
        confirmPay = $(R.id.tv_confirm_pay);
        goodsDetailRcy = $(R.id.rcy_settlement_detail);
        goodsDetailRcy.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (adapter == null) {
            // The adapter reports user actions as integer codes. Codes 4 and 5 open the address
            // screens, 12 opens the store picker, 6 and 7 switch the delivery mode, and 8 to 11
            // toggle balance and points. Each toggle recomputes payablePrice because the pay button
            // reads it.
            adapter = new SettlementAdapter(this, integer -> {
                if (integer == 4) {
                    startActivityForResult(new Intent(SettlementActivity.this, AddAddressActivity.class)
                            .putExtra("flag", ADD_ADDRESS_REQ), ADD_ADDRESS_REQ);
                } else if (integer == 5) {
                    startActivityForResult(new Intent(SettlementActivity.this, SelectAddressActivity.class)
                            .putExtra("pageFlag", SELECT_ADDRESS_REQ), SELECT_ADDRESS_REQ);
                } else if (integer == 12) {//选择门店
                    Intent intent = new Intent(SettlementActivity.this, MenDianActivity.class).putExtra("pageFlag", SELECT_ADDRESS_REQ);
                    startActivityForResult(intent, SELECT_ADDRESS_REQ);
                } else if (integer == 7) { // 配送到家
                    isZiti = false;
                    payablePrice = totalPrice(bodyBean.getCart(), String.valueOf(bodyBean.getShipping_fee()), bodyBean.getFinance());
                    totalPrice.setText(String.format("￥%s", payablePrice));
                } else if (integer == 6) { // 到站自取
                    isZiti = true;
                    // 到站自取  邮费等于0
                    payablePrice = totalPrice(bodyBean.getCart(), String.valueOf(bodyBean.getShipping_fee()), bodyBean.getFinance());
                    totalPrice.setText(String.format("￥%s", payablePrice));
                } else if (integer == 8) {  // 选择了余额
                    isyue = "1";
                    payablePrice = totalPrice(bodyBean.getCart(), String.valueOf(bodyBean.getShipping_fee()), bodyBean.getFinance());
                    totalPrice.setText(String.format("￥%s", payablePrice));
                } else if (integer == 9) {  // 取消了余额
                    isyue = "0";
                    payablePrice = totalPrice(bodyBean.getCart(), String.valueOf(bodyBean.getShipping_fee()), bodyBean.getFinance());
                    totalPrice.setText(String.format("￥%s", payablePrice));
                } else if (integer == 10) {  // 选择了积分
                    isjifen = "1";
                    payablePrice = totalPrice(bodyBean.getCart(), String.valueOf(bodyBean.getShipping_fee()), bodyBean.getFinance());
                    totalPrice.setText(String.format("￥%s", payablePrice));
                } else if (integer == 11) {  // 取消了积分
                    isjifen = "0";
                    payablePrice = totalPrice(bodyBean.getCart(), String.valueOf(bodyBean.getShipping_fee()), bodyBean.getFinance());
                    totalPrice.setText(String.format("￥%s", payablePrice));
                }
            });
        }

        // throttleFirst lets the first tap through and drops further taps for 500 ms, so one press
        // does not open two dialogs or post two orders.
        RxView.clicks(confirmPay)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(aVoid -> {
                    // Pickup needs a chosen store and delivery needs an address id; without them
                    // only a toast is shown.
                    if(isZiti){
                        if(storeBean == null){
                            ToastUtils.showToast(SettlementActivity.this, "请选择门店地址");
                        }else {
                            // A zero total skips the payment dialog and posts the order directly.
                            // payablePrice must already be set by onGoodsSettlementResult, because
                            // parseDouble throws on null.
                            if(Double.parseDouble("0") == Double.parseDouble(payablePrice)){
                                payWithoutWXAli();
                            }else {
                                // When the alert calls back, the order is created through the
                                // presenter with remark "0" and payMethoad "2". Pickup uses
                                // goPayZiti with sell_type "2"; delivery uses goPay with sell_type
                                // "1" and the address id. pay1 carries isjifen and pay2 carries
                                // isyue.
                                alert = new SelectPayMethodAlert(SettlementActivity.this, () -> {
                                    if (isZiti) {
                                        if(storeBean != null){
                                            if (storeBean.getStore_id() != null){
                                                presenter.goPayZiti(cartsId, coupon_id, "0", "2",
                                                        "2",storeBean.getStore_id(),isjifen,isyue);
                                            }
                                        }
                                    } else {
                                        presenter.goPay(addressId, cartsId, coupon_id, "0", "2",
                                                "1",storeBean.getStore_id(),isjifen,isyue);
                                    }

                                    showLoading();
                                });
                                alert.setData(payablePrice);
                                alert.show();
                            }
                        }
                    }else {
                        // addressId comes from the settlement reply or from the address picker in
                        // onActivityResult.
                        if (TextUtils.isEmpty(addressId)){
                            ToastUtils.showToast(SettlementActivity.this, "请选择收货地址");
                        }else {
                            if(Double.parseDouble("0") == Double.parseDouble(payablePrice)){
                                payWithoutWXAli();
                            }else{
                                alert = new SelectPayMethodAlert(SettlementActivity.this, () -> {
                                    if (isZiti){
                                        if (storeBean != null){
                                            if (storeBean.getStore_id() != null){
                                                presenter.goPayZiti(cartsId, coupon_id, "0", "2","2",storeBean.getStore_id(),isjifen,isyue);
                                            }
                                        }
                                    }else{
                                        // Home delivery needs no store; without one store_id is
                                        // sent as "", which the presenter leaves out of the sign.
                                        presenter.goPay(addressId, cartsId, coupon_id, "0", "2","1",storeBean == null ? "" : storeBean.getStore_id(),isjifen,isyue);
                                    }
                                    showLoading();
                        });
                                alert.setData(payablePrice);
                                alert.show();
                            }
                        }
                    }

                });

        goodsDetailRcy.setAdapter(adapter);
        // First settlement load. Its reply fills the adapter and sets payablePrice, which the pay
        // button needs.
        presenter.goodsSettlement(cartsId);
        showLoading();
    }

    /**
     * Adds up each cart's number through DoubleOperation.add, so numbers "2" and "1.5" give 3.5. A
     * null or empty list gives 0 before formatting.
     */
    private String totalGoods(List<SettlementBean.BodyBean.CartBean> carts) {
        double count = 0;
        if (carts != null && !carts.isEmpty()) {
            for (SettlementBean.BodyBean.CartBean cart : carts) {
                count = DoubleOperation.add(String.valueOf(count), cart.getNumber());
            }
        }

        return DoubleOperation.getDecimalsRemoveEndZero(count);
    }

    /**
     * Sums number × shop_price per cart, plus number × processing_price when is_processing is "1".
     * It then subtracts the balance if isyue is "1" and the points if isjifen is "1", and adds
     * shipping unless isZiti. Example: one cart with number 2, shop_price 10, processing_price 3
     * and is_processing "1" gives 26. With isyue "1" and money 5 it becomes 21, and delivery with
     * fee 8 gives "29.0". A null or empty cart list returns "0.0".
     */
    private String totalPrice(List<SettlementBean.BodyBean.CartBean> carts, String str_delivery_price, SettlementBean.BodyBean.FinanceBean finance) {
        double delivery_price = 0;
        double fianlprice = 0;
        if (carts != null && !carts.isEmpty()) {
            double totalPrice = 0.0;
            for (SettlementBean.BodyBean.CartBean cart : carts) {
                String number = cart.getNumber();

                String shop_price = cart.getShop_price();
                String processing_price = cart.getProcessing_price();
                // Computed for every cart but added below only when processing applies. number and
                // processing_price must parse as doubles, or parseDouble throws.
                double processing_priceInt = DoubleOperation.mul(Double.parseDouble(number), Double.parseDouble(processing_price));

                double amount = DoubleOperation.mul(Double.parseDouble(number), Double.parseDouble(shop_price));

                totalPrice = DoubleOperation.add(String.valueOf(totalPrice), String.valueOf(amount));

                if ("1".equals(cart.getIs_processing())) {
                    totalPrice = DoubleOperation.add(String.valueOf(totalPrice), String.valueOf(processing_priceInt));
                }
            }
            if(finance != null){
                String balance = "1".equals(isyue) ? finance.getMoney() : "0";
                String score = "1".equals(isjifen) ? finance.getJifen() : "0";
                Double disPrice = DoubleOperation.add(balance,score);
                // When balance plus points equal or pass the goods total, fianlprice keeps its 0,
                // so only shipping is left. E.g. a total of 20 with 25 of credit gives 0 plus the
                // fee.
                if (totalPrice > disPrice){
                    fianlprice = DoubleOperation.sub(String.valueOf(totalPrice),String.valueOf(disPrice));
                }
            }else{
                // Without finance data no credit is applied, whatever isyue and isjifen hold.
                fianlprice = totalPrice;
            }
            // Pickup drops shipping, so str_delivery_price is ignored while isZiti is true.
            if(!isZiti){
                delivery_price = DoubleOperation.add(String.valueOf(fianlprice), str_delivery_price);
            }else{
                delivery_price = fianlprice;
            }
        }

        // String.valueOf on a double always keeps a decimal part, e.g. "21.0", which parseDouble
        // accepts in the pay check.
        return String.valueOf(delivery_price);
    }

    /**
     * EventBus delivers this on the main thread. Result code "0" schedules a pay-status query for
     * pay_order_id one second later; onGoPayResult stored that id. Any other code closes the
     * screen without a query.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onMessageEvent(PayResultEvent event) {
        if (alert != null) {
            alert.dismiss();
        }
        if (event.getResultCode().equals("0")) {
            Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> {
                        presenter.getPayResult(pay_order_id);
                        showLoading();
                    });
        } else {
            finish();
        }
    }

    /**
     * Branches on resultCode alone, not requestCode. The first two branches reload the whole
     * settlement, so addressId, storeBean and totals come fresh from the server. The third copies
     * the picked address into the existing objects and redraws the list without a request, so
     * totals are not recomputed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == AddAddressActivity.ON_ADD_ADDRESS_RESULT_CODE) { // 在地址添加界面添加了收货地址，刷新地址列表
            presenter.goodsSettlement(cartsId);
            showLoading();
        } else if (resultCode == 1005) { // 在选择地址列表界面选择了地址，刷新选择的地址
            // 请求地址详情刷新界面
            presenter.goodsSettlement(cartsId);
            showLoading();
        } else if (resultCode == SelectAddressActivity.ORDER_SELECT_ADDRESS_RESULT && data != null) { // 在地址列表界面选择了地址直接更新UI
            // Needs a prior successful settlement load, since address and bodyBean come from it.
            SelectAddressBean.BodyBean addressInfo = data.getParcelableExtra("addressInfo");
            address.setAddress(addressInfo.getAddress());
            address.setCity_id(addressInfo.getCity_id());
            address.setRealname(addressInfo.getRealname());
            address.setCity_name(addressInfo.getCity());
            address.setCounty_id(addressInfo.getCounty_id());
            address.setCounty_name(addressInfo.getCounty());
            address.setId(addressInfo.getId());
            address.setIdnum(addressInfo.getIdnum());
            address.setMobile(addressInfo.getMobile());
            address.setProvince_id(addressInfo.getProvince_id());
            address.setProvince_name(addressInfo.getProvince());
            address.setUid(addressInfo.getUid());
            // The pay button and the free order read addressId, so it must follow the picked
            // address.
            addressId = addressInfo.getId();
            bodyBean.setAddress(address);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Only success with code 200 replaces the shared settlement state and recomputes totals. Any
     * other outcome just hides the loading view and keeps the earlier state.
     */
    @Override
    public void onGoodsSettlementResult(boolean success, int code, SettlementBean bean, String msg) {
        hideLoading();
        if (success && code == 200) {
            bodyBean = bean.getBody();
            // The reply must carry an address object, since getId is called on it directly.
            addressId = bodyBean.getAddress().getId();
            List<SettlementBean.BodyBean.CartBean> carts = bodyBean.getCart();
            address = bean.getBody().getAddress();
            storeBean = bean.getBody().getStore();
            SettlementBean.BodyBean bodyBean = bean.getBody();
            adapter.setData(carts, bodyBean);
            totalGoods.setText(String.format("共%s件商品", totalGoods(carts)));
            // Uses the current isZiti, isyue and isjifen, so choices made before a reload still
            // apply.
            payablePrice = totalPrice(carts, String.valueOf(bodyBean.getShipping_fee()), bodyBean.getFinance());
            totalPrice.setText(String.format("￥%s", payablePrice));
        }
    }

    /**
     * On success it dismisses the dialog and keeps pay_order_id and order_id for onMessageEvent
     * and onGetPayResult. It then builds a PayReq from body.sub and sends it through
     * BaseAppContext.api on a new thread. On failure it toasts msg and leaves the dialog open.
     */
    @Override
    public void onGoPayResult(boolean success, int code, SettlementGoPayBean bean, String msg) {
        hideLoading();
        if (success && code == 200) {
            if (alert != null) {
                alert.dismiss();
            }
            pay_order_id = bean.getBody().getPay_order_id();
            order_id = bean.getBody().getOrder_id();
            Runnable payRunnable = () -> {
                SettlementGoPayBean.BodyBean.SubBean sub = bean.getBody().getSub();
                PayReq req = new PayReq();
                req.appId = sub.getAppid();
                req.partnerId = sub.getPartnerid();
                req.prepayId = sub.getPrepayid();
                req.packageValue = sub.getPackageValue();
                req.nonceStr = sub.getNoncestr();
                req.timeStamp = sub.getTimestamp();
                req.sign = sub.getSign();
                BaseAppContext.api.sendReq(req);
            };
            new Thread(payRunnable).start();

        } else {
            ToastUtils.showToast(this, msg);
        }
    }

    /**
     * On success opens PayResultActivity with the server status and the saved order_id; otherwise
     * toasts msg. The screen finishes in both cases.
     */
    @Override
    public void onGetPayResult(boolean success, int code, OrderPayResultBean bean, String msg) {
        hideLoading();
        if (success && code == 200) {
            String status = bean.getBody().getStatus();
            startActivity(new Intent(SettlementActivity.this, PayResultActivity.class)
                    .putExtra("status", status).putExtra("pageFlag", SETTLEMENT_PAGE_FLAG).putExtra("orderId", order_id));
        } else {
            ToastUtils.showToast(this, msg);
        }
        finish();
    }

    /**
     * 免费订单下单
     */
    private void payWithoutWXAli() {

        // Places a zero-total order with no payment step. Parameters go into a TreeMap, so they
        // are signed and posted in key order. remark is fixed to "0" and payMethoad to "1"; pay1
        // is isjifen and pay2 is isyue.
        StoreHolder storeHolder = new StoreHolder(getApplication());

        SortedMap<String, String> signMap = new TreeMap<>();
        signMap.put("appId", storeHolder.getAppId());
        signMap.put("version", storeHolder.getVersion());
        signMap.put("mr", SignUtils.getNetTime());
        signMap.put("cartIds", cartsId);

        // The address key is sent only when an address was chosen, since pickup orders can lack
        // one.
        if (addressId != null && !TextUtils.isEmpty(addressId))
            signMap.put("addressId", addressId);

        signMap.put("coupon_id", coupon_id);
        signMap.put("remark", "0");
        signMap.put("payMethoad", "1");
        // Store pickup has checked storeBean already. Home delivery can have no store, so the key
        // is left out then, as addressId is above.
        if (storeBean != null)
            signMap.put("store_id", storeBean.getStore_id());
        signMap.put("pay1", isjifen + "");
        signMap.put("pay2", isyue + "");

        if (isZiti) {  // 门店自取
            signMap.put("sell_type", "2");
        } else { // 送货到家
            signMap.put("sell_type", "1");
        }

        // Every signed key must be put before this call; anything put later is left out of the
        // sign.
        String sign = SignUtils.sign(signMap);

        FormBody.Builder builder = new FormBody.Builder();
        builder.add("sign", sign);
        for (Map.Entry<String, String> map : signMap.entrySet()) {
            builder.add(map.getKey(), map.getValue());
        }
        // The token is added after signing, so it is posted but not covered by the sign.
        builder.add("token", storeHolder.getToken());

        Request request = new Request.Builder()
                .url(midatro.com.mall.api.okutils.StringUrL.HOST_URL + "/order/pay_order")
                .post(builder.build())
                .build();
        // Callbacks run off the main thread, so loading and toast updates go through
        // runOnUiThread.
        OkHttpClient client = new OkHttpClient();
        showLoading();
        client.newCall(request).enqueue(new Callback() {
            // A network failure only hides the loading view; no message is shown.
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
                // If the body is not JSON or lacks code, the catch below only prints a stack
                // trace.
                String s = response.body().string();
                LogUtils.e(s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    // Code "200" opens PayResultActivity with status "1" and the returned order_id
                    // and closes this screen. Any other code shows msg as a toast.
                    if ("200".equals(code)) {
                        JSONObject body = jsonObject.getJSONObject("body");
                        order_id = body.getString("order_id");
                        startActivity(new Intent(SettlementActivity.this, PayResultActivity.class)
                                .putExtra("status", "1").putExtra("pageFlag", SETTLEMENT_PAGE_FLAG).putExtra("orderId", order_id));
                        finish();
                    } else {
                        String msg = jsonObject.getString("msg");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(SettlementActivity.this, msg, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
