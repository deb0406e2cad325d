/*
 * Wires the dependencies of a SettlementActivity. Its Builder requires a SettlementPresenterModule
 * and an AppComponent, and build() refuses to continue without either. initialize() creates
 * providers for the AppComponent's SettlementService and StoreHolder and for the module's view,
 * then combines them into a SettlementPresenter provider. inject() passes the activity to a
 * members injector that only receives that presenter provider. The input providers must be
 * assigned before the presenter factory reads them, and the presenter provider before the
 * injector.
 */
package midatro.com.mall.view.activity;

import dagger.MembersInjector;
import dagger.internal.Factory;

import javax.inject.Provider;

import midatro.com.mall.api.SettlementService;
import midatro.com.mall.di.component.AppComponent;
import midatro.com.mall.holder.StoreHolder;

import static dagger.internal.Preconditions.checkNotNull;

public final class DaggerSettlementComponent implements  SettlementComponent{
    private Provider<SettlementPresenter> settlementPresenterProvider;
    private Provider<SettlementService> getSettlementServiceProvider;
    private Provider<SettlementContract.View> provideSettlementContractViewProvider;
    private Provider<StoreHolder> getStoreHolderProvider;
    private MembersInjector<SettlementActivity> settlementActivityMembersInjector;

    private DaggerSettlementComponent(Builder builder) {
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Reads builder.appComponent once, when initialize runs, and then calls
        // getSettlementService on every get(). A null service throws NullPointerException rather
        // than reaching the presenter.
        this.getSettlementServiceProvider = new Factory<SettlementService>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public SettlementService get() {
                return checkNotNull(appComponent.getSettlementService(), "Cannot return null from a non-@Nullable component method");
            }
        };
        this.provideSettlementContractViewProvider = SettlementPresenterModule_ProvideSettlementContractViewFactory.create(builder.settlementPresenterModule);

        this.getStoreHolderProvider = new Factory<StoreHolder>() {
            private final AppComponent appComponent = builder.appComponent;

            @Override
            public StoreHolder get() {
                return checkNotNull(appComponent.getStoreHolder(), "Cannot return null from a non-@Nullable component method");
            }
        };

        // The arguments follow the presenter's constructor order: service, view, StoreHolder. No
        // caching wrapper is added here, so how many presenters exist depends only on the factory.
        this.settlementPresenterProvider = SettlementPresenter_Factory.create(getSettlementServiceProvider, provideSettlementContractViewProvider, getStoreHolderProvider);

        // Unlike the settings component, only the presenter provider reaches the injector. The
        // StoreHolder provider is used solely to build the presenter.
        this.settlementActivityMembersInjector = SettlementActivity_MembersInjector.create(settlementPresenterProvider);
    }

    @Override
    public void inject(SettlementActivity settlementActivity) {
        settlementActivityMembersInjector.injectMembers(settlementActivity);
    }


    public static final class Builder {
        private SettlementPresenterModule settlementPresenterModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Checks the module before the AppComponent and throws IllegalStateException naming the
         * first one missing. Null values are already rejected by the setters through checkNotNull.
         */
        public SettlementComponent build() {
            if (settlementPresenterModule == null) {
                throw new IllegalStateException(SettlementPresenterModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerSettlementComponent(this);
        }

        public Builder settlementPresenterModule(SettlementPresenterModule settlementPresenterModule) {
            this.settlementPresenterModule = checkNotNull(settlementPresenterModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = checkNotNull(appComponent);
            return this;
        }
    }
}
