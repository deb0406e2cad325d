/*
 * Lists cart items with select, quantity, delete and processing controls. Every change is reported
 * through one five-argument callback, and nothing in the adapter edits the data. Each bind rewires
 * the row's listeners with the position and cart item captured at that moment. A row tap instead
 * resolves its item at click time to open the goods detail screen. setData replaces the list and
 * redraws all rows, which refreshes those captured values.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.ShoppingCartListBean;
import midatro.com.mall.customview.AddAndSubtractView;
import midatro.com.mall.utils.DoubleOperation;
import midatro.com.mall.utils.functions.Action5;
import midatro.com.mall.view.activity.GoodsDetailActivity;

/**
 * callBack arguments are the action code, the bound position, the cart id, and two strings. For
 * quantity changes these are the new count and the processing flag. For the processing toggle they
 * are the current count and the new flag.
 */
public class ShoppingCartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int SELECT_GOODS = 1;

    public static final int REDUCE_OR_PLUS_GOODS = 2;

    public static final int DELETE_GOODS = 3;
    public static final int ISPROCESS = 4;

    private Context context;

    private List<ShoppingCartListBean.BodyBean.CartBean> data;

    private Action5<Integer, Integer, String, String, String> callBack;

    public ShoppingCartAdapter(Context context, Action5<Integer, Integer, String, String, String> callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_shopping_cart_view, parent, false));
    }

    public void setData(List<ShoppingCartListBean.BodyBean.CartBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * data is non-null here, because getItemCount returns 0 for a null list, so no row is bound
     * then.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        ShoppingCartListBean.BodyBean.CartBean cartBean = data.get(i);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.goodsName.setText(String.valueOf(cartBean.getGoods_name()));
        viewHolder.goodsPrice.setText(String.valueOf("￥ " + cartBean.getShop_price()));
        viewHolder.inventory.setText(String.format("库存%s件", cartBean.getStocknumber()));
        // The fee text uses the number and processing_price fields, which must be numeric strings
        // for Double.valueOf.
        viewHolder.ratext.setText("加工费:￥"+DoubleOperation.mul(Double.valueOf(cartBean.getNumber()), Double.valueOf(cartBean.getProcessing_price())));
        // The old listener is removed first. Otherwise setChecked on a recycled row would fire
        // ISPROCESS with the previous item's position and id.
        viewHolder.raPaly.setOnCheckedChangeListener(null);
        if ("1".equals(cartBean.getIs_processing())) {
            viewHolder.raPaly.setChecked(true);
        } else {
            viewHolder.raPaly.setChecked(false);
        }
        // Only reports SELECT_GOODS. The icon changes only after the caller flips isSelectGoods
        // and rebinds.
        viewHolder.selectView.setOnClickListener(view -> callBack.call(SELECT_GOODS, i, cartBean.getId(), "", ""));
        if (cartBean.isSelectGoods()) {
            viewHolder.goodsSelect.setBackgroundResource(R.mipmap.ico_goods_select);
        } else {
            viewHolder.goodsSelect.setBackgroundResource(R.mipmap.ico_goods_un_selects);
        }
        viewHolder.goodsSelect.setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(context).load(cartBean.getPic()).into(viewHolder.goodsImg);
        viewHolder.addAndSubtractView.setText(cartBean.getNumber());
        // The count control is limited to 1 through 9999, so deleting an item goes through the
        // delete button instead.
        viewHolder.addAndSubtractView.setMaxOrMin(1, 9999);
        // The new count arrives as text and is sent with "1" or "0" copied from is_processing, so
        // the caller can reprice the row.
        viewHolder.addAndSubtractView.setCallBack(text -> {
            if ("1".equals(cartBean.getIs_processing())) {
                callBack.call(REDUCE_OR_PLUS_GOODS, i, cartBean.getId(), text, "1");
            } else {
                callBack.call(REDUCE_OR_PLUS_GOODS, i, cartBean.getId(), text, "0");
            }
        });
        viewHolder.deleteGoods.setOnClickListener(view -> callBack.call(DELETE_GOODS, i, cartBean.getId(), "", ""));
        // Registered only after setChecked, so only a user toggle reports the new flag, along with
        // the unchanged count.
        viewHolder.raPaly.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                callBack.call(ISPROCESS, i, cartBean.getId(), cartBean.getNumber(), "1");
            } else {
                callBack.call(ISPROCESS, i, cartBean.getId(), cartBean.getNumber(), "0");
            }
        });

    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows.
        if (data == null || data.isEmpty()) return 0;
        return data.size();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        ImageView goodsSelect;
        ImageView goodsImg;
        TextView goodsName;
        TextView goodsPrice;
        AddAndSubtractView addAndSubtractView;
        ImageView deleteGoods;
        View selectView;
        TextView goodsMarketPrice;
        TextView inventory;
        CheckBox raPaly;
        TextView ratext;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            goodsSelect = itemView.findViewById(R.id.img_select_img);
            goodsImg = itemView.findViewById(R.id.img_goods_img);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            addAndSubtractView = itemView.findViewById(R.id.add_sub_view);
            deleteGoods = itemView.findViewById(R.id.img_delete_goods);
            selectView = itemView.findViewById(R.id.view_select_view);
            goodsPrice = itemView.findViewById(R.id.tv_goods_price);
            inventory = itemView.findViewById(R.id.tv_inventory);
            raPaly = itemView.findViewById(R.id.ra_paly);
            ratext = itemView.findViewById(R.id.ra_text);


            // A click listener set once per holder. It reads the position at click time, so it
            // follows the row even after items move.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION occurs while the row is being removed or before layout. Skipping
                    // it keeps data.get from receiving -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    String goodsId = data.get(getAdapterPosition()).getGoods_id();
                    intent.putExtra("goodsId", goodsId);
                    context.startActivity(intent);
                }
            });

        }
    }
}
