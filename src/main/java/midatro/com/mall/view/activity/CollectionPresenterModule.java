/*
 * Dagger module that holds the view passed to its constructor and provides it wherever
 * CollectionContract.View is injected, such as CollectionPresenter's constructor.
 */
package midatro.com.mall.view.activity;

import dagger.Module;
import dagger.Provides;

@Module
public class CollectionPresenterModule {
    CollectionContract.View mView;

    public CollectionPresenterModule(CollectionContract.View view) {
        mView = view;
    }

    @Provides
    CollectionContract.View provideCollectionContractView() {
        return mView;
    }
}
