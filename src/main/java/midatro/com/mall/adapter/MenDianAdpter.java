/*
 * Lists stores in a RecyclerView, one row per store. Each row shows a picture, a contact name, an
 * address, a distance, and a label that appears only for the store in use. setList replaces the
 * list and redraws it. onBindViewHolder fills each row from its entry and loads the picture with
 * Glide. Tapping a row passes that store's id to the callback.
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

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.StoreBeans;
import midatro.com.mall.utils.functions.Action1;

public class MenDianAdpter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<StoreBeans.BodyBean> list;
    Action1<String> call;
    Context context;

    public MenDianAdpter(Context context, Action1<String> call) {
        this.call = call;
        this.context = context;
    }

    public void setList(List<StoreBeans.BodyBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_mendian, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {

        MyViewHolder holder = (MyViewHolder) viewHolder;
        // Concatenating with "" turns a null name or address into the text "null" instead of
        // passing null to setText.
        holder.linkName.setText("" + list.get(position).getLink_name());
        holder.storeAddress.setText("" + list.get(position).getStore_address());
        Glide.with(context).load(list.get(position).getStore_pic()).into(holder.imageView);
        // The distance is shown as it is with a "km" suffix, so a distance of 1.5 appears as
        // "1.5km".
        holder.distance.setText(list.get(position).getDistance() + "km");

        // Only a value of 1 shows the label. The else branch hides it so a recycled row from an
        // in-use store does not keep the label.
        if (list.get(position).getUseing_store() == 1) {
            holder.usingLabel.setText("正在使用");
            holder.usingLabel.setVisibility(View.VISIBLE);
        } else {
            holder.usingLabel.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {

        return (list != null && list.size() != 0) ? list.size() : 0;

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView usingLabel;
        TextView linkName;
        TextView storeAddress;
        TextView distance;
        ImageView imageView;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            usingLabel = itemView.findViewById(R.id.text);
            linkName = itemView.findViewById(R.id.text1);
            storeAddress = itemView.findViewById(R.id.text2);
            imageView = itemView.findViewById(R.id.image_view);
            distance = itemView.findViewById(R.id.tv_distance);
            // The listener is set once per holder and reads the adapter position when tapped, so
            // it follows the holder as it is rebound to other rows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned while the row is being removed or the list is being
                    // rebuilt. Returning here avoids indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    call.call(list.get(getAdapterPosition()).getStore_id());

                }
            });
        }
    }
}
