/*
 * Passes the view instance given to its constructor into the dependency graph, so the presenter
 * receives that same object.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class GetMobileCodePresenterModule {
    GetMobileCodeContract.View mView;

    public GetMobileCodePresenterModule(GetMobileCodeContract.View view) {
        mView = view;
    }

    @Provides
    GetMobileCodeContract.View provideGetMobileCodeContractView() {
        return mView;
    }
}
