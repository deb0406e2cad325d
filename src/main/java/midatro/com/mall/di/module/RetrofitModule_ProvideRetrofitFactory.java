/*
 * Dagger factory for Retrofit that resolves an OkHttpClient and a BaseAppContext from its
 * providers and passes both to RetrofitModule.provideRetrofit on each get().
 */
package midatro.com.mall.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import midatro.com.mall.base.BaseAppContext;

public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
    private final RetrofitModule module;

    /**
     * Resolving this provider triggers the OkHttpClient binding, so requesting Retrofit pulls in
     * the interceptor chain behind it.
     */
    private final Provider<OkHttpClient> clientProvider;

    private final Provider<BaseAppContext> baseAppContextProvider;

    public RetrofitModule_ProvideRetrofitFactory(
            RetrofitModule module,
            Provider<OkHttpClient> clientProvider,
            Provider<BaseAppContext> baseAppContextProvider) {
        this.module = module;
        this.clientProvider = clientProvider;
        this.baseAppContextProvider = baseAppContextProvider;
    }

    @Override
    public Retrofit get() {
        // The client provider is called before the context provider, left to right; a null
        // Retrofit throws NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.provideRetrofit(clientProvider.get(), baseAppContextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<Retrofit> create(
            RetrofitModule module,
            Provider<OkHttpClient> clientProvider,
            Provider<BaseAppContext> baseAppContextProvider) {
        return new RetrofitModule_ProvideRetrofitFactory(module, clientProvider, baseAppContextProvider);
    }
}
