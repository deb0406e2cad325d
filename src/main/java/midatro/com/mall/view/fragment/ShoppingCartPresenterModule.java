/*
 * Holds the view given at construction, which the fragment passes as itself, and provides it as
 * ShoppingCartContract.View for the presenter's constructor.
 */
package midatro.com.mall.view.fragment;

import dagger.Module;
import dagger.Provides;

@Module
public class ShoppingCartPresenterModule {
    ShoppingCartContract.View mView;
    public ShoppingCartPresenterModule(ShoppingCartContract.View view){
        this.mView = view;
    }

    @Provides
    ShoppingCartContract.View provideShoppingCartContractView(){
        return mView;
    }
}
