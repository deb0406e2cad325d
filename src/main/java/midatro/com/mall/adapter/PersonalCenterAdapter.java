/*
 * Fills a personal-center list whose position 0 is a header showing the user's name, UID, avatar
 * and five order counters, followed by one row per PersonalCenterItemBean. Rows are offset by one
 * against the data list, so adapter position p reads data.get(p-1), and getItemCount adds one for
 * the header even when the list is null or empty. User info arrives after construction through
 * setData, which stores it and forces a full rebind; while it is null the header's user fields are
 * left as they are. Every tap is reported through a single Action1 callback: header taps send
 * fixed codes 8 to 13, list rows send their bean's id.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.PersonalCenterItemBean;
import midatro.com.mall.bean.UserInfoBean;
import midatro.com.mall.customview.CircleImageView;
import midatro.com.mall.utils.functions.Action1;

public class PersonalCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type keys returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; only their being distinct matters.
     */
    private static final int HEAD_VIEW   = 1;
    private static final int ITEM_VIEW   = 2;
    private Context                 context;
    /**
     * Menu rows shown below the header, read at index position minus one; may be null, which
     * getItemCount treats as empty.
     */
    private List<PersonalCenterItemBean>  data;
    /**
     * Receives header codes 8 to 13 and row ids through the same call, so a receiver can tell them
     * apart only by value.
     */
    private Action1<Integer> callBack;
    /**
     * Null until setData is called; header binding skips every user field while it is null.
     */
    private UserInfoBean userInfoBean;

    public PersonalCenterAdapter(Context context,List<PersonalCenterItemBean> data,Action1<Integer> callBack) {
        this.context  = context;
        this.data     = data;
        this.callBack = callBack;
    }

    /**
     * notifyDataSetChanged marks the whole set changed, so every visible row is rebound, not just
     * the header.
     */
    public void setData(UserInfoBean userInfoBean) {
        this.userInfoBean   = userInfoBean;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; with three menu beans, positions 1 to 3 are items.
        if (position==0){
            return HEAD_VIEW;
        }
        return ITEM_VIEW;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType==HEAD_VIEW){
            return new HeadHolder(LayoutInflater.from(context).inflate(R.layout.view_personal_center_head_view,parent,false));
        }else {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_personal_center_bottom,parent,false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast to HeadHolder holds because onCreateViewHolder builds that type for HEAD_VIEW,
        // and position 0 is the only header position.
        if (getItemViewType(position) == HEAD_VIEW) {
            if (userInfoBean != null) {
                UserInfoBean.BodyBean bodyBean = userInfoBean.getBody();
                if (bodyBean != null) {
                    // An empty or null name leaves the text view as it was instead of clearing it.
                    String name = bodyBean.getRealname();
                    if (!TextUtils.isEmpty(name)) {
                        ((HeadHolder) holder).memberName.setText(name);
                    }

                    // %S upper-cases the argument, so an id of "ab12" shows as "UID:AB12"; an
                    // empty id leaves the view unchanged.
                    String id = bodyBean.getUid();
                    if (!TextUtils.isEmpty(id)) {
                        ((HeadHolder) holder).userId.setText(String.format("UID:%S", id));
                    }

                    Glide.with(context).load(bodyBean.getAvatar_url()).into(((HeadHolder) holder).avatar);

                    // Each of the five counters is shown only when non-zero and set to GONE at
                    // zero, so e.g. an all-count of 7 shows "7" while 0 removes the badge and
                    // frees its space.
                    if (bodyBean.getOrder_count().getAll() != 0) {
                        ((HeadHolder) holder).num1.setText(bodyBean.getOrder_count().getAll()+"");
                        ((HeadHolder) holder).num1.setVisibility(View.VISIBLE);
                    } else {
                        ((HeadHolder) holder).num1.setVisibility(View.GONE);
                    }

                    if (bodyBean.getOrder_count().getPending() != 0) {
                        ((HeadHolder) holder).num2.setText(bodyBean.getOrder_count().getPending()+"");
                        ((HeadHolder) holder).num2.setVisibility(View.VISIBLE);
                    } else {
                        ((HeadHolder) holder).num2.setVisibility(View.GONE);
                    }

                    if (bodyBean.getOrder_count().getDelivery() != 0) {
                        ((HeadHolder) holder).num3.setText(bodyBean.getOrder_count().getDelivery()+"");
                        ((HeadHolder) holder).num3.setVisibility(View.VISIBLE);
                    } else {
                        ((HeadHolder) holder).num3.setVisibility(View.GONE);
                    }

                    if (bodyBean.getOrder_count().getReceipt() != 0) {
                        ((HeadHolder) holder).num4.setText(bodyBean.getOrder_count().getReceipt()+"");
                        ((HeadHolder) holder).num4.setVisibility(View.VISIBLE);
                    } else {
                        ((HeadHolder) holder).num4.setVisibility(View.GONE);
                    }

                    if (bodyBean.getOrder_count().getRefund() != 0) {
                        ((HeadHolder) holder).num5.setText(bodyBean.getOrder_count().getRefund()+"");
                        ((HeadHolder) holder).num5.setVisibility(View.VISIBLE);
                    } else {
                        ((HeadHolder) holder).num5.setVisibility(View.GONE);
                    }

                } else {
                    ((HeadHolder) holder).avatar.setImageResource(R.mipmap.ico_member_head);
                    ((HeadHolder) holder).memberName.setText("");
                    ((HeadHolder) holder).userId.setText("");
                    ((HeadHolder) holder).num1.setVisibility(View.GONE);
                    ((HeadHolder) holder).num2.setVisibility(View.GONE);
                    ((HeadHolder) holder).num3.setVisibility(View.GONE);
                    ((HeadHolder) holder).num4.setVisibility(View.GONE);
                    ((HeadHolder) holder).num5.setVisibility(View.GONE);
                }
            }

            ((HeadHolder) holder).allOrder.setOnClickListener(view -> {
                // Header listeners are set on every bind, even without user info, replacing
                // whatever an earlier bind attached.
                callBack.call(8);
            });

            ((HeadHolder) holder).paymentOrder.setOnClickListener(view -> {
                callBack.call(9);
            });

            ((HeadHolder) holder).sendOrder.setOnClickListener(view -> {
                callBack.call(10);
            });

            ((HeadHolder) holder).forTheGoods.setOnClickListener(view -> {
                callBack.call(11);
            });

            ((HeadHolder) holder).returnGoods.setOnClickListener(view -> {
                callBack.call(12);
            });

            ((HeadHolder) holder).loginBtn.setOnClickListener(view -> {
                // The login button sends 13 whether or not user info has been loaded.
                callBack.call(13);
            });
        } else {
            // Position 1 reads data index 0; getItemCount's extra slot keeps the last position
            // within the list.
            PersonalCenterItemBean personalCenterItemBean = data.get(position-1);

            ((ViewHolder) holder).ico.setBackgroundResource(personalCenterItemBean.getIco());
            ((ViewHolder) holder).title.setText(personalCenterItemBean.getTitle());

        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list still yields one row, so the header always appears; e.g. five beans
        // give six rows.
        if (data==null||data.size()==0){
            return 1;
        }
        return data.size()+1;
    }

    /**
     * Looks up the header's views once per inflation so each bind works on cached references.
     */
    private class HeadHolder extends RecyclerView.ViewHolder{
        CircleImageView avatar;
        TextView memberName;
        TextView userId;
        TextView allOrder;
        TextView paymentOrder;
        TextView sendOrder;
        TextView forTheGoods;
        TextView returnGoods;
        TextView num1;//全部订单
        TextView num2;//待付款
        TextView num3;//待发货
        TextView num4;//待收货
        TextView num5;//退款/售后
        Button   loginBtn;


        HeadHolder(@NonNull View itemView) {
            super(itemView);
            allOrder     = itemView.findViewById(R.id.img_all_order);
            paymentOrder = itemView.findViewById(R.id.img_payment);
            sendOrder    = itemView.findViewById(R.id.img_to_send_the_goods);
            forTheGoods  = itemView.findViewById(R.id.img_for_the_goods);
            returnGoods  = itemView.findViewById(R.id.img_return_the_goods);
            loginBtn     = itemView.findViewById(R.id.btn_vip);
            avatar       = itemView.findViewById(R.id.img_user_head_portrait);
            memberName   = itemView.findViewById(R.id.tv_member_name);
            userId       = itemView.findViewById(R.id.tv_user_id);
            num1         = itemView.findViewById(R.id.tv_all_oder_num1);
            num2         = itemView.findViewById(R.id.tv_all_oder_num2);
            num3         = itemView.findViewById(R.id.tv_all_oder_num3);
            num4         = itemView.findViewById(R.id.tv_all_oder_num4);
            num5         = itemView.findViewById(R.id.tv_all_oder_num5);
        }
    }

    /**
     * Holds one menu row's icon and title; binding applies the bean's icon as a background
     * resource rather than an image source.
     */
    private class ViewHolder extends RecyclerView.ViewHolder{
        ImageView ico;
        TextView  title;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            ico   = itemView.findViewById(R.id.img_ico);
            // position 0 is the header, so list items are shifted by one
            itemView.setOnClickListener(v -> {
                // The position is read at click time, so it follows the row if it has moved since
                // binding. While it is unknown (a data change not yet laid out) a tap does nothing.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                callBack.call(data.get(getAdapterPosition()-1).getId());
            });
        }
    }
}
