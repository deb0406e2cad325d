/*
 * Dagger module that exposes the Application it was built with as Application, Context and
 * BaseAppContext, and builds one StoreHolder around it; @Singleton keeps one instance of each per
 * component.
 */
package midatro.com.mall.di.module;

import android.app.Application;
import android.content.Context;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.holder.StoreHolder;

@Module
public class ApplicationModule {
    Application context;

    public ApplicationModule(Application context) {
        this.context = context;
    }

    @Provides
    @Singleton
    Application provideApplication() {
        return context;
    }

    @Provides
    @Singleton
    StoreHolder provideStoreHolder() {
        return new StoreHolder(context);
    }

    @Provides
    @Singleton
    Context provideContext() {
        return context;
    }

    @Provides
    @Singleton
    BaseAppContext provideCanBossAppContext() {
        // Throws ClassCastException if the Application passed to the constructor is not a
        // BaseAppContext.
        return (BaseAppContext) context;
    }

}
