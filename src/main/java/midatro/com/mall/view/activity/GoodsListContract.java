package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.GoodsListBean;
import midatro.com.mall.bean.MallTypeitemBeans;

/**
 * 商品列表
 */

public interface GoodsListContract {

    interface View extends BaseView<GoodsListContract.Presenter, ActivityEvent> {
        /**
         * Both result and code are reported. GoodsListActivity counts only result true with code
         * 200 as success.
         */
        void onGoodsListDataResult(boolean result,int code, GoodsListBean bean, String errorMsg);
        void onGoodsTypeDataResult(boolean result,int code, MallTypeitemBeans bean, String errorMsg);
    }

    interface Presenter extends BasePresenter {
        /**
         * The presenter sends the last argument as goods_ids in both. GoodsListActivity passes
         * goodsId to both, and its caid as brandId in brand mode.
         */
        void getGoodsListData(int page,String keywords,int order_by,String caid, String goodsIds);
        void getGoodsListBrandData(int page,String keywords,int order_by,String brandId, String goodsIds);
        void getGoodsTypeData();

    }
}
