package midatro.com.mall.view.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class HomePresenterModule {

    HomeContract.View mView;

    /**
     * Holds the fragment so it can be supplied as HomeContract.View when HomePresenter is built.
     */
    public HomePresenterModule(HomeContract.View view) {
        this.mView = view;
    }

    @Provides
    HomeContract.View provideHomeContractView() {
        return mView;
    }
}
