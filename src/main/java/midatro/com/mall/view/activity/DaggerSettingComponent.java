/*
 * Wires the dependencies of a SettingActivity. The Builder collects a SettingPresenterModule and
 * an AppComponent, and build() checks that both are present before it creates the component.
 * initialize() then chains providers so that each SettingPresenter is made from the AppComponent's
 * SettingService and StoreHolder plus the view supplied by the module. inject() hands the activity
 * to a members injector fed by the presenter provider and the StoreHolder provider. The order
 * inside initialize matters: the three input providers must exist before the presenter factory is
 * created, and the presenter provider must exist before the injector.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.SettingService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

import static dagger.internal.Preconditions.checkNotNull;

public final class DaggerSettingComponent implements  SettingComponent{
    private Provider<SettingService> getSettingServiceProvider;
    private Provider<SettingContract.View> provideSettingContractViewProvider;
    private Provider<StoreHolder> getStoreHolderProvider;
    private Provider<SettingPresenter> settingPresenterProvider;
    private MembersInjector<SettingActivity> settingActivityMembersInjector;

    private DaggerSettingComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // The anonymous factory keeps the builder's appComponent and asks it again on every get().
        // A null return throws NullPointerException with the given message instead of passing null
        // on to the presenter.
        this.getSettingServiceProvider = new Factory<SettingService>() {
            private final AppComponent appComponent = builder.appComponent;
            @Override public SettingService get() {
                return checkNotNull(appComponent.getSettingService(), "Cannot return null from a non-@Nullable component method");
            }
        };

        this.provideSettingContractViewProvider = SettingPresenterModule_ProvideSettingContractViewFactory.create(builder.settingPresenterModule);

        this.getStoreHolderProvider = new Factory<StoreHolder>() {
            private final AppComponent appComponent = builder.appComponent;
            @Override public StoreHolder get() {
                return checkNotNull(appComponent.getStoreHolder(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // Service, view and StoreHolder are passed in the same order as the presenter's
        // constructor parameters, and no caching wrapper is applied to the result here.
        this.settingPresenterProvider = SettingPresenter_Factory.create(getSettingServiceProvider, provideSettingContractViewProvider, getStoreHolderProvider);

        // The injector receives the StoreHolder provider as well as the presenter provider, so the
        // activity gets a StoreHolder directly and not only through its presenter.
        this.settingActivityMembersInjector = SettingActivity_MembersInjector.create(settingPresenterProvider, getStoreHolderProvider);
    }
    @Override public void inject(SettingActivity settingActivity) {
        settingActivityMembersInjector.injectMembers(settingActivity);
    }


    public static final class Builder {
        private SettingPresenterModule settingPresenterModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming whichever dependency was never set, checking the
         * module first. The setters already reject null through checkNotNull, so a null argument
         * fails at the setter call, not here.
         */
        public SettingComponent build() {
            if (settingPresenterModule == null) {
                throw new IllegalStateException(SettingPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettingComponent(this);
        }

        public Builder settingPresenterModule(SettingPresenterModule settingPresenterModule) {
            this.settingPresenterModule = checkNotNull(settingPresenterModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = checkNotNull(appComponent);
            return this;
        }
    }
}
