/*
 * Shows a list of goods rows with name, sales, stock, formatted price, thumbnail, a special-item
 * marker and a bracketed spec label. setData swaps in the list and redraws it. A tap on a row or
 * on its image passes the goods id to the callback supplied at construction.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.GoodsListBean;
import midatro.com.mall.utils.DoubleOperation;
import midatro.com.mall.utils.functions.Action1;

public class GoodsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GoodsListBean.BodyBean.DataBean> data;
    private Context context;
    /**
     * Receives the goods id of the tapped row.
     */
    private Action1<String> callBack;


    public GoodsListAdapter(Context context,Action1<String>callBack) {
        this.context = context;
        this.callBack=callBack;
    }

    /**
     * The list is held by reference and all rows are redrawn.
     */
    public void setData(List<GoodsListBean.BodyBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_list_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        GoodsListBean.BodyBean.DataBean goods = data.get(i);
        ((ViewHolder) viewHolder).goodsName.setText(String.valueOf(goods.getGoods_name()));
        ((ViewHolder) viewHolder).saleCount.setText(String.valueOf("已售" + goods.getSales_count() + "笔"));
        ((ViewHolder) viewHolder).inventory.setText(String.valueOf("库存" + goods.getGoods_number() + "件"));
        String price=goods.getShop_price();
        // The price string is parsed as a double before formatting, so a non-numeric price makes
        // parseDouble throw NumberFormatException.
        price=DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(price));
        ((ViewHolder) viewHolder).goodsPrice.setText(String.valueOf("￥ " + price));
        String url=goods.getThumb_docid();
        RequestOptions options=new RequestOptions();

        // Only the exact string "1" shows the marker. The comparison is null-safe.
        if ("1".equals(goods.getIs_special())){
            ((ViewHolder) viewHolder).imageViewrepos.setVisibility(View.VISIBLE);
        }else {
            ((ViewHolder) viewHolder).imageViewrepos.setVisibility(View.GONE);
        }
         // Scales the thumbnail to fit inside the view without cropping.
         options.centerInside();
        Glide.with(context)
                .load(url)
                .apply(options)
                .into(((ViewHolder) viewHolder).goodsImg);

        ((ViewHolder) viewHolder).goodsImg.setOnClickListener(view -> callBack.call(data.get(i).getGoods_id()));
        // The label is hidden for a null spec, an empty spec or the "1件装" value. Any other spec X
        // is shown as "[X]".
        if (goods.getSpecName()==null||"1件装".equals(goods.getSpecName())||"".equals(goods.getSpecName())){
            ((ViewHolder) viewHolder).tvspacename.setVisibility(View.GONE);
            ((ViewHolder) viewHolder).tvspacename.setText("");
        }else {
            ((ViewHolder) viewHolder).tvspacename.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).tvspacename.setText("["+goods.getSpecName()+"]");
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return (data != null && !data.isEmpty()) ? data.size() : 0;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg,imageViewrepos;
        TextView goodsName, goodsPrice, marketPrice, discount, saveMoney, saleCount, inventory,tvspacename;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.img_goods_img);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            saleCount = itemView.findViewById(R.id.tv_sell_num);
            inventory = itemView.findViewById(R.id.tv_inventory);
            goodsPrice = itemView.findViewById(R.id.tv_goods_price_v);
            imageViewrepos=itemView.findViewById(R.id.img_repos);
            tvspacename=itemView.findViewById(R.id.tv_specName);
            itemView.setOnClickListener(v -> {
                // Ignores taps while the row has no adapter position, for example during removal,
                // so data.get is never given -1.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                callBack.call(data.get(getAdapterPosition()).getGoods_id());
            });
        }
    }
}
