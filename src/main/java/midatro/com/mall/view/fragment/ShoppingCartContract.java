/*
 * Pairs a shopping-cart view with its presenter. The three presenter requests (list, delete,
 * change quantity) have matching view callbacks, and each callback carries a success flag, a code,
 * the parsed bean and an error text.
 */
package midatro.com.mall.view.fragment;

import com.trello.rxlifecycle.android.FragmentEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.bean.ShoppingCartListBean;

public interface ShoppingCartContract {
    interface View extends BaseView<Presenter, FragmentEvent> {


        void onGetShoppingCartListResult(boolean success, int code, ShoppingCartListBean shoppingCartListBean, String error);

        void onDeleteGoodsResult(boolean success, int code, CommonResult commonResult, String error);

        void onChangeGoodsNumResult(boolean success, int code, CommonResult commonResult, String error);

    }

    interface Presenter extends BasePresenter {
        void getShoppingCartList();

        void deleteGoods(String cartId);

        /**
         * The quantity is passed as a String, like the cart id and the processing flag.
         */
        void changeGoodsNum(String cartId,String num,String isProcessing);

    }
}
