/*
 * Renders a flat list of goods categories in a RecyclerView. Header rows and ordinary rows share
 * one layout but are styled differently. onBindViewHolder reads each row's header flag and name to
 * choose the colours, the indicator line and the text size. Tapping a selectable row stores its
 * position in currentSelect, passes the row's caid and name to the callback, then redraws every
 * row so only that position looks selected. Header rows cannot be tapped, except the one named
 * "本周爆品", which is handled like an ordinary selectable item.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.GoodsTypeBean;
import midatro.com.mall.utils.functions.Action2;

public class MallGoodsTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<GoodsTypeBean> data ;
    private Context context ;
    private Action2<String,String> callBack ;
    /**
     * Position of the highlighted row. It starts at 0, so the first row is drawn as selected
     * before any tap, and only a tap changes it.
     */
    private int currentSelect = 0 ;

    public MallGoodsTypeAdapter(Context context,Action2<String,String> callBack){
        this.context = context ;
        this.callBack = callBack ;
    }

    /**
     * Replaces the list reference and redraws every row. currentSelect is kept, so it points at
     * the same position in the new list.
     */
    public void setData(List<GoodsTypeBean> beans){
        this.data = beans ;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_goods_type_view,viewGroup,false));
    }

    /**
     * 此方法主要是控制item的显示和数据设置 还有点击事件
     * @param viewHolder
     * @param position
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Header rows other than the named one always get a fixed look: not clickable, accent text
        // on white, line shown and line1 hidden, whatever currentSelect holds.
        if (data.get(viewHolder.getAdapterPosition()).isIsHead() && !"本周爆品".equals(data.get(viewHolder.getAdapterPosition()).getName())){
            ((ViewHolder) viewHolder).containerView.setClickable(false);

            ((ViewHolder) viewHolder).line.setVisibility(View.VISIBLE);
            ((ViewHolder) viewHolder).line1.setVisibility(View.GONE);
            ((ViewHolder) viewHolder).typeName.setTextColor(context.getResources().getColor(R.color.colorAccent));
            ((ViewHolder) viewHolder).containerView.setBackgroundColor(context.getResources().getColor(R.color.ffffff));
        }else {
            ((ViewHolder) viewHolder).containerView.setClickable(true);

            ((ViewHolder) viewHolder).containerView.setOnClickListener(v->{
                // Stores the position captured at bind time. The full redraw below rebinds every
                // row, so the previously selected row loses its highlight.
                currentSelect = position ;
                callBack.call(data.get(position).getCaid(),data.get(position).getName());
                notifyDataSetChanged();
            });

            // When the selected row is the named header it shows line, while any other selected
            // row shows line1, so the two kinds of selection use different indicators.
            if (currentSelect == position){
                if("本周爆品".equals(data.get(viewHolder.getAdapterPosition()).getName())){
                    ((ViewHolder) viewHolder).line1.setVisibility(View.GONE);
                    ((ViewHolder) viewHolder).line.setVisibility(View.VISIBLE);
                }else{
                    ((ViewHolder) viewHolder).line1.setVisibility(View.VISIBLE);
                    ((ViewHolder) viewHolder).line.setVisibility(View.GONE);
                }

                ((ViewHolder) viewHolder).typeName.setTextColor(context.getResources().getColor(R.color.colorAccent));
                ((ViewHolder) viewHolder).containerView.setBackgroundColor(context.getResources().getColor(R.color.ffffff));
            }else {
                ((ViewHolder) viewHolder).line.setVisibility(View.GONE);
                ((ViewHolder) viewHolder).line1.setVisibility(View.GONE);

                ((ViewHolder) viewHolder).typeName.setTextColor(context.getResources().getColor(R.color.c525252));
                ((ViewHolder) viewHolder).containerView.setBackgroundColor(context.getResources().getColor(R.color.f5f5f5));
            }
        }

        ((ViewHolder) viewHolder).typeName.setText(String.valueOf(data.get(viewHolder.getAdapterPosition()).getName()));
        // Header rows get 16sp text and an unshifted line. Other rows get 14sp text and a line
        // shifted 40 pixels to the right.
        if (data.get(viewHolder.getAdapterPosition()).isIsHead()){
            ((ViewHolder) viewHolder).typeName.setTextSize(16);
            ((ViewHolder) viewHolder).line.setTranslationX(0);
        }else{
            ((ViewHolder) viewHolder).typeName.setTextSize(14);
            ((ViewHolder) viewHolder).line.setTranslationX(40);
        }

    }

    @Override
    public int getItemCount() {
        // A null or an empty list both give 0 rows, so no bind happens before setData supplies a
        // non-empty list.
        return (data != null && !data.isEmpty()) ? data.size() :0;
    }


    /**
     * Holds the four views looked up once per inflated row, so a bind does not search the view
     * tree again.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {
        TextView typeName ;
        View line ;
        View line1 ;
        ConstraintLayout containerView;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            line = itemView.findViewById(R.id.view_line);
            typeName = itemView.findViewById(R.id.tv_type_name);
            containerView = itemView.findViewById(R.id.container_view);
            line1 = itemView.findViewById(R.id.view_line1);
        }
    }
}
