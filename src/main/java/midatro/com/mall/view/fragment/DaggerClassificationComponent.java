/*
 * Implements ClassificationComponent by wiring providers once, at construction. The service and
 * StoreHolder come from AppComponent and the view from ClassificationPresenterModule. These three
 * feed ClassificationPresenter_Factory, which in turn feeds the fragment's members injector.
 * Builder must receive both the module and AppComponent before build. Each inject call then sets a
 * new presenter on the given fragment.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import midatro.com.mall.api.ClassificationService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

public final class DaggerClassificationComponent implements ClassificationComponent {
  /**
   * Assigned only in initialize. None is scoped or cached, so each injection walks the whole chain
   * again.
   */
  private Provider<ClassificationService> getClassificationServiceProvider;

  private Provider<ClassificationContract.View> provideClassificationContractViewProvider;

  private Provider<StoreHolder> getStoreHolderProvider;

  private Provider<ClassificationPresenter> classificationPresenterProvider;

  private MembersInjector<ClassificationFragment> classificationFragmentMembersInjector;

  /**
   * Private, so instances come only from Builder.build, after both inputs have been checked.
   */
  private DaggerClassificationComponent(Builder builder) {  initialize(builder);}

  
  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
  
    // This anonymous Factory copies builder.appComponent in its initializer and asks AppComponent
    // on every get. A null result throws a NullPointerException with the given message.
    this.getClassificationServiceProvider = new Factory<ClassificationService>(){
        private final AppComponent appComponent;
    
          @Override
          public ClassificationService get() {
            return Preconditions.checkNotNull(
                appComponent.getClassificationService(), "Cannot return null from a non-@Nullable component method");
          }
    
          {
            this.appComponent = builder.appComponent;
      }
    };
  
    this.provideClassificationContractViewProvider = ClassificationPresenterModule_ProvideClassificationContractViewFactory.create(builder.classificationPresenterModule);
  
    this.getStoreHolderProvider = new Factory<StoreHolder>(){
        private final AppComponent appComponent;
    
          @Override
          public StoreHolder get() {
            return Preconditions.checkNotNull(
                appComponent.getStoreHolder(), "Cannot return null from a non-@Nullable component method");
          }
    
          {
            this.appComponent = builder.appComponent;
      }
    };
  
    // Order matters: create captures the current field values, so the three providers above must
    // be assigned before this line or null would be captured.
    this.classificationPresenterProvider = ClassificationPresenter_Factory.create(getClassificationServiceProvider, provideClassificationContractViewProvider, getStoreHolderProvider);
  
    this.classificationFragmentMembersInjector = ClassificationFragment_MembersInjector.create(classificationPresenterProvider);
  
  }

  @Override
  public void inject(ClassificationFragment fragment) {
    classificationFragmentMembersInjector.injectMembers(fragment);
  
  }


  
  public static final class Builder {
    private ClassificationPresenterModule classificationPresenterModule;
  
    private AppComponent appComponent;
  
    private  Builder() {  }
  
    
    /**
     * Throws IllegalStateException naming whichever dependency is missing, module first, so a
     * half-built component is never returned.
     */
    public ClassificationComponent build() {
      if (classificationPresenterModule == null) {
        throw new IllegalStateException(ClassificationPresenterModule.class.getCanonicalName() + " must be set");
      }
      if (appComponent == null) {
        throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerClassificationComponent(this);
    }
  
    
    /**
     * Rejects null immediately, so build's null checks only catch a setter that was never called.
     */
    public Builder classificationPresenterModule(ClassificationPresenterModule classificationPresenterModule) {
      this.classificationPresenterModule = Preconditions.checkNotNull(classificationPresenterModule);
      return this;
    }
  
    
    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
