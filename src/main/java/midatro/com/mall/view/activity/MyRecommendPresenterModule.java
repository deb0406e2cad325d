/*
 * Supplies the activity passed at construction as the recommend contract's view, so Dagger can
 * hand it to MyRecommendPresenter.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class MyRecommendPresenterModule {
    MyRecommendContract.View mView;

    public MyRecommendPresenterModule(MyRecommendContract.View mView) {
        this.mView = mView;
    }

    @Provides
    MyRecommendContract.View provideMyRecommendContractView() {
        return mView;
    }
}
