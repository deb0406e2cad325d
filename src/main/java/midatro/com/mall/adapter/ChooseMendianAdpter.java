/*
 * Binds store entries into rows of a BaseQuickAdapter list, showing name, distance in km, address
 * and picture, and marking the store that is in use.
 */
package midatro.com.mall.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import midatro.com.mall.R;
import midatro.com.mall.bean.StoreBeans;

public class ChooseMendianAdpter  extends BaseQuickAdapter<StoreBeans.BodyBean, BaseViewHolder> {
    Context context;
    public ChooseMendianAdpter(int layoutResId, @Nullable List<StoreBeans.BodyBean> data,Context context) {
        super(layoutResId, data);
        this.context =context;
    }

    @Override
    protected void convert(BaseViewHolder helper, StoreBeans.BodyBean item) {
        helper.setText(R.id.tv_name,item.getName())
                .setText(R.id.tv_distance,item.getDistance()+"km")
                .setText(R.id.tv_dizhi,item.getStore_address());
        // Only a useing_store value of exactly 1 shows the in-use mark. Visibility is set in both
        // branches, which clears the mark on recycled rows.
        if (1==item.getUseing_store()){
            helper.setVisible(R.id.tv_used,true);
        }else {
            helper.setVisible(R.id.tv_used,false);
        }
        Glide.with(context)
                .load(item.getStore_pic())
                .into((ImageView) helper.getView(R.id.image_view));
    }
}
