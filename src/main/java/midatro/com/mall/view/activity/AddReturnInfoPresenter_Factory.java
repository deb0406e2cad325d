/*
 * Creates AddReturnInfoPresenter for Dagger from providers of its service, view and store holder.
 */
package midatro.com.mall.view.activity;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.AddReturnInfoService;
import midatro.com.mall.holder.StoreHolder;

public final class AddReturnInfoPresenter_Factory implements Factory<AddReturnInfoPresenter> {
  /**
   * One provider per constructor argument, held for the life of the factory.
   */
  private final Provider<AddReturnInfoService> serviceProvider;

  private final Provider<AddReturnInfoContract.View> viewProvider;

  private final Provider<StoreHolder> storeHolderProvider;

  public AddReturnInfoPresenter_Factory(
      Provider<AddReturnInfoService> serviceProvider,
      Provider<AddReturnInfoContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public AddReturnInfoPresenter get() {
    // Every get calls the three providers again and returns a new presenter; this class keeps no
    // instance.
    return new AddReturnInfoPresenter(
        serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<AddReturnInfoPresenter> create(
      Provider<AddReturnInfoService> serviceProvider,
      Provider<AddReturnInfoContract.View> viewProvider,
      Provider<StoreHolder> storeHolderProvider) {
    // create stores the providers only; none is called until get.
    return new AddReturnInfoPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
