/*
 * Dagger component scoped to one activity. It takes shared bindings from AppComponent and the view
 * from CollectionPresenterModule, and uses them to inject CollectionActivity.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = {CollectionPresenterModule.class})
public interface CollectionComponent {
    void inject(CollectionActivity activity);
}
