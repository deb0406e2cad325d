/*
 * Dagger module that holds the view passed to its constructor. It supplies that view wherever
 * MobileLoginContract.View is needed, such as MobileLoginPresenter's constructor.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class MobileLoginPresenterModule {
    MobileLoginContract.View mView;

    public MobileLoginPresenterModule(MobileLoginContract.View view) {
        this.mView = view;
    }

    @Provides
    MobileLoginContract.View provideMobileLoginContractView() {
        return mView;
    }
}
