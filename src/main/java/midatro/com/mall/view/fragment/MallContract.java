/*
 * Declares the mall screen's contract. The presenter's three requests mirror the view's three
 * result callbacks by name: banner, goods types and the goods detail list. Each callback receives
 * a success flag, a code, the parsed bean and a message.
 */
package midatro.com.mall.view.fragment;

import com.trello.rxlifecycle.android.FragmentEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.MallBannersbeans;
import midatro.com.mall.bean.MallGoodsDetailListBean;
import midatro.com.mall.bean.MallTypeitemBeans;

public interface MallContract {
    /**
     * BaseView takes FragmentEvent as its lifecycle event type.
     */
    interface View extends BaseView<Presenter, FragmentEvent> {
        //获取广告图片
        void onBannerDataResult(boolean success, int code, MallBannersbeans bean, String msg);

        //获取大小类商品标题
        void onGoodsTypeDataResult(boolean success, int code, MallTypeitemBeans bean, String msg);

        //获取商品信息
        void onGoodsDetailListDataResult(boolean success, int code, MallGoodsDetailListBean bean, String msg);
    }

    /**
     * getGoodsDetailListData takes a page number together with caid.
     */
    interface Presenter extends BasePresenter {
        //获取首页广告
        void getBannerData();

        //获取大小类商品标题
        void getGoodsTypeData();

        //获取商品信息
        void getGoodsDetailListData(int page,String caid);
    }

}
