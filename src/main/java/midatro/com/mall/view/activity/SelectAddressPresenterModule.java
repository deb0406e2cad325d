/*
 * Gives the graph the activity passed to the constructor as the SelectAddressContract.View that
 * SelectAddressPresenter needs.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class SelectAddressPresenterModule {
    SelectAddressContract.View mView;

    public SelectAddressPresenterModule(SelectAddressContract.View mView){
        this.mView=mView;
    }

    @Provides
    SelectAddressContract.View provideSelectAddressContractView() {
        return mView;
    }
}
