/*
 * Dagger module holding the activity as its view and providing it wherever
 * AddReturnInfoContract.View is needed, including the presenter.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class AddReturnInfoPresenterModule {
    AddReturnInfoContract.View mView;

    public AddReturnInfoPresenterModule(AddReturnInfoContract.View view) {
        mView = view;
    }

    @Provides
    AddReturnInfoContract.View provideAddReturnInfoContractView() {
        return mView;
    }
}
