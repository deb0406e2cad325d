/*
 * Holds the view given at construction and supplies it as GoodsListContract.View for the
 * presenter's injection.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class GoodsListPresenterModule {
    GoodsListContract.View mView;

    public GoodsListPresenterModule(GoodsListContract.View view) {
        this.mView = view;
    }

    @Provides
    GoodsListContract.View provideGoodsListContractView() {
        return mView;
    }
}
