package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

/**
 * Supplies the activity as the LoginContract.View that LoginPresenter's constructor takes.
 */
@Module
public class LoginPresenterModule {
    LoginContract.View mView;

    public LoginPresenterModule(LoginContract.View view) {
        this.mView = view;
    }

    @Provides
    LoginContract.View provideLoginContractView() {
        return mView;
    }
}
