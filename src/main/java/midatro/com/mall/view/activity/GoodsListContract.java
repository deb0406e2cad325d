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
         * The last argument is named tag here and brandId below. GoodsListActivity passes goodsId
         * to both.
         */
        void getGoodsListData(int page,String keywords,int order_by,String caid, String tag);
        void getGoodsListBrandData(int page,String keywords,int order_by,String caid, String brandId);
        void getGoodsTypeData();

    }
}
