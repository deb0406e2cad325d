/*
 * Lists saved shipping addresses, one row per SelectAddressBean.BodyBean, showing name, phone, the
 * joined full address and a default marker. Every user action goes through one Action2 callback as
 * (code, position): 1 for edit, 2 for delete, 3 for the select flag and 4 for a tap on the row
 * itself. Codes 1 to 3 are wired on each bind with the position captured then, while code 4 is
 * wired once per holder and reads the adapter position at tap time. setData stores the list and
 * rebinds; a null list yields no rows.
 */
package midatro.com.mall.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.SelectAddressBean;
import midatro.com.mall.utils.functions.Action2;

public class SelectAddressAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<SelectAddressBean.BodyBean> data;
    /**
     * First argument is the action code, second the row's index into data.
     */
    private Action2<Integer, Integer> callBack;

    public SelectAddressAdapter(Context mContext, Action2<Integer, Integer> callBack) {
        this.mContext = mContext;
        this.callBack = callBack;
    }

    public void setData(List<SelectAddressBean.BodyBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding never runs before setData.
        return data==null?0:data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_address_view, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Rows map one-to-one to list entries, with no header offset.
        SelectAddressBean.BodyBean bodyBean = data.get(position);
        ((MyViewHolder) holder).name.setText(bodyBean.getRealname());
        ((MyViewHolder) holder).phone.setText(bodyBean.getMobile());
        // Parts are joined with no separator, so "A", "B", "C", "D" give "ABCD"; a null part
        // appears as "null".
        String address = bodyBean.getProvince() + bodyBean.getCity() + bodyBean.getCounty() + bodyBean.getAddress();
        ((MyViewHolder) holder).theAddress.setText(address);
        ((MyViewHolder) holder).addressSelectFlag.setOnClickListener(view -> {
            // position is the value captured at this bind, so if rows shift without a rebind the
            // callback receives the old index.
            callBack.call(3, position);
        });

        // Only an is_default of "1" shows the selected icon and the ff2150 label; any other value
        // gets the unselected icon and c333333, and both branches set all three so recycled rows
        // are fully reset.
        if (bodyBean.getIs_default().equals("1")) {
            ((MyViewHolder) holder).addressSelectFlag.setImageResource(R.mipmap.ico_address_select);
            ((MyViewHolder) holder).setTheAddressDefault.setText("已设为默认");
            ((MyViewHolder) holder).setTheAddressDefault.setTextColor(mContext.getResources().getColor(R.color.ff2150));
        } else {
            ((MyViewHolder) holder).addressSelectFlag.setImageResource(R.mipmap.ico_address_un_select);
            ((MyViewHolder) holder).setTheAddressDefault.setText("设为默认");
            ((MyViewHolder) holder).setTheAddressDefault.setTextColor(mContext.getResources().getColor(R.color.c333333));
        }

        ((MyViewHolder) holder).editAddress.setOnClickListener(view -> {
            // Edit reports code 1 with the bound position, the same way delete reports 2.
            callBack.call(1, position);

        });

        ((MyViewHolder) holder).deleteAddress.setOnClickListener(view -> {
            callBack.call(2, position);
        });


    }

    /**
     * Caches one address row's views; binding fills and wires them.
     */
    private class MyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView phone;
        ImageView addressSelectFlag;
        TextView theAddress;
        TextView setTheAddressDefault;
        TextView editAddress;
        TextView deleteAddress;
        Button   useAddress;

        private MyViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tv_name);
            phone = view.findViewById(R.id.tv_phone);
            addressSelectFlag = view.findViewById(R.id.img_address_select_flag);
            theAddress = view.findViewById(R.id.tv_address);
            setTheAddressDefault = view.findViewById(R.id.tv_set_address);
            editAddress = view.findViewById(R.id.tv_edit_address);
            deleteAddress = view.findViewById(R.id.tv_delete_address);
            useAddress    = view.findViewById(R.id.btn_use_address);

            // Set once at creation, so the position must be looked up when tapped instead of
            // captured.
            view.setOnClickListener(view1 -> {
                // While a data change is pending layout the position is unknown and the tap is
                // dropped.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                callBack.call(4,getAdapterPosition());
            });

        }
    }
}
