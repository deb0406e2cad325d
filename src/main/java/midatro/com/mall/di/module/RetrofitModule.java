/*
 * Assembles the HTTP stack for Dagger: a logging interceptor writing to slf4j, an OkHttpClient
 * built from it and a token interceptor, and a Retrofit over that client aimed at the
 * constructor's base URL. Each binding is @Singleton, so services built from this Retrofit share
 * one client.
 */
package midatro.com.mall.di.module;

import android.app.Application;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import dagger.Module;
import dagger.Provides;

import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import org.slf4j.LoggerFactory;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import midatro.com.mall.base.BaseAppContext;
import midatro.com.mall.exception.LeatienRxJavaCallAdapterFactory;
import midatro.com.mall.io.FastJsonConverterFactory;
import midatro.com.mall.io.TimeHttpLoggingInterceptor;
import midatro.com.mall.io.TokenAuthenticator;
import midatro.com.mall.io.TokenInterceptor;

@Module
public class RetrofitModule {

    /**
     * Retrofit.Builder.baseUrl throws IllegalArgumentException if this is not a valid HTTP URL, at
     * the moment Retrofit is first provided.
     */
    private String baseUrl;

    public RetrofitModule(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Provides
    @Singleton
    Retrofit provideRetrofit(OkHttpClient client, BaseAppContext baseAppContext) {
        // Retrofit tries converter factories in the order added, so the scalars converter handles
        // String and primitive bodies before FastJson sees them.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(LeatienRxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(FastJsonConverterFactory.create())
                .build();
    }

    /**
     * The logging interceptor is an application interceptor, seeing each call once, while the
     * token interceptor is a network interceptor, running on every actual request including
     * redirects and retries; connects time out after 5 seconds, reads and writes after 8.
     */
    @Provides
    @Singleton
    OkHttpClient provideOKHttpClient(Application app, TimeHttpLoggingInterceptor interceptor
            , TokenInterceptor tokenInterceptor, TokenAuthenticator tokenAuthenticator) {

        // tokenAuthenticator is not attached to the client
        return new OkHttpClient.Builder()
                .addInterceptor(interceptor)
                .addNetworkInterceptor(tokenInterceptor)
                .retryOnConnectionFailure(true)
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(8, TimeUnit.SECONDS)
                .writeTimeout(8, TimeUnit.SECONDS)
                .build();
    }

    @Provides
    @Singleton
    TimeHttpLoggingInterceptor provideHttpLoggingInterceptor() {
        TimeHttpLoggingInterceptor interceptor = new TimeHttpLoggingInterceptor(new TimeHttpLoggingInterceptor.Logger() {
            // getClass() here returns the anonymous Logger class, so the slf4j logger is named
            // after it.
            public final org.slf4j.Logger logger = LoggerFactory.getLogger(getClass());

            @Override
            public void log(String message) {
                logger.info(message);
            }
        });
        interceptor.setLevel(TimeHttpLoggingInterceptor.Level.BODY);
        return interceptor;
    }

    @Provides
    @Singleton
    StethoInterceptor provideStethoInterceptor() {
        return new StethoInterceptor();
    }


}
