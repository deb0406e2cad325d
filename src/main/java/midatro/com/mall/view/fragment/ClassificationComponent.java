/*
 * Dagger component, scoped to an activity, that injects ClassificationFragment using
 * ClassificationPresenterModule and the objects exposed by AppComponent.
 */
package midatro.com.mall.view.fragment;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(modules = ClassificationPresenterModule.class, dependencies = AppComponent.class)
public interface ClassificationComponent {
    void inject(ClassificationFragment fragment);
}
