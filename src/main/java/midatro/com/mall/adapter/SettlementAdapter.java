/*
 * Shows an order-settlement screen as one list: a head row with delivery choice and address or
 * store, one row per cart item, and a bottom row with freight, deductions and a message box.
 * setData supplies the items and the head/bottom body. getItemViewType and getItemCount frame the
 * items between the two extra rows. The head buttons flip the shared isZiti flag and rebind
 * everything, so head and bottom rows always agree on the chosen mode. User actions are reported
 * only as integer codes through the single callBack, and getNote reads the message box after the
 * bottom row has been bound.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.SettlementBean;
import midatro.com.mall.utils.DoubleOperation;
import midatro.com.mall.utils.functions.Action1;

/**
 * Items sit at positions 1..size, so position p shows data.get(p - 1). Position 0 is the head and
 * size + 1 is the bottom.
 */
public class SettlementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Values 1 to 3 are view types only. The public constants from 4 up are the codes handed to
     * callBack, and the caller is expected to switch on them.
     */
    private static final int HEAD_VIEW = 1;

    private static final int CENTER_VIEW = 2;

    private static final int BOTTOM_VIEW = 3;

    public static final int ADD_ADDRESS_FLAG = 4;

    public static final int SELECT_ADDRESS_FLAG = 5;

    public static final int SELECT_ZITI = 6;

    public static final int SELECT_WAISONG = 7;
    /**
     * Chooses between the two head layouts and the freight text. It is set only by the head
     * buttons and is read whenever the head and bottom rows are bound.
     */
    private boolean isZiti = false;

    public static final int YUE = 8;

    public static final int YUE1 = 9;

    public static final int JIFEN = 10;

    public static final int JIFEN1 = 11;

    public static final int ADD_ZITIADDR = 12;

    private Context context;

    private List<SettlementBean.BodyBean.CartBean> data;

    private SettlementBean.BodyBean headAndBottomData;

    private Action1<Integer> callBack;

    /**
     * callBack receives every user action as one of the public int codes, so the caller decides
     * what to open or recompute.
     */
    public SettlementAdapter(Context context, Action1<Integer> callBack) {
        this.context = context;
        this.callBack = callBack;
    }

    /**
     * Both arguments are stored as given and the whole list is redrawn. Call this again after any
     * data change, including a new shipping fee.
     */
    public void setData(List<SettlementBean.BodyBean.CartBean> data, SettlementBean.BodyBean headAndBottomData) {
        this.data = data;
        this.headAndBottomData = headAndBottomData;
        notifyDataSetChanged();
    }

    /**
     * The message box of the bottom row as last bound, so getNote reads what the user has typed.
     */
    private EditText message;

    /**
     * Returns the trimmed message as typed so far. It is null if the bottom row has never been
     * bound.
     */
    public String getNote() {
        return message == null ? null : message.getText().toString().trim();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than head or bottom, including 0 from super when data is empty, gets the
        // item layout.
        if (viewType == HEAD_VIEW) {
            return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.item_settlement_head_view, parent, false));
        } else if (viewType == BOTTOM_VIEW) {
            return new BottomHolder(LayoutInflater.from(context).inflate(R.layout.item_settlement_bottom_view, parent, false));
        } else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_settlement_center_view, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == HEAD_VIEW) {
            // In this mode the address groups are hidden. Either the missing-store group or the
            // store group is shown, depending on whether the body has a store.
            if (isZiti) {
                HeadHolder headHolder = (HeadHolder) holder;
                headHolder.zitiBtn.setBackground(context.getResources().getDrawable(R.drawable.rentgl_accent));
                headHolder.waisongBtn.setBackground(context.getResources().getDrawable(R.drawable.rentgl_white));
                headHolder.hasAddressGrp.setVisibility(View.GONE);
                headHolder.noAddressGrp.setVisibility(View.GONE);
                if (headAndBottomData == null || headAndBottomData.getStore() == null) {
                    headHolder.nozitiadrr.setVisibility(View.VISIBLE);
                    headHolder.ztorwsDroup.setVisibility(View.GONE);
                } else {
                    headHolder.nozitiadrr.setVisibility(View.GONE);
                    headHolder.ztorwsDroup.setVisibility(View.VISIBLE);
                    headHolder.textViewname.setText("门店：" + headAndBottomData.getStore().getName());
                    headHolder.textViewadrr.setText("地址：" + headAndBottomData.getStore().getStore_address());
                }
            } else {
                // In the other mode the store groups are hidden. The address group or the
                // add-address group is shown, depending on whether the address has a real name.
                HeadHolder headHolder = (HeadHolder) holder;
                headHolder.ztorwsDroup.setVisibility(View.GONE);
                headHolder.nozitiadrr.setVisibility(View.GONE);
                headHolder.zitiBtn.setBackground(context.getResources().getDrawable(R.drawable.rentgl_white));
                headHolder.waisongBtn.setBackground(context.getResources().getDrawable(R.drawable.rentgl_accent));
                if (headAndBottomData == null || TextUtils.isEmpty(headAndBottomData.getAddress().getRealname())) {
                    headHolder.hasAddressGrp.setVisibility(View.GONE);
                    headHolder.noAddressGrp.setVisibility(View.VISIBLE);
                    // Listeners are set again on every bind because a recycled holder may have
                    // shown the other group before.
                    onGroupClick(headHolder.noAddressGrp, view -> callBack.call(ADD_ADDRESS_FLAG));
                } else {
                    headHolder.hasAddressGrp.setVisibility(View.VISIBLE);
                    headHolder.noAddressGrp.setVisibility(View.GONE);
                    SettlementBean.BodyBean.AddressBean address = headAndBottomData.getAddress();
                    headHolder.name.setText(String.valueOf(address.getRealname()));
                    String phoneStr = address.getMobile();
                    // Masks the middle four of eleven digits, e.g. "13812345678" becomes
                    // "138****5678". Numbers that do not match the pattern are shown unchanged.
                    if (!TextUtils.isEmpty(phoneStr))
                        phoneStr = phoneStr.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
                    headHolder.phone.setText(phoneStr);
                    String province = address.getProvince_name();
                    String city = address.getCity_name();
                    String county = address.getCounty_name();
                    String addressDetail = address.getAddress();
                    onGroupClick(headHolder.hasAddressGrp, view -> callBack.call(SELECT_ADDRESS_FLAG));
                    // The four parts are joined with no separator, e.g. province "A", city "B",
                    // county "C" and detail "D" give "ABCD".
                    headHolder.address.setText(String.valueOf(province + city + county + addressDetail));
                }
            }
        } else if (getItemViewType(position) == BOTTOM_VIEW) {
            if (headAndBottomData != null) {
                // getShipping_fee must be numeric text, or Double.valueOf throws. In isZiti mode
                // the fee is ignored and the row always reads "免运费". Otherwise 0 or less gives the
                // same text, and 12.0 shows as "￥12.0".
                double fee = Double.valueOf(headAndBottomData.getShipping_fee());
                if (isZiti) {
                    ((BottomHolder) holder).theFreight.setText("免运费");
                } else {
                    ((BottomHolder) holder).theFreight.setText(fee <= 0 ? "免运费" : "￥" + fee);
                }
                ((BottomHolder) holder).tv_yue.setText("余额抵扣：" + headAndBottomData.getFinance().getMoney());
                ((BottomHolder) holder).tv_jifen.setText("积分抵扣：" + headAndBottomData.getFinance().getJifen());
            }
            // Set even when the body is null, so getNote works as soon as the bottom row exists.
            // When data is empty this branch is never reached, because no position reports
            // BOTTOM_VIEW.
            message = ((BottomHolder) holder).theMessage;
        } else {
            // With empty data both rows fall into this branch and stay unbound. The guard keeps
            // data.get from running on an empty list.
            if (data != null && !data.isEmpty()) {
                SettlementBean.BodyBean.CartBean cartBean = data.get(position - 1);
                ViewHolder holder1 = (ViewHolder) holder;
                holder1.goodsName.setText(String.valueOf(cartBean.getGoods_name()));
                holder1.goodsPrice.setText(String.valueOf("￥ " + cartBean.getShop_price()));
                holder1.goodsNum.setText(String.valueOf("X" + cartBean.getNumber()));
                Glide.with(context).load(cartBean.getPic()).into(holder1.goodsImg);
                // The fee text is built from number and processing_price even when the row is
                // hidden. Both must be numeric strings, or Double.valueOf throws.
                holder1.textProcess.setText("加工费:￥" + DoubleOperation.mul(Double.valueOf(cartBean.getNumber()), Double.valueOf(cartBean.getProcessing_price())));
                if ("1".equals(cartBean.getIs_processing())) {
                    holder1.textProcess.setVisibility(View.VISIBLE);
                } else {
                    holder1.textProcess.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A Group is a zero-size helper: its click goes to the views it references.
     */
    private static void onGroupClick(Group group, View.OnClickListener listener) {
        // Each referenced id is looked up in the group's parent, so this works only once the group
        // sits inside the inflated layout, as it does after inflation.
        for (int id : group.getReferencedIds()) {
            ((View) group.getParent()).findViewById(id).setOnClickListener(listener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With data of size 3, count is 5: position 0 is the head, 1 to 3 are items and 4 is the
        // bottom.
        if (data != null && !data.isEmpty()) {
            if (position == 0) {
                return HEAD_VIEW;
            } else if (position == data.size() + 1) {
                return BOTTOM_VIEW;
            } else {
                return CENTER_VIEW;
            }
        }
        // Empty or null data falls back to the default type 0, so neither extra row gets its own
        // layout.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        if (data != null && !data.isEmpty()) {
            return 2 + data.size();
        }
        // Two rows are still counted when there are no items, and both are created with the item
        // layout.
        return 2;
    }

    /**
     * Holds the head row's views. The click handlers that do not depend on the bound data are
     * wired once here instead of on every bind.
     */
    private class HeadHolder extends RecyclerView.ViewHolder {

        Group hasAddressGrp;
        Group noAddressGrp;
        Group ztorwsDroup;
        Group nozitiadrr;
        TextView name;
        TextView address;
        TextView phone;
        TextView addAddress;
        TextView textViewname;
        TextView textViewadrr;
        TextView zitiBtn;
        TextView waisongBtn;


        HeadHolder(@NonNull View itemView) {
            super(itemView);
            hasAddressGrp = itemView.findViewById(R.id.grp_has_address);
            noAddressGrp = itemView.findViewById(R.id.grp_no_address);
            name = itemView.findViewById(R.id.tv_name);
            address = itemView.findViewById(R.id.tv_address);
            phone = itemView.findViewById(R.id.tv_phone);
            addAddress = itemView.findViewById(R.id.tv_add_address);
            zitiBtn = itemView.findViewById(R.id.ziti);
            waisongBtn = itemView.findViewById(R.id.waisong);
            ztorwsDroup = itemView.findViewById(R.id.grp_zitiorwaisong);
            textViewname = itemView.findViewById(R.id.mendian);
            textViewadrr = itemView.findViewById(R.id.dizhi);
            nozitiadrr = itemView.findViewById(R.id.grp_no_zitiaddress);

            // Both the missing-store group and the store group report ADD_ZITIADDR, so a tap opens
            // the same store choice whether or not one is set.
            onGroupClick(nozitiadrr, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.call(ADD_ZITIADDR);
                }
            });

            onGroupClick(ztorwsDroup, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.call(ADD_ZITIADDR);
                }
            });
            // Sets the flag before notifyDataSetChanged, so the rebind swaps the button
            // backgrounds and groups and changes the freight text. Only then does the caller hear
            // SELECT_ZITI.
            zitiBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isZiti = true;
                    notifyDataSetChanged();
                    callBack.call(SELECT_ZITI);
                }
            });
            // Mirrors the other button with isZiti false, so shipping_fee decides the freight text
            // again after the rebind.
            waisongBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isZiti = false;
                    notifyDataSetChanged();
                    callBack.call(SELECT_WAISONG);
                }
            });
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImg;
        TextView goodsName;
        TextView goodsPrice;
        TextView goodsNum;
        TextView textProcess;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            goodsImg = itemView.findViewById(R.id.img_goods_img);
            goodsName = itemView.findViewById(R.id.tv_goods_name);
            goodsPrice = itemView.findViewById(R.id.tv_goods_price);
            goodsNum = itemView.findViewById(R.id.tv_goods_num);
            textProcess = itemView.findViewById(R.id.tv_processing);
        }
    }

    /**
     * The two checkboxes only report their state through codes. Their checked state is never set
     * from the body on bind.
     */
    private class BottomHolder extends RecyclerView.ViewHolder {

        TextView theFreight;
        EditText theMessage;
        CheckBox jifen;
        TextView tv_jifen;
        TextView tv_yue;
        CheckBox yue;

        BottomHolder(@NonNull View itemView) {
            super(itemView);
            theFreight = itemView.findViewById(R.id.tv_freight);
            theMessage = itemView.findViewById(R.id.edt_message);
            jifen = itemView.findViewById(R.id.jifen);
            tv_jifen = itemView.findViewById(R.id.tv_jifen);
            tv_yue = itemView.findViewById(R.id.tv_yue);
            yue = itemView.findViewById(R.id.yue);
            // Checking sends YUE and unchecking sends YUE1. This also fires if the box is changed
            // programmatically.
            yue.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        callBack.call(YUE);
                    } else {
                        callBack.call(YUE1);
                    }
                }
            });
            // Checking sends JIFEN and unchecking sends JIFEN1, the same pattern as the box above.
            jifen.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        callBack.call(JIFEN);
                    } else {
                        callBack.call(JIFEN1);
                    }
                }
            });
        }
    }
}
