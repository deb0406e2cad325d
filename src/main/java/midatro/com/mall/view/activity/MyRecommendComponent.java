/*
 * Declares the activity-scoped Dagger graph that injects both recommend screens; the view comes
 * from MyRecommendPresenterModule and the remaining bindings come from AppComponent's exposed
 * dependencies.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MyRecommendPresenterModule.class)
public interface MyRecommendComponent {
    void inject(MyRecommendActivity target);

    void inject(RecommendSecondActivity target);

}
