/*
 * Dagger module that keeps the view given at construction and returns it for every
 * PersonaCenterEarningsContract.View injection, including the presenter's constructor.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class PersonaCenterEarningsPresenterModule {

    PersonaCenterEarningsContract.View mView;

    public PersonaCenterEarningsPresenterModule(PersonaCenterEarningsContract.View mView) {
        this.mView = mView;
    }

    @Provides PersonaCenterEarningsContract.View providePersonaCenterEarningsContractView() {
        return mView;
    }
}
