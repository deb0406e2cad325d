/*
 * Dagger module that supplies the view given to its constructor wherever
 * PersonalCenterContract.View is needed, such as the presenter's constructor.
 */
package midatro.com.mall.view.fragment;

import dagger.Provides;

@dagger.Module
public class PersonalCenterPresenterModule {

    PersonalCenterContract.View mView;

    public PersonalCenterPresenterModule(PersonalCenterContract.View view) {
        mView = view;
    }

    @Provides
    PersonalCenterContract.View providePersonalCenterContractView(){
        return mView;
    }
}
