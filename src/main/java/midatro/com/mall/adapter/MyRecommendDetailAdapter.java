/*
 * Shows recommended members in a RecyclerView with name, join time and avatar. For type 1 it also
 * shows each member's count of their own sub-members. type is fixed at construction and decides
 * both whether the count and icon can show and whether holders get a click listener. Every bind
 * starts a background avatar load through RxJava and keeps it on the holder so a later bind can
 * cancel it. A click passes the row's uid and count to the callback.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.R;
import midatro.com.mall.bean.MyRecommendBean;
import midatro.com.mall.customview.CircleImageView;
import midatro.com.mall.utils.ImageUtils;
import midatro.com.mall.utils.functions.Action2;

/**
 * 我的推荐详情页面：下级推广会员列表
 */

public class MyRecommendDetailAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<MyRecommendBean.BodyBean.ItemsBean> data;

    //1：点击可查看我推广的会员的下级列表  其他：仅显示
    private int type;

    private String memberLevel;  //该用户的会员等级

    /**
     * Receives the uid and count of a tapped row. It is only called when type is 1.
     */
    private Action2<String,String> callBack;

    public MyRecommendDetailAdapter(Context mContext, int type, Action2<String,String> callBack,String memberLevel) {
        this.mContext = mContext;
        this.type = type;
        this.callBack = callBack;
        this.memberLevel = memberLevel ;
    }

    public void setData(List<MyRecommendBean.BodyBean.ItemsBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Only null is handled as a special case. An empty list gives 0 through size().
        return (data == null) ? 0 : data.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_recommend_detail_view, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        ((MyViewHolder) viewHolder).name.setText(data.get(i).getRealname());

        // This format is used only when create_time is empty. Such rows show the current time at
        // bind, so their text changes each time they are rebound.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        if (!TextUtils.isEmpty(data.get(i).getCreate_time())) {
            ((MyViewHolder) viewHolder).joinDate.setText(data.get(i).getCreate_time());
        }else {
            ((MyViewHolder) viewHolder).joinDate.setText(sdf.format(new Date(System.currentTimeMillis())));
        }



        // count is a string. When type is 1 and count is non-empty, it must parse as an integer,
        // or Integer.parseInt throws during the bind.
        String count = data.get(i).getCount();
        // For any type other than 1, the count and icon are always hidden. This matches the click
        // listener, which only type-1 holders receive.
        if (type == 1) {
            //只有type=1（我推广的用户）  并且，该用户推广的下级不是 0 才展示
            if (!TextUtils.isEmpty(count) && Integer.parseInt(count) > 0) {
                ((MyViewHolder) viewHolder).recommendNum.setVisibility(View.VISIBLE);
                ((MyViewHolder) viewHolder).recommendNum.setText(count);
                ((MyViewHolder) viewHolder).imgIco.setVisibility(View.VISIBLE);
            } else {
                ((MyViewHolder) viewHolder).recommendNum.setVisibility(View.GONE);
                ((MyViewHolder) viewHolder).imgIco.setVisibility(View.GONE);
            }
        } else {
            ((MyViewHolder) viewHolder).recommendNum.setVisibility(View.GONE);
            ((MyViewHolder) viewHolder).imgIco.setVisibility(View.GONE);
        }


        // The avatar bitmap is built on an io thread and set on the main thread. The url is read
        // at this bind, a load still running for this holder's earlier row is dropped, and a failed
        // load leaves the avatar as it is.
        String url = data.get(i).getAvatar_url();
        if (((MyViewHolder) viewHolder).avatarLoad != null) ((MyViewHolder) viewHolder).avatarLoad.unsubscribe();
        ((MyViewHolder) viewHolder).avatarLoad = Observable.fromCallable(() -> {
            return ImageUtils.getBitMBitmap(url);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(bitmap ->
                ((MyViewHolder) viewHolder).headerImg.setImageBitmap(bitmap)
                , e -> {});

    }

    private class MyViewHolder extends RecyclerView.ViewHolder {

        CircleImageView headerImg;
        TextView recommendNum;
        TextView name;
        TextView joinDate;
        ImageView imgIco;
        /**
         * Pending avatar load for the row this holder was last bound to. It is null until the
         * first bind.
         */
        Subscription avatarLoad;

        private MyViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            joinDate = itemView.findViewById(R.id.tv_join_time);
            headerImg = itemView.findViewById(R.id.img_header);
            recommendNum = itemView.findViewById(R.id.tv_recommend_mun);
            imgIco = itemView.findViewById(R.id.img_ico);

            // type is read when the holder is built and is only set in the constructor. Holders of
            // a type-1 adapter therefore always get the listener, and others never do.
            if (type == 1) {
                itemView.setOnClickListener(v -> {
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    //点击事件  回调这个用户的 uid 和下级人数

                    String uid = data.get(getAdapterPosition()).getUid();
                    // count is passed as the raw string, which may be null or empty, not as the
                    // parsed number.
                    String num = data.get(getAdapterPosition()).getCount();

                    callBack.call(uid,num);
                });
            }

        }
    }
}
