/*
 * Lists today's-earnings entries, one row per ItemsBean, showing its note, creation time and
 * amount. The list reaches the adapter after construction through setData; until then, or when it
 * is null, getItemCount reports zero so no row is bound. The amount's text color is chosen per row
 * from the item's is_dj flag, and each bind sets the color on both branches so a recycled row
 * never keeps its previous color.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.PersonaCenterTodayEarningsBean;

public class PersonalCenterCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<PersonaCenterTodayEarningsBean.BodyBean.ItemsBean> data;

    public PersonalCenterCommonAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Keeps the caller's list reference as given and rebinds every row.
     */
    public void setData(List<PersonaCenterTodayEarningsBean.BodyBean.ItemsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, which also keeps onBindViewHolder from running before
        // setData.
        return data==null?0:data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_personal_center_common_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((MyViewHolder)holder).itemName.setText(data.get(position).getNote());
        ((MyViewHolder)holder).createDate.setText(data.get(position).getCreate_time());
        ((MyViewHolder)holder).money.setText(data.get(position).getCmoney());
        // Only an is_dj of exactly "0" gets c38ca9b; null, empty or any other value, e.g. "1",
        // gets ff2150.
        if(!TextUtils.isEmpty(data.get(position).getIs_dj()) && data.get(position).getIs_dj().equals("0")){
            ((MyViewHolder)holder).money.setTextColor(mContext.getResources().getColor(R.color.c38ca9b));
        }else {
            ((MyViewHolder)holder).money.setTextColor(mContext.getResources().getColor(R.color.ff2150));
        }
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        TextView itemName;
        TextView createDate;
        TextView money;
        TextView goodsName;

        private MyViewHolder(View view) {
            super(view);
            itemName = view.findViewById(R.id.tv_item_name);
            createDate = view.findViewById(R.id.tv_date);
            money = view.findViewById(R.id.tv_money);

        }
    }
}
