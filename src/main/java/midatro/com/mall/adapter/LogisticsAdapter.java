/*
 * Lists logistics tracking entries: the entry at position 0 uses a header layout and each later
 * entry uses a center layout, and both show the status description and date. setData swaps the
 * list and redraws. Unlike the home adapters, positions map straight to list indices, with no
 * extra header row.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.LogisticsInfoBean;

public class LogisticsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<LogisticsInfoBean.BodyBean.InfoBean> data;
    /**
     * HEADER_ITEM only for position 0; CENTER_ITEM for every other position.
     */
    private static final int HEADER_ITEM = 1;
    private static final int CENTER_ITEM = 2;

    public LogisticsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<LogisticsInfoBean.BodyBean.InfoBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == HEADER_ITEM) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_logistics_detail_header, viewGroup, false);
            return new HeadHolder(view);
        }
        View  view = LayoutInflater.from(context).inflate(R.layout.item_logistics_detail_center, viewGroup,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder recyclerHolder, int i) {
        // Both branches read data.get(i) directly, so the header shows the first real entry. With
        // three entries, position 0 shows entry 0 in the header layout and positions 1 and 2 show
        // the rest.
        if (getItemViewType(i) ==HEADER_ITEM ) {
            LogisticsInfoBean.BodyBean.InfoBean dataBean = data.get(i);
            ((HeadHolder)recyclerHolder).logisticsInfo.setText(dataBean.getStatusDescription());
            ((HeadHolder) recyclerHolder).date.setText(dataBean.getDate());
        }else {
            LogisticsInfoBean.BodyBean.InfoBean dataBean = data.get(i);
            ((ViewHolder) recyclerHolder).logisticsInfo.setText(dataBean.getStatusDescription());
            ((ViewHolder) recyclerHolder).date.setText(dataBean.getDate());
        }
    }

    @Override
    public int getItemCount() {
        // Null data gives zero rows, so no bind runs before setData; an empty list behaves the
        // same way.
        return (data == null) ? 0 : data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position ==0){
            return HEADER_ITEM;
        }
        return CENTER_ITEM;
    }

    /**
     * The center and header holders look up the same view ids, tv_logistics_info and tv_time, each
     * in its own layout.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView logisticsInfo;
        TextView date;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            logisticsInfo = itemView.findViewById(R.id.tv_logistics_info);
            date = itemView.findViewById(R.id.tv_time);
        }
    }
    private  class  HeadHolder extends  RecyclerView.ViewHolder{
            TextView logisticsInfo;
            TextView date;
            HeadHolder(@NonNull View itemView) {
                super(itemView);
                logisticsInfo = itemView.findViewById(R.id.tv_logistics_info);
                date = itemView.findViewById(R.id.tv_time);
            }
    }
}
