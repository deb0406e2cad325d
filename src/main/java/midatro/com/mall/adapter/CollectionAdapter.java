/*
 * Lists collected goods with price, sales, stock and a special-offer mark. Tapping a row opens the
 * goods detail screen, and pressing its delete icon reports the row's id through the callback.
 * setData replaces the list and the page type together, and only page type 10001 shows the delete
 * icon. Prices arrive as strings and are formatted through DoubleOperation.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.content.Intent;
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
import midatro.com.mall.bean.CollectionBean;
import midatro.com.mall.utils.DoubleOperation;
import midatro.com.mall.utils.functions.Action1;
import midatro.com.mall.view.activity.GoodsDetailActivity;

public class CollectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CollectionBean.BodyBean.DataBean> data;
    private Action1<String> callBack;
    /**
     * Page mode from setData; 10001 is the only value that reveals the delete icon.
     */
    private int pageType;

    public CollectionAdapter(Context context, Action1<String> callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collection_view, parent, false));
    }

    public void setData(List<CollectionBean.BodyBean.DataBean> data, int pageType) {
        this.pageType = pageType;
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CollectionBean.BodyBean.DataBean itemBean = data.get(position);
        String shopPrice = itemBean.getShop_price();
        String marketPrice = itemBean.getMarket_price();
        DoubleOperation.getDecimalsRemoveEndZero(DoubleOperation.sub(marketPrice, shopPrice));
        // Double.parseDouble throws on a non-numeric price string and on null, so each item must
        // carry a parseable shop_price.
        String formatPrice = DoubleOperation.getDecimalsRemoveEndZero(Double.parseDouble(shopPrice));
        ((ViewHolder) holder).goodsPrice.setText(String.valueOf("￥" + formatPrice));
        ((ViewHolder) holder).goodsName.setText(String.valueOf(itemBean.getGoods_name()));
        ((ViewHolder) holder).sellNum.setText(String.format("已售%s笔", itemBean.getSales_count()));
        ((ViewHolder) holder).inventory.setText(String.format("库存%s件", itemBean.getGoods_number()));
        // Only the string "1" shows the special mark; setting GONE otherwise resets recycled rows.
        if ("1".equals(itemBean.getIs_special())) {
            ((ViewHolder) holder).repos.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).repos.setVisibility(View.GONE);
        }
        RequestOptions options = new RequestOptions();
        options.centerInside();
        Glide.with(context).load(itemBean.getThumb_pic()).apply(options).into(((ViewHolder) holder).goodsImg);
        ((ViewHolder) holder).deleteGoods.setOnClickListener(view -> {
            callBack.call(itemBean.getId());
        });
        // Visibility is set on every bind, so a recycled row never keeps a delete icon from
        // another page type.
        if (pageType == 10001) {
            ((ViewHolder) holder).deleteGoods.setVisibility(View.VISIBLE);
        } else {
            ((ViewHolder) holder).deleteGoods.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Gives zero for both a null and an empty list, so binding never sees a missing list.
        return data != null && !data.isEmpty() ? data.size() : 0;
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView discount;
        TextView goodsMarketPrice;
        TextView saveMoney;
        ImageView goodsImg;
        TextView goodsName;
        TextView goodsPrice;
        TextView sellNum;
        TextView inventory;
        ImageView deleteGoods;
        ImageView repos;
        TextView tvspecName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.img_goods_img);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            goodsPrice = itemView.findViewById(R.id.tv_goods_price_v);
            sellNum = itemView.findViewById(R.id.tv_sell_num);
            inventory = itemView.findViewById(R.id.tv_inventory);
            deleteGoods = itemView.findViewById(R.id.img_delete);
            repos = itemView.findViewById(R.id.img_repos);
            tvspecName =itemView.findViewById(R.id.tv_specName);
            // Tapping a row opens GoodsDetailActivity with the goods_id under the extra key
            // goodsId. The NO_POSITION check skips taps on a row that is being removed or not yet
            // laid out after a refresh.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    Intent intent = new Intent(context, GoodsDetailActivity.class);
                    intent.putExtra("goodsId",data.get(getAdapterPosition()).getGoods_id());
                    context.startActivity(intent);
                }
            });
        }
    }

}
