/*
 * Lists top-level categories by name and highlights the row at the stored selected position in the
 * accent color. All other rows get the c525252 color. Taps on a name go to the base adapter's
 * child-click listener.
 */
package midatro.com.mall.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import midatro.com.mall.R;
import midatro.com.mall.bean.MallTypeitemBeans;

public class GoodsListType1Adpter extends BaseQuickAdapter<MallTypeitemBeans.BodyBean.CatesBean, BaseViewHolder> {
    /**
     * -1 leaves every row unhighlighted, because no layout position is negative.
     */
    int seposition=-1;

    public int getSeposition() {
        return seposition;
    }

    public void setSeposition(int seposition) {
        this.seposition = seposition;
        // Redraws all rows so that only the new position is highlighted.
        notifyDataSetChanged();
    }

    public GoodsListType1Adpter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallTypeitemBeans.BodyBean.CatesBean item) {
                helper.setText(R.id.tv_type_name, item.getName())
                .addOnClickListener(R.id.tv_type_name);
                if (helper.getLayoutPosition() == seposition) {
                    helper.setTextColor(R.id.tv_type_name, mContext.getResources().getColor(R.color.colorAccent));
                } else {
                    helper.setTextColor(R.id.tv_type_name, mContext.getResources().getColor(R.color.c525252));
                }

    }

}
