/*
 * Forwards each line from OkHttp's logging interceptor to the app's debug log through LogUtils.d.
 */
package midatro.com.mall.api.okutils;

import okhttp3.logging.HttpLoggingInterceptor;

import midatro.com.mall.utils.LogUtils;

public class Httplogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String s) {
        LogUtils.d(s);
    }
}
