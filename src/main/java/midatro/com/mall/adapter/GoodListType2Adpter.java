/*
 * Lists child categories by name and highlights one of them. The row whose layout position equals
 * the stored selected position gets the accent color, and every other row gets the c525252 color.
 * Taps on a name go to the base adapter's child-click listener, which the caller sets.
 */
package midatro.com.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import midatro.com.mall.R;
import midatro.com.mall.bean.MallTypeitemBeans;

public class GoodListType2Adpter extends BaseQuickAdapter<MallTypeitemBeans.BodyBean.CatesBean.ChildsBean, BaseViewHolder> {

    /**
     * -1 means no row is highlighted, because no layout position is negative.
     */
    private int sepostion=-1;

    public int getSepostion() {
        return sepostion;
    }

    public void setSepostion(int sepostion) {
        this.sepostion = sepostion;
        // Redraws every row, so the old highlight is cleared and the new one is applied in a
        // single pass.
        notifyDataSetChanged();

    }

    public GoodListType2Adpter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallTypeitemBeans.BodyBean.CatesBean.ChildsBean item) {
        helper.setText(R.id.tv_type_name,item.getName())
                .addOnClickListener(R.id.tv_type_name);
        if (helper.getLayoutPosition() == sepostion) {
            helper.setTextColor(R.id.tv_type_name, mContext.getResources().getColor(R.color.colorAccent));
        } else {
            helper.setTextColor(R.id.tv_type_name, mContext.getResources().getColor(R.color.c525252));
        }
    }
}
