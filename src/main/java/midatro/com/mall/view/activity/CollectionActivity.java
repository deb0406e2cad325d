/*
 * Shows either favourites or browsing history in a two-column grid, chosen by the pageFlag intent
 * extra. A presenter injected by Dagger does the network work and reports back through the
 * CollectionContract.View callbacks. Tapping an item's remove action asks for confirmation, then
 * has the presenter delete the item and reloads the list on success.
 */
package midatro.com.mall.view.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import midatro.com.mall.R;
import midatro.com.mall.adapter.CollectionAdapter;
import midatro.com.mall.alert.CommonErrorAlert;
import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.base.BaseTitleActivity;
import midatro.com.mall.bean.CollectionBean;
import midatro.com.mall.bean.CommonResult;
import midatro.com.mall.utils.ToastUtils;

public class CollectionActivity extends BaseTitleActivity implements CollectionContract.View {

    @Inject
    CollectionPresenter presenter;
    RecyclerView collectionRcy;
    CollectionAdapter adapter;
    private int page = 1;
    private int pageFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        // Injection must finish before initData, which calls the injected presenter. The module
        // hands this activity to the presenter as its view.
        DaggerCollectionComponent.builder()
                .appComponent(BaseAppContext.getAppComponent())
                .collectionPresenterModule(new CollectionPresenterModule(this))
                .build()
                .inject(this);
        // 10001 selects favourites. A missing extra gives -1, which, like every other value,
        // selects history.
        pageFlag = getIntent().getIntExtra("pageFlag", -1);
        if (pageFlag == 10001) {
            setTitle("我的收藏");
        } else {
            setTitle("我的足迹");
        }
        initData();
    }

    /**
     * 初始化控件
     */
    private void initData() {
        collectionRcy = $(R.id.rcy_collection_detail);
        collectionRcy.setLayoutManager(new GridLayoutManager(this, 2));
        // The callback receives an item id. The delete request fires only after the user confirms
        // the alert, and the loading spinner is shown alongside it.
        if (adapter == null) {
            adapter = new CollectionAdapter(this, id -> {
                CommonErrorAlert alert = new CommonErrorAlert(CollectionActivity.this, "是否取消收藏?");
                alert.setOnEmptyListener(() -> {
                    presenter.deleteCollectionData(id);
                    showLoading();
                });
                alert.show();
            });
        }
        collectionRcy.setAdapter(adapter);
        if (this.pageFlag == 10001) {
            presenter.getCollectionData(page);
            showLoading();
        } else {
            presenter.getFootPrintData(page);
            showLoading();
        }
    }

    @Override
    public void onCollectionDataResult(boolean isSuccess, int code, CollectionBean bean, String error) {
        // The spinner is hidden on every result, but the grid only changes on a success with code
        // 200. Failures leave the current items in place.
        hideLoading();
        if (isSuccess) {
            if (code == 200) {
                List<CollectionBean.BodyBean.DataBean> data = bean.getBody().getData();
                adapter.setData(data, pageFlag);
            }
        }
    }

    @Override
    public void onDeleteCollectionDataResult(boolean isSuccess, int code, CommonResult bean, String error) {
        hideLoading();
        if (isSuccess) {
            if (code == 200) {
                // After a delete, the favourites list is requested again with page, which this
                // class never changes from 1.
                presenter.getCollectionData(page);
                ToastUtils.showToast(CollectionActivity.this, "删除成功");
            }
        }
    }
}
