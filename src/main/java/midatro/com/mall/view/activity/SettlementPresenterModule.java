/*
 * Dagger module that keeps the view given to its constructor and provides it as the
 * SettlementContract.View binding.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class SettlementPresenterModule {
  SettlementContract.View mView;

  public SettlementPresenterModule(SettlementContract.View mView) {
    this.mView = mView;
  }

  @Provides
  SettlementContract.View provideSettlementContractView(){
    return mView;
  }

}
