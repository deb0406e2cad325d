/*
 * Dagger factory for StethoInterceptor that delegates get() to
 * RetrofitModule.provideStethoInterceptor.
 */
package midatro.com.mall.di.module;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RetrofitModule_ProvideStethoInterceptorFactory implements Factory<StethoInterceptor> {
    private final RetrofitModule module;

    public RetrofitModule_ProvideStethoInterceptorFactory(RetrofitModule module) {
        this.module = module;
    }

    @Override
    public StethoInterceptor get() {
        // No caching here: each call returns a new StethoInterceptor from the module, and a null
        // result would throw NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideStethoInterceptor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<StethoInterceptor> create(RetrofitModule module) {
        return new RetrofitModule_ProvideStethoInterceptorFactory(module);
    }
}
