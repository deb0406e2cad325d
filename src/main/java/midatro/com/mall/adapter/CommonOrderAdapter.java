/*
 * Renders order cards showing number, status, time, delivery or pick-up details, totals, a nested
 * list of the order's goods, and action buttons chosen by order status. Button taps and card taps
 * go to callBack as one of the action codes plus the order id. A logistics tap in the nested goods
 * list goes to logisticsCallBack with the order id. One shared alert, created in the constructor
 * with its cancel button hidden, shows the pick-up code for pick-up orders.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.alert.CommonErrorAlert;
import midatro.com.mall.bean.CommonOrderBean;
import midatro.com.mall.utils.functions.Action2;

/**
 * 通用订单列表适配器
 */
public class CommonOrderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CommonOrderBean.BodyBean.ItemsBean> items;
    /**
     * Holds only the nested adapter created by the latest bind. Each card gets its own instance,
     * and this field is overwritten on every bind.
     */
    private OrderGoodsDetailAdapter adapter;
    private Action2<Integer, String> callBack;
    private Action2<String, String> logisticsCallBack;
    /**
     * Action codes passed as the first argument of callBack; ORDER_DETAIL comes from tapping the
     * card itself.
     */
    public static final int ORDER_DETAIL = 1; // 订单详情
    public static final int CANCEL_ORDER = 2; // 取消订单
    public static final int PAY_ORDER = 3; // 付款订单
    public static final int CONFIRM_TAKE_GOODS = 4; // 确认收货

    /**
     * Shared by every card; each tap on a pick-up code button rewrites the alert's text before
     * showing it.
     */
    private CommonErrorAlert commonErrorAlert;

    public CommonOrderAdapter(Context context, Action2<Integer, String> callBack, Action2<String, String> logisticsCallBack) {
        this.context = context;
        this.callBack = callBack;
        this.logisticsCallBack = logisticsCallBack;
        commonErrorAlert = new CommonErrorAlert(context);
        commonErrorAlert.setCommonCancelBtnGone(true);
    }

    public void setData(List<CommonOrderBean.BodyBean.ItemsBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_common_order_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (items != null) {
            // order_goods must be non-null here, since it feeds the nested adapter and its size is
            // shown as the goods count.
            CommonOrderBean.BodyBean.ItemsBean itemsBean = items.get(position);
            List<CommonOrderBean.BodyBean.ItemsBean.OrderGoodsBean> order_goods
                    = itemsBean.getOrder_goods();
            ((ViewHolder) holder).orderNum.setText(String.valueOf("订单编号:" + itemsBean.getOrder_sn()));
            ((ViewHolder) holder).status.setText(String.valueOf("状态:" + itemsBean.getStatusCn()));
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // add_time is read as seconds since the epoch and scaled to milliseconds, so
            // "1600000000" becomes 1600000000000 ms. A non-numeric value throws
            // NumberFormatException. The formatter uses the device's default time zone.
            String time = formatter.format(new Date(Long.parseLong(itemsBean.getAdd_time()) * 1000L));
            ((ViewHolder) holder).time.setText(String.valueOf("时间:" + time));
            ((ViewHolder) holder).pickUpCodeBtn.setVisibility(View.GONE);
            // The pick-up code button was hidden just above, so only status 14 reveals it. Any
            // sell_type other than the string "1", including null, is treated as store pick-up,
            // and the store name, phone and address replace the consignee details.
            if (!"1".equals(itemsBean.getSell_type())) {
                ((ViewHolder) holder).pickUpLabel.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).theConsignee.setText(String.valueOf("门店:" + itemsBean.getStore_name()));
                ((ViewHolder) holder).mobile.setText(String.valueOf("联系电话:" + itemsBean.getLink_phone()));
                ((ViewHolder) holder).address.setText(String.valueOf("地址:" + itemsBean.getStore_address()));
                ((ViewHolder) holder).pickUpCodeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The alert text is set on each tap from the order captured at bind time,
                        // because one alert serves all cards.
                        if (commonErrorAlert != null) {
                            commonErrorAlert.setTips("自提码：" + itemsBean.getStore_code());
                            commonErrorAlert.show();
                        }

                    }
                });
            } else {
                ((ViewHolder) holder).pickUpLabel.setVisibility(View.GONE);
                ((ViewHolder) holder).theConsignee.setText(String.valueOf("收货人:" + itemsBean.getConsignee()));
                ((ViewHolder) holder).mobile.setText(String.valueOf("电话:" + itemsBean.getMobile()));
                ((ViewHolder) holder).address.setText(String.valueOf("地址:" + itemsBean.getShipping_address()));
            }
            ((ViewHolder) holder).totalGoods.setText(String.format("共%s件商品", itemsBean.getOrder_goods().size()));
            ((ViewHolder) holder).theFreight.setText(String.valueOf("运费:￥" + itemsBean.getShipping_fee()));
            ((ViewHolder) holder).totalPrice.setText(String.valueOf("合计:￥" + itemsBean.getPay_fee()));
            // Status selects the buttons: 7 shows a single confirm-receipt button, 1 shows cancel
            // and pay, 14 shows only the pick-up code button, and any other status hides the
            // button group. Each branch sets every button's visibility, so recycled cards don't
            // keep another order's buttons.
            if (itemsBean.getStatus() == 7) { // 待确认收货
                ((ViewHolder) holder).bottomBtnGrp.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).commonBtnTow.setVisibility(View.GONE);
                ((ViewHolder) holder).commonBtn.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).commonBtn.setText("确认收货");
                ((ViewHolder) holder).commonBtn.setOnClickListener(v -> {
                    callBack.call(CONFIRM_TAKE_GOODS, itemsBean.getOrder_id());
                });
            } else if (itemsBean.getStatus() == 1) { // 待付款
                ((ViewHolder) holder).bottomBtnGrp.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).commonBtnTow.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).commonBtn.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).commonBtnTow.setText("取消订单");
                ((ViewHolder) holder).commonBtn.setText("付款");
                ((ViewHolder) holder).commonBtnTow.setOnClickListener(v -> {
                    callBack.call(CANCEL_ORDER, itemsBean.getOrder_id());
                });
                ((ViewHolder) holder).commonBtn.setOnClickListener(v -> {
                    callBack.call(PAY_ORDER, itemsBean.getOrder_id());
                });
            } else if (itemsBean.getStatus() == 14) { // 显示自提码
                ((ViewHolder) holder).pickUpCodeBtn.setVisibility(View.VISIBLE);
                ((ViewHolder) holder).bottomBtnGrp.setVisibility(View.GONE);
                ((ViewHolder) holder).commonBtnTow.setVisibility(View.GONE);
                ((ViewHolder) holder).commonBtn.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).bottomBtnGrp.setVisibility(View.GONE);
                ((ViewHolder) holder).commonBtnTow.setVisibility(View.GONE);
                ((ViewHolder) holder).commonBtn.setVisibility(View.GONE);
            }
            // Vertical scrolling is turned off so the nested goods list does not scroll on its own
            // inside the outer list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            // A new nested adapter is made on each bind. Its callback ignores the integer argument
            // and passes the string it receives, together with this order's id, to
            // logisticsCallBack.
            adapter = new OrderGoodsDetailAdapter(context, (integer, s) -> {
                // 查看物流
                logisticsCallBack.call(s, itemsBean.getOrder_id());
            });
            ((ViewHolder) holder).goodsContainer.setLayoutManager(layoutManager);
            adapter.setData(order_goods);
            ((ViewHolder) holder).goodsContainer.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so binding only runs once setData has supplied items.
        return items == null ? 0 : items.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView orderNum;
        TextView status;
        TextView time;
        TextView theConsignee;
        TextView mobile;
        TextView address;
        RecyclerView goodsContainer;
        TextView totalGoods;
        TextView theFreight;
        TextView totalPrice;
        View bottomBtnGrp;
        TextView commonBtn;
        TextView commonBtnTow;
        TextView pickUpLabel;
        TextView pickUpCodeBtn;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            orderNum = itemView.findViewById(R.id.tv_order_num);
            status = itemView.findViewById(R.id.tv_status);
            time = itemView.findViewById(R.id.tv_order_time);
            theConsignee = itemView.findViewById(R.id.tv_the_consignee);
            mobile = itemView.findViewById(R.id.tv_mobile);
            address = itemView.findViewById(R.id.tv_address);
            goodsContainer = itemView.findViewById(R.id.lyt_goods_container);
            totalGoods = itemView.findViewById(R.id.tv_total_goods);
            theFreight = itemView.findViewById(R.id.tv_the_freight);
            totalPrice = itemView.findViewById(R.id.tv_total_price);
            bottomBtnGrp = itemView.findViewById(R.id.grp_bottom_container);
            commonBtn = itemView.findViewById(R.id.btn_common_confirm);
            commonBtnTow = itemView.findViewById(R.id.btn_common_confirm_tow);
            pickUpLabel = itemView.findViewById(R.id.tv_ztws);
            pickUpCodeBtn = itemView.findViewById(R.id.tv_getma);
            // Card taps report ORDER_DETAIL with the order id read at tap time, and NO_POSITION is
            // skipped for rows being removed or awaiting layout.
            itemView.setOnClickListener(v -> {
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                callBack.call(ORDER_DETAIL, items.get(getAdapterPosition()).getOrder_id());
            });
        }
    }
}
