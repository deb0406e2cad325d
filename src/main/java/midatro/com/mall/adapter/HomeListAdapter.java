/*
 * Feeds the home page list. Row 0 is a header holding an ad banner and two nested lists, and every
 * later row is one goods entry that opens GoodsDetailActivity when tapped. setHeadData only stores
 * the index data, while setGoodsListData stores the goods and refreshes everything, so header
 * content appears at the next bind of row 0. On that bind the header rebuilds the banner URLs from
 * advList1 and hands the module and advList3 lists to two nested adapters that the constructor
 * creates once. Goods row p shows data entry p - 1 because the header takes position 0.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import midatro.com.mall.bean.HomeGoodsDetailBean;
import midatro.com.mall.bean.IndexBean;
import midatro.com.mall.entity.GlideImageLoaderEntity;
import midatro.com.mall.utils.DoubleOperation;
import midatro.com.mall.utils.functions.Action2;
import midatro.com.mall.view.activity.GoodsDetailActivity;
import midatro.com.mall.view.activity.GoodsListActivity;

public class HomeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types from getItemViewType: HEAD_VIEW only for position 0, ITEM_VIEW for every other
     * position.
     */
    private static final int HEAD_VIEW = 1;
    private static final int ITEM_VIEW = 2;
    /**
     * Banner picture URLs, cleared and refilled from advList1 each time the header row is bound,
     * then handed to the banner.
     */
    private List<String> images = new ArrayList<>();
    private Context context;
    private Action2<String, String> callBack;
    private List<HomeGoodsDetailBean.BodyBean.DataBean> data;
    /**
     * Ad list read from indexBean on a header bind; when indexBean is null it keeps whatever the
     * previous bind stored.
     */
    private List<IndexBean.BodyBean.AdvList1Bean> advList1;
    private IndexBean indexBean;
    /**
     * Both nested adapters are built once and reattached to the header's lists on every header
     * bind, so new data reaches them through their setters rather than through new instances.
     */
    PingleiAdpter pingleiAdpter;
    LiebiaoAdpter liebiaoAdpter;

    public HomeListAdapter(Context context, Action2<String, String> callBack) {
        this.context = context;
        this.callBack = callBack;
        pingleiAdpter = new PingleiAdpter(context);
        liebiaoAdpter = new LiebiaoAdpter(context);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        if (viewType == HEAD_VIEW) {
            View view = LayoutInflater.from(context).inflate(R.layout.view_home_head_view, parent, false);
            return new HeadHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_homepage_tuijian, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Stores the header data without notifying. The header shows it only when row 0 is next bound,
     * for example after setGoodsListData calls notifyDataSetChanged, so call this one first when
     * loading both.
     */
    public void setHeadData(IndexBean indexBean) {
        this.indexBean = indexBean;
    }

    /**
     * Replaces the goods list reference and redraws every row, header included.
     */
    public void setGoodsListData(List<HomeGoodsDetailBean.BodyBean.DataBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == ITEM_VIEW) {
            // Shift by one for the header: position 3 reads data index 2.
            HomeGoodsDetailBean.BodyBean.DataBean dataBean = data.get(position - 1);
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.goodsName.setText(dataBean.getGoods_name());
            Glide.with(context).load(dataBean.getPic_url()).into(viewHolder.goodsImg);
            // shop_price must be numeric text; Double.parseDouble throws NumberFormatException on
            // anything else and NullPointerException on null.
            double shopPrice = Double.parseDouble(dataBean.getShop_price());
            viewHolder.goodsPrice.setText(String.valueOf("￥" + DoubleOperation.getDecimalsRemoveEndZero(shopPrice)));
            viewHolder.sellNum.setText(String.format("已售%s笔", dataBean.getSales_count()));
            viewHolder.inventory.setText(String.format("库存%s件", dataBean.getGoods_number()));
            String is_special = dataBean.getIs_special();
            // With the literal first, a null flag hides the marker instead of throwing; only "1"
            // shows it.
            if ("1".equals(is_special)) {
                viewHolder.is_special.setVisibility(View.VISIBLE);
            } else {
                viewHolder.is_special.setVisibility(View.GONE);
            }
        } else {
            if (indexBean != null) {
                advList1 = indexBean.getBody().getAdvList1();

            }

            // Clearing before the refill keeps repeated header binds from appending duplicate
            // URLs.
            if (!images.isEmpty()) {
                images.clear();
            }

            // When advList1 is null the header is left as it was last bound: banner, grid and list
            // are not touched.
            if (advList1 != null) {
                for (IndexBean.BodyBean.AdvList1Bean listBean : advList1) {
                    images.add(listBean.getPic_url());
                }

                // An empty ad list hides the banner; otherwise it autoplays the collected URLs
                // with a delay of 3000 between pages.
                if (advList1.size() == 0) {
                    ((HeadHolder) holder).banner.setVisibility(View.GONE);
                } else {
                    ((HeadHolder) holder).banner.setVisibility(View.VISIBLE);
                    ((HeadHolder) holder).banner.setImageLoader(new GlideImageLoaderEntity()).isAutoPlay(true).setDelayTime(3000).setImages(images).setIndicatorGravity(6);
                    ((HeadHolder) holder).banner.start();
                }
                ((HeadHolder) holder).recyclerView.setAdapter(pingleiAdpter);
                ((HeadHolder) holder).recyclerView2.setAdapter(liebiaoAdpter);
                // Each setter replaces its nested adapter's list and refreshes it, so the grid and
                // the vertical list follow the latest header data.
                pingleiAdpter.setdata(indexBean.getBody().getModule());
                liebiaoAdpter.setList(indexBean.getBody().getAdvList3());

            }

        }
    }

    @Override
    public int getItemCount() {
        // There is always at least one row, so the header shows even with no goods: null or empty
        // data gives 1, and four goods give 5.
        if (data == null || data.isEmpty()) {
            return 1;
        } else {
            return 1 + data.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_VIEW;
        }
        return ITEM_VIEW;
    }

    /**
     * Header row views: the banner, a five-column grid for the module entries and a vertical list
     * for the advList3 entries. Layout managers are set once here.
     */
    private class HeadHolder extends RecyclerView.ViewHolder {

        Banner banner;
        RecyclerView recyclerView;
        RecyclerView recyclerView2;


        private HeadHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.home_page_banner);
            recyclerView = itemView.findViewById(R.id.recyclerview);
            recyclerView.setLayoutManager(new GridLayoutManager(context,5));
            recyclerView2 = itemView.findViewById(R.id.recyclerview2);
            recyclerView2.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
        }
    }

    /**
     * One goods row; a tap anywhere on the row opens the detail screen for that entry.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView goodsImg;
        ImageView is_special;
        TextView goodsName;
        TextView sellNum;
        TextView inventory;
        TextView goodsPrice;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);
            is_special = itemView.findViewById(R.id.is_special);
            goodsImg = itemView.findViewById(R.id.imageview);
            goodsName = itemView.findViewById(R.id.name);
            goodsPrice = itemView.findViewById(R.id.tv_goods_price_v);
            sellNum = itemView.findViewById(R.id.tv_sell_num);
            inventory = itemView.findViewById(R.id.tv_inventory);
            itemView.setOnClickListener(view -> {
                // NO_POSITION (-1) means the holder is no longer tied to a row, so the tap is
                // ignored instead of reading data at index -2.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                // The adapter position minus one for the header gives the goods index. The detail
                // screen receives that entry's goods_id and a pageFlag of 1001.
                intent.putExtra("goodsId", data.get(getAdapterPosition() - 1).getGoods_id());
                intent.putExtra("pageFlag", 1001);
                context.startActivity(intent);
            });
        }
    }

    /**
     * Grid adapter for the header's module entries. Each cell shows a name and a picture, and a
     * tap on the picture opens GoodsListActivity with that entry's caid.
     */
    private class PingleiAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        Context  context;
        List<IndexBean.BodyBean.ModuleBean> list ;

        public PingleiAdpter(Context context ){
            this.context = context ;
        }
       public void setdata(List<IndexBean.BodyBean.ModuleBean> list){
           this.list = list;
           notifyDataSetChanged();
       }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.badafenlei_item, parent, false);
            return new MyviewHodler(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
           IndexBean.BodyBean.ModuleBean moduleBean = list.get(position);
            MyviewHodler myviewHodler = (MyviewHodler) holder;
            myviewHodler.textView.setText(moduleBean.getGoods_name());
            Glide.with(context).load(moduleBean.getPic_url()).into(myviewHodler.imageView);
        }

        @Override
        public int getItemCount() {
            // A null or empty list yields zero cells, so binding never runs before setdata
            // supplies entries.
            if (list != null && list.size() != 0) {
                return list.size();
            }
            return 0;
        }
        private  class  MyviewHodler extends RecyclerView.ViewHolder{
            ImageView imageView;
            TextView textView ;
            public MyviewHodler(@NonNull View itemView) {
                super(itemView);
                imageView = itemView.findViewById(R.id.imageview);
                textView = itemView.findViewById(R.id.text);
                // Only the image takes taps, not the text. The current adapter position picks
                // which entry's caid is sent.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                        String caid = list.get(getAdapterPosition()).getCaid();
                        Intent intent  = new Intent(context, GoodsListActivity.class);
                        intent.putExtra("caid",caid);
                        context.startActivity(intent);

                    }
                });

            }
        }
    }
    /**
     * Vertical list adapter for the header's advList3 entries. Each row shows a title, content and
     * picture, with no tap handling.
     */
    private  class LiebiaoAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<IndexBean.BodyBean.AdvList3Bean> list ;
    public LiebiaoAdpter(Context context){
        this.context = context ;
    }
    public void setList(List<IndexBean.BodyBean.AdvList3Bean> list ){
        this.list =list;
        notifyDataSetChanged();

    }
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_home_list_view, parent, false);
            return new MyviewHodler(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            IndexBean.BodyBean.AdvList3Bean advList3Bean = list.get(position);
            MyviewHodler myviewHodler = (MyviewHodler) holder;
            myviewHodler.goodsName.setText(advList3Bean.getTitle());

            myviewHodler.goodsInfo.setText(advList3Bean.getContent());
            Glide.with(context).load(advList3Bean.getPic_url()).into(myviewHodler.goodsImg);

        }

        @Override
        public int getItemCount() {
            // Same empty rule as the grid: zero rows until setList supplies a non-empty list.
            if (list!= null&& list.size() !=0){
                return list.size();
            }
            return 0;
        }
        private  class MyviewHodler extends RecyclerView.ViewHolder{
            ImageView goodsImg ;
            TextView goodsName ;
            TextView goodsInfo;
            public MyviewHodler(@NonNull View itemView) {
                super(itemView);
                goodsImg = itemView.findViewById(R.id.img_goods_img);
                goodsName = itemView.findViewById(R.id.tv_goods_name);
                goodsInfo = itemView.findViewById(R.id.tv_goods_info);
            }
        }
    }
}
