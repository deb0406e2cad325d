/*
 * Builds a ClassificationPresenter from three providers: the service, the view and the
 * StoreHolder. get caches nothing, so each call constructs a new presenter. The members injector
 * calls it once per injected fragment.
 */
package midatro.com.mall.view.fragment;

import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.ClassificationService;
import midatro.com.mall.holder.StoreHolder;

public final class ClassificationPresenter_Factory implements Factory<ClassificationPresenter> {
  private final Provider<ClassificationService> serviceProvider;
  private final Provider<ClassificationContract.View> viewProvider;
  private final Provider<StoreHolder> storeHolderProvider;

  public ClassificationPresenter_Factory(Provider<ClassificationService> serviceProvider, Provider<ClassificationContract.View> viewProvider, Provider<StoreHolder> storeHolderProvider) {
    this.serviceProvider = serviceProvider;
    this.viewProvider = viewProvider;
    this.storeHolderProvider = storeHolderProvider;
  }

  @Override
  public ClassificationPresenter get() {
    // The arguments are fetched in constructor order. Two calls return two distinct presenters
    // even when the providers hand back the same service, view and StoreHolder.
    return new ClassificationPresenter(serviceProvider.get(), viewProvider.get(), storeHolderProvider.get());
  }

  public static Factory<ClassificationPresenter> create(Provider<ClassificationService> serviceProvider, Provider<ClassificationContract.View> viewProvider, Provider<StoreHolder> storeHolderProvider) {
    return new ClassificationPresenter_Factory(serviceProvider, viewProvider, storeHolderProvider);
  }
}
