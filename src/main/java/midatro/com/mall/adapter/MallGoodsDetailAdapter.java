/*
 * Shows a goods category page. Row 0 is a header with a banner and the type name, and each later
 * row is one goods entry whose container tap reports its index and goods id to the callback.
 * setBannerData and showBanner only store state, while setDetailData stores the goods and type
 * name and then refreshes; the header picks up the banner images and visibility at that point.
 * Goods row p reads data entry p - 1.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.MallBannersbeans;
import midatro.com.mall.bean.MallGoodsDetailListBean;
import midatro.com.mall.entity.GlideImageLoaderEntity;
import midatro.com.mall.utils.DoubleOperation;
import midatro.com.mall.utils.functions.Action2;

public class MallGoodsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int HEAD_VIEW = 1;
    private static final int ITEM_VIEW = 2;
    /**
     * Banner URLs, rebuilt from the banner beans on every setBannerData call.
     */
    private List<String> images = new ArrayList<>();
    private Context context;
    private Action2<Integer, String> callBack;
    private List<MallBannersbeans.BodyBean> bannerslist;
    private List<MallGoodsDetailListBean.BodyBean.DataBean> data;
    private boolean showBanner;
    private String typeName;

    public MallGoodsDetailAdapter(Context context, Action2<Integer, String> callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    public List<MallGoodsDetailListBean.BodyBean.DataBean> getData() {
        return data;
    }

    /**
     * Clears and refills images without notifying. A null list throws NullPointerException in the
     * loop, and an empty list leaves the banner with no images.
     */
    public void setBannerData(List<MallBannersbeans.BodyBean> bannerslist) {
        this.bannerslist = bannerslist;
        if (images != null) {
            images.clear();
        }
        for (MallBannersbeans.BodyBean bodyBean : bannerslist) {
            images.add(bodyBean.getPic_url());
        }
    }

    /**
     * The type name arrives with the goods list, so the header title and the rows refresh
     * together.
     */
    public void setDetailData(List<MallGoodsDetailListBean.BodyBean.DataBean> data, String typeName) {
        this.data = data;
        this.typeName = typeName;
        notifyDataSetChanged();
    }

    /**
     * Stored only; it takes effect on the next header bind.
     */
    public void showBanner(boolean isShow) {
        this.showBanner = isShow;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == HEAD_VIEW) {
            return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_detail_head_view, viewGroup, false));
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_goods_detail_view, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerHolder, int i) {
        int itemViewType = getItemViewType(i);
        if (itemViewType == ITEM_VIEW) {
            MallGoodsDetailListBean.BodyBean.DataBean dataBean = data.get(i - 1);
            ViewHolder holder = ((ViewHolder) recyclerHolder);
            holder.goodsName.setText(String.valueOf(dataBean.getGoods_name()));
            String marketPrice = dataBean.getMarket_price();
            String shop_price = dataBean.getShop_price();
            DoubleOperation.sub(marketPrice, shop_price);
            holder.sellNum.setText(String.valueOf("已售" + dataBean.getSales_count() + "笔"));
            holder.inventory.setText(String.valueOf("库存" + dataBean.getGoods_number() + "件"));
            // Same numeric rule as any shop_price parse: text that is not a number throws
            // NumberFormatException.
            double salePrice = Double.parseDouble(dataBean.getShop_price());
            holder.goodsPrice.setText(String.valueOf("￥ " + DoubleOperation.getDecimalsRemoveEndZero(salePrice)));
            String specName = dataBean.getSpecName();
            // The spec label is shown in brackets unless it is "1件装", empty or null, so "6件装"
            // becomes "[6件装]". The literal-first equals calls tolerate null, so the null check
            // coming last does not throw.
            if (!"1件装".equals(specName) && !"".equals(specName) && specName != null) {
                holder.jijian.setText("[" + dataBean.getSpecName() + "]");
            } else {
                holder.jijian.setText("");
            }
            // Only "1" shows the local repository icon; any other value, including null, hides it.
            if ("1".equals(dataBean.getIs_special())) {
                holder.localrepository.setVisibility(View.VISIBLE);
            } else {
                holder.localrepository.setVisibility(View.GONE);
            }
            Glide.with(context).load(dataBean.getPic_url()).into(holder.goodsImg);
            // The callback receives the goods index (position minus the header) and that entry's
            // goods_id, using the position captured when this row was bound.
            holder.containerView.setOnClickListener(view -> callBack.call(i - 1, data.get(i - 1).getGoods_id()));
        } else {
            HeadHolder headHolder = (HeadHolder) recyclerHolder;
            // The banner is restarted with the current images on every header bind and then shown
            // or hidden by showBanner, so it runs even when hidden.
            headHolder.banner.setImageLoader(new GlideImageLoaderEntity()).isAutoPlay(true).setDelayTime(3000).setImages(images).setIndicatorGravity(6);
            headHolder.banner.start();
            headHolder.banner.setVisibility(showBanner ? View.VISIBLE : View.GONE);
            headHolder.typeName.setText(typeName);
        }
    }

    @Override
    public int getItemCount() {
        // There is always at least one row, so the header shows: no goods gives 1, and ten goods
        // give 11.
        if (data == null || data.isEmpty()) {
            return 1;
        }
        return 1 + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_VIEW;
        }
        return ITEM_VIEW;
    }

    private class HeadHolder extends RecyclerView.ViewHolder {
        Banner banner;
        TextView typeName;

        HeadHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner_view);
            typeName = itemView.findViewById(R.id.tv_type_name);
        }
    }

    /**
     * Views of one goods row; containerView is the tap target wired during binding.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView sellNum;
        TextView inventory;
        TextView goodsPrice;
        TextView saveMoney;
        TextView originalPrice;
        TextView discount;
        ConstraintLayout containerView;
        TextView jijian;
        ImageView localrepository;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.img_goods_img);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            sellNum = itemView.findViewById(R.id.tv_sell_num);
            inventory = itemView.findViewById(R.id.tv_inventory);
            goodsPrice = itemView.findViewById(R.id.tv_goods_price_v);
            containerView = itemView.findViewById(R.id.lyt_container);
            jijian = itemView.findViewById(R.id.tv_jijian);
            localrepository = itemView.findViewById(R.id.img_local_repository);
        }
    }
}
