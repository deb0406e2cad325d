/*
 * Pairs the classification screen's view and presenter: getCateDetailData asks for a show type and
 * a page, and the answer comes back through onCateDetailDataResult as a success flag, a code, a
 * parsed CategoryBean and a message.
 */
package midatro.com.mall.view.fragment;

import com.trello.rxlifecycle.android.FragmentEvent;

import midatro.com.mall.base.BasePresenter;
import midatro.com.mall.base.BaseView;
import midatro.com.mall.bean.CategoryBean;

public interface ClassificationContract {
    interface View extends BaseView<Presenter, FragmentEvent>{
        void onCateDetailDataResult(boolean isSuccess, int code, CategoryBean data, String msg);
    }

    interface Presenter extends BasePresenter{
        void getCateDetailData(String showType,int page);
    }
}
