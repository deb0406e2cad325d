/*
 * Shows more-brand entries for a goods detail, each a title and a Glide-loaded image, with every
 * row's width set to a third of the screen. setData supplies the list and rebinds; a null list
 * gives no rows. Each row binds data.get(position) directly, with no header offset. Tapping a row
 * starts WebviewActivity with the entry's article id under the "url" extra, reading the row's
 * position at tap time.
 */
package midatro.com.mall.adapter;

import android.annotation.SuppressLint;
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

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.GoodsDetailHeadBean;
import midatro.com.mall.view.activity.WebviewActivity;

public class ProductInfoImgAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Null until setData; indexed by adapter position one-to-one.
     */
    private List<GoodsDetailHeadBean.BodyBean.MoreBrandsBean> data;
    private static final int ITEM_VIEW  =2;
    private static final int FOOT_VIEW  =1;

    public ProductInfoImgAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setData(List<GoodsDetailHeadBean.BodyBean.MoreBrandsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is bound before setData.
        return data==null?0:data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The last position is tagged FOOT_VIEW, e.g. position 3 of four entries; with no entries
        // getItemCount minus one is -1, which no position matches.
        if (position==getItemCount()-1){
            return FOOT_VIEW;
        }else {
              return ITEM_VIEW;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

            // One layout serves every row created here.
            View view= LayoutInflater.from(mContext).inflate(R.layout.item_product_info_img_view, parent, false);
            // each item takes a third of the screen width
            int screenw = mContext.getResources().getDisplayMetrics().widthPixels;
            // Integer division sets the width, e.g. a 1080-pixel screen gives 360-pixel rows and
            // 1081 also gives 360; the layout params come from inflating with the parent.
            view.getLayoutParams().width =screenw/3;
            return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The entry is chosen by position alone; String.valueOf on the next line turns a null
        // title into the text "null" rather than failing.
        GoodsDetailHeadBean.BodyBean.MoreBrandsBean moreBrandsBean = data.get(position);

        ((MyViewHolder) holder).firstImgMsg.setText(String.valueOf(moreBrandsBean.getTitle()));
        Glide.with(mContext).load(moreBrandsBean.getPic_url()).into(((MyViewHolder) holder).goodsImg);
    }

    private class MyviewholderFoot extends RecyclerView.ViewHolder{

        ImageView imageView;
        public MyviewholderFoot(@NonNull View itemView) {
            super(itemView);
            imageView  =  itemView.findViewById(R.id.img_see_moregoods);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }


    private   class MyViewHolder extends RecyclerView.ViewHolder{

        TextView  firstImgMsg;
        ImageView goodsImg;

        private MyViewHolder(View view){
            super(view);
            firstImgMsg = view.findViewById(R.id.tv_first_img_msg);
            goodsImg     = view.findViewById(R.id.img_product_first_img);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap while the position is unknown, as after a data change not yet laid
                    // out, does nothing.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    // The position is read at tap time, so the opened entry matches the current
                    // list even after setData replaced it.
                    mContext.startActivity(new Intent(mContext, WebviewActivity.class).putExtra("url",data.get(getAdapterPosition()).getArticle_id()));
                }
            });

        }
    }
}
