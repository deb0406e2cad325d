/*
 * Pairs the collection screen with its presenter. Each of the presenter's three requests reports
 * back through one of the view's two result callbacks; the favourites and history requests share
 * onCollectionDataResult.
 */
package midatro.com.mall.view.activity;

import com.trello.rxlifecycle.android.ActivityEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.CollectionBean;
import midatro.com.mall.bean.CommonResult;

public interface CollectionContract {
    interface View extends BaseView<CollectionContract.Presenter, ActivityEvent> {
        //我的收藏的数据请求
        void onCollectionDataResult(boolean isSuccess, int code, CollectionBean bean, String error);

        /**
         * Reports a removal. When isSuccess is false, bean is null and error holds the reason.
         */
        void onDeleteCollectionDataResult(boolean isSuccess, int code, CommonResult bean, String error);
    }

    interface Presenter extends BasePresenter {
        //我的收藏的数据请求
        void getCollectionData(int page);

        //我的足迹的数据请求
        void getFootPrintData(int page);

        void deleteCollectionData(String id);
    }
}
