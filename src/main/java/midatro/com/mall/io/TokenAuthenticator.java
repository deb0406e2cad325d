/*
 * Answers HTTP 401 responses for OkHttp: it logs the current token, marks the token as expired in
 * StoreHolder on the main thread and retries the original request unchanged once. StoreHolder is
 * injected lazily, so it is created on the first 401.
 */
package midatro.com.mall.io;

import android.support.annotation.NonNull;

import dagger.Lazy;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Authenticator;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import midatro.com.mall.holder.StoreHolder;

/**
 * Http 401时标记token过期，并重新发送原请求
 */
public class TokenAuthenticator implements Authenticator {

    public final Logger logger = LoggerFactory.getLogger(getClass());

    @Inject
    Lazy<StoreHolder> storeHolder;

    @Inject
    public TokenAuthenticator() {
    }

    /**
     * OkHttp calls this on a 401; the returned request is retried once, and null stops the retry
     * when the retry is answered 401 as well.
     */
    @Override
    public Request authenticate(Route route, @NonNull Response response) throws IOException {

        // The retry copies the failed request with its headers left as they are.
        Request.Builder requestBuilder = response.request().newBuilder();
        logger.debug("Http 401 error,old session:{}", storeHolder.get().getToken());

        // The flag is written through an Rx chain observed on the Android main thread, so
        // authenticate returns without waiting for that write.
        Observable.just(true).throttleFirst(5, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    storeHolder.get().setTokenOverdue(true);
                });
        // priorResponse is set once this response answers an earlier retry, so the second 401 gets
        // null and OkHttp stops: request → 401 → retry → 401 → null.
        return response.priorResponse() != null ? null : requestBuilder.build();
    }
}
