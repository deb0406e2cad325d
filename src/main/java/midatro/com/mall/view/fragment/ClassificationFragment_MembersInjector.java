/*
 * Puts a ClassificationPresenter into a ClassificationFragment's presenter field by asking a
 * Provider for it. The component creates one injector with create and calls injectMembers for each
 * fragment it injects.
 */
package midatro.com.mall.view.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ClassificationFragment_MembersInjector implements
    MembersInjector<ClassificationFragment> {
  private final Provider<ClassificationPresenter> presenterProvider;

  public ClassificationFragment_MembersInjector(Provider<ClassificationPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ClassificationFragment> create(Provider<ClassificationPresenter> presenterProvider) {
    return new ClassificationFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ClassificationFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    
    // The provider is asked again on every call. With the unscoped factory wired in
    // DaggerClassificationComponent, each injected fragment gets its own new presenter.
    instance.presenter = presenterProvider.get();
  }

  /** This convenience method is provided so clients can inject MembersInjector modules explicitly. */
  public static void injectPresenter(
      ClassificationFragment instance, Provider<ClassificationPresenter> presenterProvider) {
    // Unlike injectMembers, this performs no null check, so a null instance fails on the field
    // write instead.
    instance.presenter = presenterProvider.get();
  }

  
}
