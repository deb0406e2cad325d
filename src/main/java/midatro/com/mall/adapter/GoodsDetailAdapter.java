/*
 * Renders a product detail page as one header row followed by one row per detail-image URL.
 * setItemData supplies the URLs, the header bean and the initial collection flag. The header shows
 * name, price, sales, stock, a warehouse icon and a horizontal strip of more brands through a
 * nested adapter. After each header bind, the price view and container are kept so that
 * viewInScreen and headViewInScreen can test whether they are covered. A tap on the collection
 * icon only calls callBack, and the caller reports the new state back through collectionGoods.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;

import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.R;
import midatro.com.mall.bean.GoodsDetailHeadBean;
import midatro.com.mall.utils.ImageUtils;
import midatro.com.mall.utils.LogUtils;
import midatro.com.mall.utils.functions.Action0;
import midatro.com.mall.view.activity.GoodsListActivity;

public class GoodsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<String> itemData;
    private Context context;
    private GoodsDetailHeadBean headBean;
    /**
     * Runs when the collection icon is tapped. The icon changes only after the caller passes the
     * new status to collectionGoods.
     */
    private Action0 callBack;
    /**
     * Points at a view in the most recently bound header. It is null until the header row has been
     * bound once.
     */
    private TextView priceView;
    private ConstraintLayout constraintLayout;
    /**
     * 0 shows the un-collected icon, and any other value shows the collected icon.
     */
    private int collection;
    /**
     * Created once in the constructor. Header binds reuse it together with the layout manager
     * below, and setItemData refreshes its data.
     */
    private ProductInfoImgAdapter productInfoImgAdapter;
    private LinearLayoutManager linearLayoutManager;

    private static final int HEAD_VIEW = 1;
    private static final int ITEM_VIEW = 2;
    private static final int FOOT_VIEW = 3;


    public GoodsDetailAdapter(Context context,
                              Action0 callBack) {
        this.context = context;
        this.callBack = callBack;
        linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        productInfoImgAdapter = new ProductInfoImgAdapter(context);
    }

    /**
     * headBean must carry a body, because it is read here without a null check. Both the URL list
     * and the header are replaced, and all rows are redrawn.
     */
    public void setItemData(List<String> itemData, GoodsDetailHeadBean headBean) {
        this.itemData = itemData;
        this.headBean = headBean;
        collection = headBean.getBody().getCollection();
        if (productInfoImgAdapter!=null) {
            productInfoImgAdapter.setData(headBean.getBody().getMoreBrands());
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Only the header type gets the head layout. Every other view type uses the detail-image
        // layout.
        if (i == HEAD_VIEW) {
            return new HeadViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_detail_head_v, viewGroup, false));
        }
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_info_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        if (getItemViewType(i) == HEAD_VIEW) {
            // Before setItemData runs, headBean is null and the header keeps its inflated content.
            // The view references and the click listener below are still set.
            if (headBean != null) {
                GoodsDetailHeadBean.BodyBean body = headBean.getBody();
                Glide.with(context)
                        .load(body.getPic())
                        .into(((HeadViewHolder) viewHolder).goodsHeadImg);
                ((HeadViewHolder) viewHolder).goodsName.setText(body.getGoods_name());

                ((HeadViewHolder) viewHolder).goodsPrice.setText(String.valueOf("￥ " + body.getShop_price()));
                ((HeadViewHolder) viewHolder).saleNum.setText(String.valueOf("已售" + body.getSales_count() + "笔"));
                ((HeadViewHolder) viewHolder).inventory.setText(String.valueOf("库存" + body.getStock_number() + "件"));
                if (collection == 0) {
                    ((HeadViewHolder) viewHolder).collectionGoods.setImageResource(R.mipmap.ico_goods_detail_un_collection);
                } else
                    ((HeadViewHolder) viewHolder).collectionGoods.setImageResource(R.mipmap.ico_goods_detail_collection);
                ((HeadViewHolder) viewHolder).textViewjijian.setVisibility(View.GONE);
                // Logs the brand count, which is 0 when the list is null.
                LogUtils.e((body.getMoreBrands() == null ? 0 : body.getMoreBrands().size()) + "");
                // The strip and its title are hidden when the brand list is null or empty.
                // Otherwise they are shown and wired to the shared layout manager and adapter.
                if (body.getMoreBrands()==null||body.getMoreBrands().size()==0){
                    ((HeadViewHolder) viewHolder).otherbaner_recycly.setVisibility(View.GONE);
                    ((HeadViewHolder) viewHolder).textcompany.setVisibility(View.GONE);
                }else {
                    ((HeadViewHolder) viewHolder).otherbaner_recycly.setVisibility(View.VISIBLE);
                    ((HeadViewHolder) viewHolder).textcompany.setVisibility(View.VISIBLE);
                    ((HeadViewHolder) viewHolder).otherbaner_recycly.setLayoutManager(linearLayoutManager);
                    ((HeadViewHolder) viewHolder).otherbaner_recycly.setAdapter(productInfoImgAdapter);
                }

                // The type is matched against two exact strings. Any other value falls through to
                // the local-warehouse icon.
                if (body.getWarehouse_type().equals("海外仓")) {
                    ((HeadViewHolder) viewHolder).isLocal.setImageResource(R.mipmap.ico_out_repository);
                } else if (body.getWarehouse_type().equals("保税仓")) {
                    ((HeadViewHolder) viewHolder).isLocal.setImageResource(R.mipmap.ico_baoshui);
                } else {
                    ((HeadViewHolder) viewHolder).isLocal.setImageResource(R.mipmap.ico_local_repository);
                }
                    // When brands are present, the title gets a fixed label. The company image
                    // ends up hidden, because its last visibility call overrides the earlier one.
                    if (body.getMoreBrands()==null||body.getMoreBrands().size()==0){
                        ((HeadViewHolder) viewHolder).textcompany.setVisibility(View.GONE);
                        ((HeadViewHolder) viewHolder).imagcompany.setVisibility(View.GONE);
                        ((HeadViewHolder) viewHolder).imagloadmore.setVisibility(View.GONE);
                    }else {
                        ((HeadViewHolder) viewHolder).textcompany.setVisibility(View.VISIBLE);
                        ((HeadViewHolder) viewHolder).imagcompany.setVisibility(View.VISIBLE);
                        ((HeadViewHolder) viewHolder).textcompany.setVisibility(View.VISIBLE);
                        ((HeadViewHolder) viewHolder).textcompany.setText("菜谱");
                        ((HeadViewHolder) viewHolder).imagcompany.setVisibility(View.GONE);
                    }

            }

            // Refreshed on every header bind, so coverage checks always use the header views
            // currently bound.
            priceView = ((HeadViewHolder) viewHolder).goodsPrice;
            constraintLayout = ((HeadViewHolder) viewHolder).constraintLayout;
            ((HeadViewHolder) viewHolder).collectionGoods.setOnClickListener(v -> callBack.call());
        } else {
            // Rows are offset by one for the header. For example, position 3 shows
            // itemData.get(2).
            String url = itemData.get(i - 1);
            // The bitmap is loaded on the io scheduler and set on the main thread. A load still
            // running for this holder's earlier row is dropped. A null result or a failed load
            // leaves the view's current image in place.
            if (((ViewHolder) viewHolder).load != null) ((ViewHolder) viewHolder).load.unsubscribe();
            ((ViewHolder) viewHolder).load = Observable.fromCallable(() -> {
                return ImageUtils.getBitMBitmap(url);
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(bitmap -> {
                        if (bitmap != null) {
                            ((ViewHolder) viewHolder).goodsInfo.setImage(ImageSource.bitmap(bitmap));
                        }
                    }, e -> {});

            ((ViewHolder) viewHolder).goodsInfo.setDoubleTapZoomScale(0);
        }
    }

    /**
     * Returns true when the price view is partly hidden or overlapped, and false when it is fully
     * shown.
     */
    public boolean viewInScreen() {
        return isViewCovered(priceView);
    }

    /**
     * Returns true when the header container is partly hidden or overlapped.
     */
    public boolean headViewInScreen() {
        return isViewCovered(constraintLayout);
    }

    /**
     * Stores the status and redraws all rows. For example, status 1 switches the header to the
     * collected icon.
     */
    public void collectionGoods(int status) {
        this.collection = status;
        notifyDataSetChanged();
    }

    // True when the view is not fully visible or a later sibling of it or of an ancestor overlaps it.
    public boolean isViewCovered(@NonNull View view) {

        Rect currentViewRect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible on screen.
        boolean currentVisible = view.getGlobalVisibleRect(currentViewRect);
        // A clipped rectangle smaller than the measured size means the view is partly off-screen.
        // For example, a measured height of 100 with a visible height of 60 makes this false, and
        // the method returns true.
        boolean heightVisible = currentViewRect.bottom - currentViewRect.top >= view.getMeasuredHeight();
        boolean widthVisible = currentViewRect.right - currentViewRect.left >= view.getMeasuredWidth();
        boolean totalViewVisible = currentVisible && heightVisible && widthVisible;
        if (!totalViewVisible) return true;

        View currentView = view;
        // Walks up through each ancestor. At every level, it checks the siblings that come after
        // the current view in child order.
        while (currentView.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) currentView.getParent();
            // A hidden or gone ancestor hides the view as well.
            if (currentParent.getVisibility() != View.VISIBLE) return true;
            // If the view is not found, this index equals the child count, so no siblings are
            // checked.
            int start = indexOfViewInParent(currentView, currentParent);
            for (int i = start + 1; i < currentParent.getChildCount(); i++) {

                Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                View otherView = currentParent.getChildAt(i);
                Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                // Any overlap between the visible rectangles counts as covered, even a partial
                // one.
                if (Rect.intersects(viewRect, otherViewRect)) {
                    return true;
                }
            }
            // The climb stops at the first parent that is not a ViewGroup. Reaching it with no
            // overlap means the view is uncovered.
            currentView = (View) currentView.getParent();
        }
        return false;
    }

    /**
     * Returns the child count when the view is not a child of the parent.
     */
    private int indexOfViewInParent(@NonNull View view, @NonNull ViewGroup parent) {
        int index;
        for (index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view) break;
        }
        return index;
    }

    @Override
    public int getItemCount() {
        // There is always one header row, plus one row per URL. Four URLs give 5 rows, and a null
        // or empty list gives 1.
        if (itemData != null && !itemData.isEmpty()) {
            return itemData.size() + 1;
        } else return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEAD_VIEW;
        } else return ITEM_VIEW;
    }

    /**
     * load holds the pending bitmap subscription, so a rebind can cancel it.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        SubsamplingScaleImageView goodsInfo;
        Subscription load;

        private ViewHolder(@NonNull View itemView) {
            super(itemView);

            goodsInfo = itemView.findViewById(R.id.img_goods_info);
        }
    }

    private class FootViewHodler extends RecyclerView.ViewHolder {

        TextView textView;

        public FootViewHodler(@NonNull View itemView) {
            super(itemView);

            textView = itemView.findViewById(R.id.tv_blank);
        }
    }

    private class HeadViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout constraintLayout;
        ImageView goodsHeadImg, isLocal, collectionGoods, imagloadmore,imagcompany;
        TextView goodsName, goodsPrice, goodsMarketPrice, discount, saveMoney, saleNum, inventory,textcompany,textViewjijian;
        RecyclerView otherbaner_recycly;
        private HeadViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsHeadImg = itemView.findViewById(R.id.img_goods_img);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            goodsPrice = itemView.findViewById(R.id.tv_goods_price);
            isLocal = itemView.findViewById(R.id.img_local_repository);
            collectionGoods = itemView.findViewById(R.id.img_collection);
            saleNum = itemView.findViewById(R.id.tv_sale_num);
            inventory = itemView.findViewById(R.id.tv_inventory);
            constraintLayout = itemView.findViewById(R.id.container_view);
            otherbaner_recycly=itemView.findViewById(R.id.other_bid_banner);
            imagcompany=itemView.findViewById(R.id.img_pic);
            textcompany=itemView.findViewById(R.id.tv_companyname);
            textViewjijian=itemView.findViewById(R.id.tv_jijian);
            imagloadmore=itemView.findViewById(R.id.imag_more_goods);
            // Opens the goods list with type 2 and the header's brand id as "caid". headBean is
            // read at click time, so the latest data is used.
            imagloadmore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent=new Intent(context, GoodsListActivity.class);
                    intent.putExtra("type",2);
                    intent.putExtra("caid",headBean.getBody().getBrand_id());
                    context.startActivity(intent);

                }
            });
        }
    }
}
