/*
 * Lays out category or brand entries in a grid where head and bottom rows span the full width and
 * ordinary items take one cell. Each entry's own item type picks the row kind: 1 is a head, 3 is a
 * bottom, anything else is an item. The type passed to setData decides whether heads show a
 * country image and which id a tapped item reports. The constructor installs a span lookup on the
 * given GridLayoutManager, so this adapter belongs on that manager's RecyclerView.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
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
import midatro.com.mall.bean.CategoryDetailBean;
import midatro.com.mall.utils.functions.Action2;

/***
 * 分类品牌适配器
 */
public class CategoryAndBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<CategoryDetailBean> data;
    private int type; // 1:分类 2:品牌
    private Action2<Integer, String> callBack;
    /**
     * View type codes returned by getItemViewType; they are separate from the entries' own item
     * type numbers, which map onto them there.
     */
    private static final int HEAD_VIEW = 1;
    private static final int ITEM_VIEW = 2;
    private static final int BOTTOM_VIEW = 3;

    public CategoryAndBrandAdapter(GridLayoutManager layoutManager, Context context, Action2<Integer, String> callBack) {
        this.context = context;
        this.callBack = callBack;
        // The span lookup goes through getItemViewType. For example, with a span count of 4, a
        // head or bottom row returns 4 and fills a whole line, while items sit four to a line.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = 1;
                if (getItemViewType(position) == ITEM_VIEW) {
                    spanSize = 1;
                } else {
                    spanSize = layoutManager.getSpanCount();
                }
                return spanSize;
            }
        });
    }

    /**
     * @param type 1:分类 2:品牌
     */
    public void setData(List<CategoryDetailBean> data, int type) {
        this.data = data;
        this.type = type;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HEAD_VIEW) {
            return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.item_cate_head_view
                    , parent, false));
        } else if (viewType == ITEM_VIEW) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_cate_item_view
                    , parent, false));
        } else {
            return new BottomHolder(LayoutInflater.from(context).inflate(R.layout.item_cate_bottom_view
                    , parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == HEAD_VIEW) {
            // Type 1 (category) hides the country image; any other type shows it and loads the
            // head entry's own picture into it.
            if (type == 1) {
                ((HeadHolder) holder).imgCountry.setVisibility(View.GONE);
            } else {
                ((HeadHolder) holder).imgCountry.setVisibility(View.VISIBLE);
                Glide.with(context).load(data.get(position).getPic_url()).into(((HeadHolder) holder).imgCountry);
            }
            ((HeadHolder) holder).title.setText(data.get(position).getName());
            ((HeadHolder) holder).enTitle.setText(data.get(position).getNames());
        } else if (getItemViewType(position) == ITEM_VIEW) {
            ((ViewHolder) holder).goodsName.setText(data.get(position).getName());
            RequestOptions options = new RequestOptions();
            // centerInside scales the picture down to fit the cell without cropping it.
            options.centerInside();
            Glide.with(context).load(data.get(position).getPic_url()).apply(options).into(((ViewHolder) holder).goodsImg);
            ((ViewHolder) holder).constraintLayout.setOnClickListener(v -> {
                if (type == 1) { // 分类
                    String caid = data.get(position).getCaid();
                    callBack.call(type, caid);
                } else { // 品牌
                    String brand_id = data.get(position).getBrand_id();
                    callBack.call(type, brand_id);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data != null && !data.isEmpty() ? data.size() : 0;
    }

    /**
     * Only item types 1 and 3 get a special row; any other value, including 2, becomes a normal
     * one-cell grid item.
     */
    @Override
    public int getItemViewType(int position) {
        return data.get(position).getItemType() == 1 ? HEAD_VIEW :
                data.get(position).getItemType() == 3 ? BOTTOM_VIEW : ITEM_VIEW;
    }

    private class HeadHolder extends RecyclerView.ViewHolder {
        TextView title;
        TextView enTitle;
        ImageView imgCountry;

        HeadHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_head_name);
            enTitle = itemView.findViewById(R.id.tv_en_title);
            imgCountry = itemView.findViewById(R.id.img_country);
        }

    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        ConstraintLayout constraintLayout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            goodsImg = itemView.findViewById(R.id.img_goods_img);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            constraintLayout = itemView.findViewById(R.id.lyt_container);
        }

    }

    /**
     * Bottom rows bind nothing, and the inflated layout is shown as it is.
     */
    private class BottomHolder extends RecyclerView.ViewHolder {
        BottomHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
