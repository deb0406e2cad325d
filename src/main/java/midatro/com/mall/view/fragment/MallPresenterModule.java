/*
 * Holds the view given at construction and supplies it to the injector wherever a
 * MallContract.View is needed.
 */
package midatro.com.mall.view.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class MallPresenterModule {

    MallContract.View mView;

    public MallPresenterModule(MallContract.View view) {
        this.mView = view;
    }

    @Provides
    MallContract.View provideMallContractView() {
        return mView;
    }


}
