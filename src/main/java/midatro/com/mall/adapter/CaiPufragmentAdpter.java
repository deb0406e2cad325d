/*
 * Shows a list of titled image items in a RecyclerView from a single body object, and reports the
 * tapped item's article id through a callback. setdata replaces the body and refreshes the list.
 * getItemCount reports zero until a body with a non-empty data list is set, so binding never runs
 * before then. Each row's click handler reads the current body at click time, so it follows later
 * setdata calls.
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

import midatro.com.mall.R;
import midatro.com.mall.bean.CaipufragmentBean;
import midatro.com.mall.utils.functions.Action1;

public class CaiPufragmentAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    CaipufragmentBean.BodyBean bodyBean;
    Action1<String> call;
    public CaiPufragmentAdpter(Context context, Action1<String> call) {
        this.context = context;
        this.call = call;
    }

    public void setdata(CaipufragmentBean.BodyBean bodyBean){
        this.bodyBean = bodyBean;
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Viewhodler(LayoutInflater.from(context).inflate(R.layout.caipufragment_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Binding relies on getItemCount having already checked that bodyBean and its data list
        // exist and hold this position.
        CaipufragmentBean.BodyBean.DataBean dataBean = bodyBean.getData().get(position);
        ((Viewhodler) holder).textView.setText(dataBean.getTitle());
        Glide.with(context)
                .load(dataBean.getPic_url())
                .into(((Viewhodler) holder).imageView);

    }

    @Override
    public int getItemCount() {
        return bodyBean==null||bodyBean.getData()==null||bodyBean.getData().size()==0?0:bodyBean.getData().size();
    }

    private class Viewhodler extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView textView;

        public Viewhodler(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageview);
            textView = itemView.findViewById(R.id.name);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is NO_POSITION while a row is being removed, or after a refresh
                    // before the next layout; indexing the list with it would read index -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    call.call(bodyBean.getData().get(getAdapterPosition()).getArticle_id());
                }
            });
        }
    }
}
