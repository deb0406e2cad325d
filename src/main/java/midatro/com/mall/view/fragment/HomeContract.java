/*
 * Pairs the home screen's view callbacks with its presenter requests: the presenter loads paged
 * goods and index details, and the view receives each result with a success flag, code, data bean
 * and message.
 */
package midatro.com.mall.view.fragment;

import com.trello.rxlifecycle.android.FragmentEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.HomeGoodsDetailBean;
import midatro.com.mall.bean.IndexBean;

public interface HomeContract {

    interface View extends BaseView<HomeContract.Presenter, FragmentEvent> {

        void onGoodsLiseDataResult(boolean isSuccess, int code, HomeGoodsDetailBean bean,String msg);

        void onIndexDetailDataResult(boolean isSuccess, int code, IndexBean bean,String msg);
    }

    interface Presenter extends BasePresenter {

        void getGoodsLiseData(int pageIndex,int pageSize);

        void getIndexDetailData();
    }
}
