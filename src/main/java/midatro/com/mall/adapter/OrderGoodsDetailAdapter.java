/*
 * Lists the goods of one order in a RecyclerView, one row per item, each with picture, name,
 * price, quantity and an optional processing fee. setData swaps in the list and redraws; a null
 * list shows no rows. Each row has at most one button, which offers logistics viewing for
 * qualifying items and passes VIEW_LOGISTICS_INFORMATION with the item's rec id to the callback.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.CommonOrderBean;
import midatro.com.mall.utils.functions.Action2;

public class OrderGoodsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context context;
    private List<CommonOrderBean.BodyBean.ItemsBean.OrderGoodsBean> data;

    private Action2<Integer,String> callBack;
    /*查看物流*/
    public final static int VIEW_LOGISTICS_INFORMATION = 1001;

    /**
     * Package-private, so only classes in this package can create it; callBack receives the action
     * code and the item's rec id.
     */
    OrderGoodsDetailAdapter(Context context, Action2<Integer,String> callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public void setData(List<CommonOrderBean.BodyBean.ItemsBean.OrderGoodsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // There is only one row layout, so the view type argument is ignored.
        return new ViewHolder(LayoutInflater.from(context)
                .inflate(R.layout.view_order_goods_detail_v,viewGroup,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Positions map straight onto list indices, with no header or footer rows.
        CommonOrderBean.BodyBean.ItemsBean.OrderGoodsBean goodsBean = data.get(i);

        Glide.with(context).load(goodsBean.getPic_url()).into(((ViewHolder) viewHolder).goodsImg);

        ((ViewHolder) viewHolder).textProce.setText("加工费:￥"+goodsBean.getProcessing_price());
        // The processing-fee text is always set, but the line is shown only when is_processing is
        // "1".
        if("1".equals(goodsBean.getIs_processing())){
            ((ViewHolder) viewHolder).textProce.setVisibility(View.VISIBLE);
        }else{
            ((ViewHolder) viewHolder).textProce.setVisibility(View.GONE);
        }

        ((ViewHolder) viewHolder).goodsName.setText(String.valueOf(goodsBean.getGoods_name()));
        ((ViewHolder) viewHolder).goodsPrice.setText(String.valueOf("￥ "+goodsBean.getGoods_price()));
        ((ViewHolder) viewHolder).goodsNum.setText(String.valueOf("X"+goodsBean.getGoods_number()));
        // The button shows when shipping status is "1", or when shipping status is "7" and return
        // status is "2"; every other combination hides it. Because btnContainer is a
        // ConstraintLayout Group, setting its visibility applies to every view it references in
        // the layout.
        if(!goodsBean.getShipping_status().equals("1") && !(goodsBean.getShipping_status().equals("7") && goodsBean.getReturn_goods_status().equals("2"))){
            ((ViewHolder) viewHolder).btnContainer.setVisibility(View.GONE);
        }else{
            ((ViewHolder) viewHolder).btnContainer.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).commonBtn.setText("查看物流");
            ((ViewHolder) viewHolder).commonBtn.setOnClickListener(view -> callBack.call(VIEW_LOGISTICS_INFORMATION,goodsBean.getRec_id()));
        }

    }

    @Override
    public int getItemCount() {
        // A null list, before setData is called or after it is passed null, gives zero rows.
        return data == null? 0 : data.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder{

        ImageView goodsImg;
        TextView textProce;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsNum;
        TextView commonBtn;
        /**
         * Group, not a plain container, so one visibility call controls all the views it
         * references.
         */
        Group btnContainer;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.img_goods_img);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            goodsPrice = itemView.findViewById(R.id.tv_goods_price);
            goodsNum = itemView.findViewById(R.id.tv_goods_num);
            commonBtn = itemView.findViewById(R.id.btn_common_btn);
            btnContainer = itemView.findViewById(R.id.grp_goods_btn_container);
            textProce = itemView.findViewById(R.id.tv_processing);
        }
    }
}
