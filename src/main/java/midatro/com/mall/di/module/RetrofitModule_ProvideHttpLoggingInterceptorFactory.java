package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import midatro.com.mall.io.TimeHttpLoggingInterceptor;

/**
 * Returns whatever provideHttpLoggingInterceptor gives, a new BODY-level interceptor each time the
 * module is asked. A null result throws NullPointerException.
 */
public final class RetrofitModule_ProvideHttpLoggingInterceptorFactory implements Factory<TimeHttpLoggingInterceptor> {
    private final RetrofitModule module;

    public RetrofitModule_ProvideHttpLoggingInterceptorFactory(RetrofitModule module) {
        this.module = module;
    }

    @Override
    public TimeHttpLoggingInterceptor get() {
        return Preconditions.checkNotNull(
                module.provideHttpLoggingInterceptor(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TimeHttpLoggingInterceptor> create(RetrofitModule module) {
        return new RetrofitModule_ProvideHttpLoggingInterceptorFactory(module);
    }
}
