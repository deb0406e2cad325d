/*
 * Sets the activity's presenter field from a provider. injectMembers first rejects a null activity
 * with NullPointerException. The static injectPresenter does the same assignment without that
 * check. create is a shorthand for the constructor.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GetMobileCodeActivity_MembersInjector implements MembersInjector<GetMobileCodeActivity> {
    private final Provider<GetMobileCodePresenter> presenterProvider;

    public GetMobileCodeActivity_MembersInjector(Provider<GetMobileCodePresenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(GetMobileCodeActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Calls get() on each injection, so the provider decides whether the same presenter is
        // reused.
        instance.presenter = presenterProvider.get();
    }

    public static MembersInjector<GetMobileCodeActivity> create(Provider<GetMobileCodePresenter> presenterProvider) {
        return new GetMobileCodeActivity_MembersInjector(presenterProvider);
    }

    public static void injectPresenter(GetMobileCodeActivity instance, Provider<GetMobileCodePresenter> presenterProvider) {
        instance.presenter = presenterProvider.get();
    }
}
