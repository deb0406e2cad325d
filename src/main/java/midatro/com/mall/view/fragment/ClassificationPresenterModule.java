/*
 * Holds the view given at construction and supplies it to the component as
 * ClassificationPresenter's view argument.
 */
package midatro.com.mall.view.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class ClassificationPresenterModule {
    ClassificationContract.View mView;

    public ClassificationPresenterModule(ClassificationContract.View mView) {
        this.mView = mView;
    }

    @Provides
     ClassificationContract.View provideClassificationContractView() {
        return mView;
    }
}
