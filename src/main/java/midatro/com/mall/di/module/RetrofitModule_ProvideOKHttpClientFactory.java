/*
 * Dagger factory for the OkHttpClient: it stores the RetrofitModule and four providers
 * (Application, logging interceptor, token interceptor and token authenticator), and on each get()
 * resolves all four and passes them in that order to RetrofitModule.provideOKHttpClient. The
 * create method and the constructor take the same arguments in the same order.
 */
package midatro.com.mall.di.module;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import midatro.com.mall.io.TimeHttpLoggingInterceptor;
import midatro.com.mall.io.TokenAuthenticator;
import midatro.com.mall.io.TokenInterceptor;

public final class RetrofitModule_ProvideOKHttpClientFactory implements Factory<OkHttpClient> {
    private final RetrofitModule module;

    /**
     * Provider fields are held unresolved; nothing is fetched until get() runs, so constructing
     * this factory creates none of its dependencies.
     */
    private final Provider<Application> appProvider;

    private final Provider<TimeHttpLoggingInterceptor> httpLoggingInterceptorProvider;

    private final Provider<TokenInterceptor> tokenInterceptorProvider;

    private final Provider<TokenAuthenticator> tokenAuthenticatorProvider;

    public RetrofitModule_ProvideOKHttpClientFactory(
            RetrofitModule module,
            Provider<Application> appProvider,
            Provider<TimeHttpLoggingInterceptor> httpLoggingInterceptorProvider,
            Provider<TokenInterceptor> tokenInterceptorProvider,
            Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
        this.module = module;
        this.appProvider = appProvider;
        this.httpLoggingInterceptorProvider = httpLoggingInterceptorProvider;
        this.tokenInterceptorProvider = tokenInterceptorProvider;
        this.tokenAuthenticatorProvider = tokenAuthenticatorProvider;
    }

    @Override
    public OkHttpClient get() {
        // Every get() calls all four providers before invoking the module and builds a new client,
        // as this class caches nothing; a null client throws NullPointerException with this
        // message.
        return Preconditions.checkNotNull(
                module.provideOKHttpClient(
                        appProvider.get(),
                        httpLoggingInterceptorProvider.get(),
                        tokenInterceptorProvider.get(),
                        tokenAuthenticatorProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<OkHttpClient> create(
            RetrofitModule module,
            Provider<Application> appProvider,
            Provider<TimeHttpLoggingInterceptor> httpLoggingInterceptorProvider,
            Provider<TokenInterceptor> tokenInterceptorProvider,
            Provider<TokenAuthenticator> tokenAuthenticatorProvider) {
        // Argument order here mirrors the constructor exactly.
        return new RetrofitModule_ProvideOKHttpClientFactory(
                module,
                appProvider,
                httpLoggingInterceptorProvider,
                tokenInterceptorProvider,
                tokenAuthenticatorProvider);
    }
}
