/*
 * Dagger module that keeps the View passed in by ChangeNickActivity and provides it as
 * ChangeNickContract.View.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public  class ChangeNickPresenterModule {
    ChangeNickContract.View mView;

    public ChangeNickPresenterModule(ChangeNickContract.View mView) {
        this.mView = mView;
    }

    @Provides
    ChangeNickContract.View provideChangeNickContractView(){
        return mView;
    }
}
