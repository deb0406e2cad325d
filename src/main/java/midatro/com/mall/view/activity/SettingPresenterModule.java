/*
 * Dagger module that hands the screen's View into the component graph. The activity passes itself
 * as the view when it builds the component.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class SettingPresenterModule {
    SettingContract.View mView;

    public SettingPresenterModule(SettingContract.View mView) {
        this.mView = mView;
    }

    @Provides
    SettingContract.View provideSettingContractView() {
        return mView;
    }
}
