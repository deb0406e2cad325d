/*
 * Holds the view given at construction and supplies it to the component as CommonOrderPresenter's
 * view argument.
 */
package midatro.com.mall.view.fragment;

import dagger.Module;
import dagger.Provides;

@Module

public class CommonOrderPresenterModule {
    CommonOrderContract.View mView;

    public CommonOrderPresenterModule(CommonOrderContract.View mView) {
        this.mView = mView;
    }

    @Provides
    CommonOrderContract.View provideCommonOrderContractView() {
        return mView;
    }
}
