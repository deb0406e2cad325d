/*
 * Pairs the detail screen's presenter requests with the view callbacks that report them. Each
 * Presenter method answers through exactly one View callback.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.AddToShoppingCartBean;
import midatro.com.mall.bean.CollectionGoodsBean;
import midatro.com.mall.bean.GoodsDetailHeadBean;

public interface GoodsDetailContract {
    /**
     * Every callback carries whether the request completed, the server or exception code, the bean
     * (null on failure) and the message to show.
     */
    interface View extends BaseView<Presenter, ActivityEvent> {
        void onAddToShoppingCartResult(boolean result, int code, AddToShoppingCartBean bean, String errorMsg);

        void onBuyGoodsResult(boolean result, int code, AddToShoppingCartBean bean, String errorMsg);

        void onGetGoodsDetailResult(boolean result, int code, GoodsDetailHeadBean bean, String errorMsg);

        void onCollectionGoodsResult(boolean result, int code, CollectionGoodsBean bean, String errorMsg);
    }

    interface Presenter extends BasePresenter {
        /**
         * num is the quantity, and the activity always passes 1.
         */
        void addToShoppingCart(int num, String goodsId);

        void buyGoods(int num, String goodsId);

        void getGoodsDetail(String goodsId);

        /**
         * Answers through onCollectionGoodsResult; on success the activity passes the bean's
         * result to its adapter.
         */
        void collectionGoods(String goodsId);
    }
}
