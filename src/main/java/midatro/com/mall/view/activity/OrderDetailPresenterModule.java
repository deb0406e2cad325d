/*
 * Dagger module that keeps the view passed to its constructor and supplies it wherever
 * OrderDetailContract.View is injected, such as the presenter's constructor.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class OrderDetailPresenterModule {
    OrderDetailContract.View mView;

    public OrderDetailPresenterModule(OrderDetailContract.View mView) {
        this.mView = mView;
    }

    @Provides
    OrderDetailContract.View provideOrderDetailContractView() {
        return mView;
    }
}
