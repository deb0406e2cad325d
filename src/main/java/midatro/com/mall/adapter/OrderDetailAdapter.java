/*
 * Shows one order's detail as a RecyclerView list: a header row with order number, status, time
 * and delivery or store contact, one row per ordered item, and a footer row with item count,
 * freight and amount paid. setDetailBean stores the order and its goods list and refreshes the
 * view. getItemCount and getItemViewType derive the row layout from that list, so no rows appear
 * until setDetailBean has been called. Each item row picks one action button from the order,
 * return and refund statuses, and a tap on an enabled button is passed to the callback with an
 * action code and the item's rec id.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.OrderDetailBean;
import midatro.com.mall.utils.functions.Action2;

public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder: position 0 is
     * the header, the position right after the last item is the footer, and every position between
     * is an item row.
     */
    private static final int ITEM_HEAD = 1;

    private static final int ITEM_CENTER = 2;

    private static final int ITEM_BOTTOM = 3;
    //填写退货信息
    public static final int WRITE_RETURN_INFO = 5;
    //申请退货
    public static final int RETURN_GOODS = 4;

    //退款
    public static final int RETURN_MONEY = 6;

    private Context context;

    /**
     * Whole order; its body supplies the header and footer text and the order-level statuses read
     * while binding item rows.
     */
    private OrderDetailBean detailBean;
    /**
     * Goods list taken from the body; while null the list shows no rows, and its size fixes where
     * the footer sits.
     */
    private List<OrderDetailBean.BodyBean.OrderGoodsBean> order_goods;

    /**
     * Receives RETURN_GOODS, WRITE_RETURN_INFO or RETURN_MONEY together with the tapped item's rec
     * id; the adapter itself does nothing else on a tap.
     */
    private Action2<Integer,String> callBack;


    public OrderDetailAdapter(Context context, Action2<Integer,String> callBack) {
        this.context = context;
        this.callBack = callBack;

    }

    /**
     * Expects a bean with a non-null body, since getBody() is dereferenced directly; replaces both
     * fields and redraws every row.
     */
    public void setDetailBean(OrderDetailBean detailBean) {
        this.detailBean = detailBean;
        order_goods = detailBean.getBody().getOrder_goods();
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Any type other than head or center builds a footer holder, so the three codes map
        // one-to-one onto the three layouts.
        if(viewType == ITEM_HEAD){
            return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail_head_view,viewGroup,false));
        }else if(viewType == ITEM_CENTER){
            return new ItemHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail_center_view,viewGroup,false));
        }else{
            return new BottomHolder(LayoutInflater.from(context).inflate(R.layout.item_order_detail_bottom_view,viewGroup,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if(getItemViewType(i) == ITEM_HEAD){
            OrderDetailBean.BodyBean bodyBean = detailBean.getBody();
            HeadHolder holder = (HeadHolder) viewHolder;

            holder.orderNum.setText(String.format("订单编号%s",bodyBean.getOrder_sn()));
            holder.orderStatus.setText(String.format("状态:%s",bodyBean.getStatusCn()));
            // add_time is read as seconds since the epoch and multiplied by 1000 for Date's
            // milliseconds, e.g. "1500000000" becomes 1500000000000 ms; a non-numeric value throws
            // NumberFormatException. The text uses the device's default time zone.
            String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new
                    Date(Long.parseLong(bodyBean.getAdd_time()) * 1000));
            holder.orderTime.setText(String.format("时间:%s",time));
            // Sell type "1" shows the buyer's consignee, phone and shipping address; any other
            // value, null included, reuses the same three views for the store name, store phone
            // and store address.
            if("1".equals(bodyBean.getSell_type())){
                holder.consignee.setText(String.format("收货人:%s",bodyBean.getConsignee()));
                holder.mobile.setText(String.format("电话:%s",bodyBean.getMobile()));
                holder.address.setText(String.format("地址:%s",bodyBean.getShipping_address()));
            }else{
                holder.consignee.setText("门店："+bodyBean.getStore_name());
                holder.mobile.setText("联系电话："+bodyBean.getLink_phone());
                holder.address.setText("地址："+bodyBean.getStore_address());
            }
        }else if(getItemViewType(i) == ITEM_CENTER){
            OrderDetailBean.BodyBean bodyBean = detailBean.getBody();
            // With an empty list no position maps to an item row (the count is 2 and position 1 is
            // the footer), so item rows only exist when the list has entries.
            if(order_goods != null && !order_goods.isEmpty()){
                // Item rows start at position 1 because the header takes 0, so position 3 reads
                // order_goods.get(2).
                OrderDetailBean.BodyBean.OrderGoodsBean goodsBean = order_goods.get(i - 1);
                Glide.with(context).load(goodsBean.getPic_url()).into(((ItemHolder) viewHolder).goodsImg);
                ((ItemHolder) viewHolder).goodsName.setText(String.valueOf(goodsBean.getGoods_name()));
                ((ItemHolder) viewHolder).goodsPrice.setText(String.valueOf("￥"+goodsBean.getGoods_price()));
                ((ItemHolder) viewHolder).goodsNum.setText(String.valueOf("X"+goodsBean.getGoods_number()));

                ((ItemHolder) viewHolder).tvProce.setText("加工费:￥"+goodsBean.getProcessing_price());

                // The processing-fee text is always set, but the line is shown only when
                // is_processing is "1".
                if("1".equals(goodsBean.getIs_processing())){
                    ((ItemHolder) viewHolder).tvProce.setVisibility(View.VISIBLE);
                }else{
                    ((ItemHolder) viewHolder).tvProce.setVisibility(View.GONE);
                }


                // The button state comes from the first matching branch below: order status first,
                // then the return-goods status 0 to 7, then the refund status, and if nothing
                // matches the button is hidden. Each branch sets visibility again because holders
                // are recycled and would otherwise keep the previous row's button.
                String order_status = bodyBean.getOrder_status();
                String return_goods_status =goodsBean.getReturn_goods_status();
                String refund_status = goodsBean.getRefund_status();//  0-申请退款,1-待审核,2-审核通过待退款,3-已退款
                String pay_status = bodyBean.getPay_status();
                // An empty pay status is taken as "0", so the Integer.parseInt in the refund
                // branch gets a number and the refund button stays off.
                if(TextUtils.isEmpty(pay_status)){
                    pay_status = "0";
                }
                // The refund button needs refund status "0" or "5", a pay status above 0 and an
                // empty shipping id, and no earlier return branch may have matched. For example,
                // refund "0", pay "1", no shipping id and return status "0" skip the return branch
                // (no shipping id) and offer a refund.
                String shiping_id = goodsBean.getShipping_id();
                // Order statuses 7, 8 and 0 hide the button before any return or refund status is
                // looked at. In the next test && binds tighter than ||, so return status "7"
                // offers a return with or without a shipping id, while "0" offers it only when a
                // shipping id is present.
                if(order_status.equals("7") || order_status.equals("8") || order_status.equals("0")){
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.GONE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.GONE);
                    ((ItemHolder) viewHolder).commonBtn.setEnabled(false);
                    ((ItemHolder) viewHolder).commonBtn.setClickable(false);
                }else if(!TextUtils.isEmpty(goodsBean.getShipping_id()) && return_goods_status.equals("0") || return_goods_status.equals("7")){
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setText("申请退货");
                    ((ItemHolder) viewHolder).commonBtn.setEnabled(true);
                    ((ItemHolder) viewHolder).commonBtn.setClickable(true);
                    ((ItemHolder) viewHolder).commonBtn.setOnClickListener(view -> callBack.call(RETURN_GOODS,goodsBean.getRec_id()));
                }else if(return_goods_status.equals("1")){
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setText("等待退货审核");
                    ((ItemHolder) viewHolder).commonBtn.setEnabled(false);
                    ((ItemHolder) viewHolder).commonBtn.setClickable(false);
                }
                else if(return_goods_status.equals("2")){
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setText("填写退货信息");
                    ((ItemHolder) viewHolder).commonBtn.setEnabled(true);
                    ((ItemHolder) viewHolder).commonBtn.setClickable(true);
                    ((ItemHolder) viewHolder).commonBtn.setOnClickListener(view -> callBack.call(WRITE_RETURN_INFO,goodsBean.getRec_id()));
                }
                else if(return_goods_status.equals("3")){
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setText("待收货待退款");
                    ((ItemHolder) viewHolder).commonBtn.setEnabled(false);
                    ((ItemHolder) viewHolder).commonBtn.setClickable(false);
                }
                else if(return_goods_status.equals("4")){
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setText("已收货待退款");
                    ((ItemHolder) viewHolder).commonBtn.setEnabled(false);
                    ((ItemHolder) viewHolder).commonBtn.setClickable(false);
                }
                else if(return_goods_status.equals("5")){
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setText("已退款");
                    ((ItemHolder) viewHolder).commonBtn.setEnabled(false);
                    ((ItemHolder) viewHolder).commonBtn.setClickable(false);
                }
                else if(return_goods_status.equals("6")){
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setText("退款失败");
                    ((ItemHolder) viewHolder).commonBtn.setEnabled(false);
                    ((ItemHolder) viewHolder).commonBtn.setClickable(false);
                }

                else if((refund_status.equals("0") ||
                        refund_status.equals("5")) && Integer.parseInt(pay_status) > 0 && TextUtils.isEmpty(shiping_id)){
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setText("申请退款");
                    ((ItemHolder) viewHolder).commonBtn.setEnabled(true);
                    ((ItemHolder) viewHolder).commonBtn.setClickable(true);
                    ((ItemHolder) viewHolder).commonBtn.setOnClickListener(view -> callBack.call(RETURN_MONEY,goodsBean.getRec_id()));
                }
                else if(refund_status.equals("1")){
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setText("等待退款审核");
                    ((ItemHolder) viewHolder).commonBtn.setEnabled(false);
                    ((ItemHolder) viewHolder).commonBtn.setClickable(false);
                }
                else if(refund_status.equals("2")){
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setText("审核通过待退款");
                    ((ItemHolder) viewHolder).commonBtn.setEnabled(false);
                    ((ItemHolder) viewHolder).commonBtn.setClickable(false);
                }
                else if(refund_status.equals("3")){
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.VISIBLE);
                    ((ItemHolder) viewHolder).commonBtn.setText("已退款");
                    ((ItemHolder) viewHolder).commonBtn.setEnabled(false);
                    ((ItemHolder) viewHolder).commonBtn.setClickable(false);
                }
                else{
                    ((ItemHolder) viewHolder).btnContainer.setVisibility(View.GONE);
                    ((ItemHolder) viewHolder).commonBtn.setVisibility(View.GONE);
                }

            }
        }else {
            // The footer reads the shipping fee and pay fee from the body; the item count is
            // written only for a non-empty list, so with an empty list that view keeps whatever
            // text it already had.
            OrderDetailBean.BodyBean bodyBean = detailBean.getBody();
            if(order_goods != null && !order_goods.isEmpty()){
                ((BottomHolder) viewHolder).goodsTotalNum.setText(
                        String.format("共%s件商品",order_goods.size()));
            }
            ((BottomHolder) viewHolder).theFreight.setText(String.format("运费:%s",bodyBean.getShipping_fee()));
            ((BottomHolder) viewHolder).totalPrice.setText(String.format("合计:￥%s",bodyBean.getPay_fee()));
        }

    }

    @Override
    public int getItemCount() {
        // Adds two rows for header and footer, e.g. 3 goods give 5 rows: header 0, items 1 to 3,
        // footer 4; a null list shows nothing, header included.
        return order_goods == null? 0 : order_goods.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0){
            return ITEM_HEAD;
        }else if(order_goods!= null && position == order_goods.size() + 1){
            return ITEM_BOTTOM;
        }
        else
            return ITEM_CENTER;

    }
    /**
     * Holds the header's six text views, looked up once when the holder is created.
     */
    private class HeadHolder extends RecyclerView.ViewHolder{

        TextView orderNum;
        TextView orderStatus;
        TextView orderTime;
        TextView consignee;
        TextView mobile;
        TextView address;

        private HeadHolder(@NonNull View itemView) {
            super(itemView);
            orderNum = itemView.findViewById(R.id.tv_order_num);
            orderStatus = itemView.findViewById(R.id.tv_status);
            orderTime = itemView.findViewById(R.id.tv_order_time);
            consignee = itemView.findViewById(R.id.tv_the_consignee);
            mobile = itemView.findViewById(R.id.tv_mobile);
            address = itemView.findViewById(R.id.tv_address);
        }
    }

    /**
     * Item row views; btnContainer and commonBtn are toggled together by the status branches, and
     * tvProce is the processing-fee line.
     */
    private class ItemHolder extends RecyclerView.ViewHolder{

        ImageView goodsImg;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsNum;
        TextView commonBtn;
        View btnContainer;

        TextView tvProce;

        private ItemHolder(@NonNull View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.img_goods_img);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            goodsPrice = itemView.findViewById(R.id.tv_goods_price);
            goodsNum = itemView.findViewById(R.id.tv_goods_num);
            btnContainer = itemView.findViewById(R.id.grp_goods_btn_container);
            commonBtn = itemView.findViewById(R.id.btn_common_btn);
            tvProce = itemView.findViewById(R.id.tv_processing);
        }
    }

    /**
     * Footer views for item count, freight and total.
     */
    private class BottomHolder extends RecyclerView.ViewHolder{

        TextView goodsTotalNum;

        TextView theFreight;

        TextView totalPrice;

        private BottomHolder(@NonNull View itemView) {
            super(itemView);
            goodsTotalNum = itemView.findViewById(R.id.tv_total_goods);
            theFreight = itemView.findViewById(R.id.tv_the_freight);
            totalPrice = itemView.findViewById(R.id.tv_total_price);
        }
    }

}
