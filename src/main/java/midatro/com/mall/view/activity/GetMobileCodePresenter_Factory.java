/*
 * Builds a new GetMobileCodePresenter on every get() by taking a service, a view and a StoreHolder
 * from its three providers, in constructor order. It keeps no instance itself, so any reuse of a
 * presenter has to come from whatever wraps this factory. create mirrors the constructor.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.MobileLoginService;
import midatro.com.mall.holder.StoreHolder;

public final class GetMobileCodePresenter_Factory implements Factory<GetMobileCodePresenter> {
    private final Provider<MobileLoginService> serviceProvider;
    private final Provider<GetMobileCodeContract.View> viewProvider;
    private final Provider<StoreHolder> storeHolderProvider;

    public GetMobileCodePresenter_Factory(Provider<MobileLoginService> serviceProvider, Provider<GetMobileCodeContract.View> viewProvider, Provider<StoreHolder> storeHolderProvider) {
        this.serviceProvider = serviceProvider;
        this.viewProvider = viewProvider;
        this.storeHolderProvider = storeHolderProvider;
    }

    @Override
    public GetMobileCodePresenter get() {
        return new GetMobileCodePresenter(serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
    }

    public static Factory<GetMobileCodePresenter> create(Provider<MobileLoginService> serviceProvider, Provider<GetMobileCodeContract.View> viewProvider, Provider<StoreHolder> storeHolderProvider) {
        return new GetMobileCodePresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
    }
}
