/*
 * Activity-scoped Dagger component whose inject fills a ChangeNickActivity, taking the View from
 * its module and relying on AppComponent as a dependency.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@Component(
		modules = { ChangeNickPresenterModule.class },
		dependencies = AppComponent.class
)
@ActivityScope
public interface ChangeNickComponent {

	void inject(ChangeNickActivity changeNickActivity);
}
