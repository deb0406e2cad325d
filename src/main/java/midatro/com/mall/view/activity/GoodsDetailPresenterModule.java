/*
 * Dagger module that keeps the view passed to its constructor and provides it wherever
 * GoodsDetailContract.View is needed, such as the presenter's constructor.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class GoodsDetailPresenterModule {
    GoodsDetailContract.View mView;

    public GoodsDetailPresenterModule(GoodsDetailContract.View view) {
        this.mView = view;
    }

    @Provides
    GoodsDetailContract.View provideGoodsDetailContractView() {
        return mView;
    }
}
