/*
 * Adds the stored login token as a "token" header to outgoing requests, skipping requests made
 * while no token is stored.
 */
package midatro.com.mall.io;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import dagger.Lazy;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import midatro.com.mall.holder.StoreHolder;

/**
 * 自动配置Token
 *
 */
public class TokenInterceptor implements Interceptor {

    public final Logger logger = LoggerFactory.getLogger(getClass());

    @Inject
    Lazy<StoreHolder> storeHolder;

    @Inject
    public TokenInterceptor() {
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request original = chain.request();
        // get_mobile_code, signin, register 不添加token
        if (!TextUtils.isEmpty(storeHolder.get().getToken()) && !isTokenFreeUrl(original)) {
            // addHeader appends, so a request that already had a "token" header would carry two.
            return chain.proceed(original.newBuilder().addHeader("token", storeHolder.get().getToken()).build());
        }
        return chain.proceed(original);
    }

    /**
     * Matches by substring anywhere in the full URL, query included; e.g.
     * ".../passport/signin?x=1" goes out without a token.
     */
    private boolean isTokenFreeUrl(Request original) {
        String url = original.url().toString();
        return url.contains("passport/signin") || url.contains("passport/register") || url.contains("passport/get_mobile_code");
    }
}
