/*
 * Dagger component for the return-info screen, scoped per activity. It combines AppComponent with
 * the view module; inject fills the activity's presenter.
 */
package midatro.com.mall.view.activity;

import dagger.Component;

import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.scope.ActivityScope;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AddReturnInfoPresenterModule.class)
public interface AddReturnInfoComponent {
    void inject(AddReturnInfoActivity activity);
}
