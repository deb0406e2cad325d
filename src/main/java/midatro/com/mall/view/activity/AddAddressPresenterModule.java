/*
 * Dagger module that supplies the view passed to its constructor wherever AddAddressContract.View
 * is needed, such as the presenter.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class AddAddressPresenterModule {
    AddAddressContract.View mView;

    public AddAddressPresenterModule(AddAddressContract.View view) {
        mView = view;
    }

    @Provides
    AddAddressContract.View provideAddAddressContractView() {
        return mView;
    }
}
