/*
 * Dagger module that keeps the View given at construction and provides it wherever
 * BindMobileContract.View is needed.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public  class BindMobilePresenterModule {
	BindMobileContract.View mView;

	public BindMobilePresenterModule(BindMobileContract.View mView) {
		this.mView = mView;
	}

	@Provides
	BindMobileContract.View provideBindMobileContractView(){
		return mView;
	}
}
