/*
 * Wraps Retrofit's stock RxJava call adapter so that each Observable it builds turns network
 * failures into app errors before subscribers see them. get logs the value of a DESC annotation on
 * the service method, then asks the stock factory for its adapter and wraps it. adapt attaches an
 * error handler that passes every failure through asRetrofitException. HTTP error responses have
 * their body read and a LeatienException is thrown out of the handler; connection, timeout and
 * other failures are logged and passed on unchanged.
 */
package midatro.com.mall.exception;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

import okio.BufferedSource;
import okio.Okio;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.Observable;

import midatro.com.mall.utils.DESC;

public class LeatienRxJavaCallAdapterFactory extends CallAdapter.Factory {

    public final Logger logger = LoggerFactory.getLogger(getClass());

    private final RxJavaCallAdapterFactory original;

    /**
     * Private, so create is the way in; each instance holds its own stock RxJava factory to
     * delegate to.
     */
    private LeatienRxJavaCallAdapterFactory() {
        original = RxJavaCallAdapterFactory.create();
    }

    public static CallAdapter.Factory create() {
        return new LeatienRxJavaCallAdapterFactory();
    }

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        // The loop stops at the first DESC annotation found, so only that one is logged.
        for (Annotation annotation : annotations) {
            if (DESC.class == annotation.annotationType()) {
                logger.debug(((DESC) annotation).value());
                break;
            }
        }
        // The stock adapter decides the Observable's shape; the wrapper only adds error handling
        // on top.
        return new RxCallAdapterWrapper<>((CallAdapter<Object, Object>) original.get(type, annotations, retrofit));
    }

    /**
     * Delegates response typing to the wrapped adapter and changes only the error path of the
     * Observable it returns.
     */
    final class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {
        public final Logger logger = LoggerFactory.getLogger(getClass());
        private final CallAdapter<R, Object> wrapped;

        public RxCallAdapterWrapper(CallAdapter<R, Object> wrapped) {
            this.wrapped = wrapped;
        }

        @Override
        public Type responseType() {
            return wrapped.responseType();
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object adapt(Call<R> call) {
            // onErrorResumeNext swaps the failure for a new error built from the mapped throwable;
            // normal emissions pass through untouched.
            return ((Observable<Object>) wrapped.adapt(call)).onErrorResumeNext(throwable -> Observable.error(asRetrofitException(throwable)));
        }

        /**
         * Maps a failure for adapt: an HTTP error with a body becomes a LeatienException carrying
         * the server's message, and any other error is logged by its kind and returned as it is.
         */
        private Throwable asRetrofitException(Throwable throwable) {
            logger.error("网络访问出错！ ", throwable);

            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                Response response = httpException.response();

                if (response.errorBody() == null) {
                    return null;
                }

                String errorText = "";
                // If reading the body fails, errorText stays empty, so LeatienException falls back to
                // its unknown-server-error text.
                try {
                    // An OkHttp response body can be read only once, so this read consumes it.
                    BufferedSource source = Okio.buffer(response.errorBody().source());
                    errorText = source.readUtf8();
                    source.close();
                } catch (Exception ex) {
                }

                // The URL comes from the raw OkHttp request and is used only for the log line.
                String url = httpException.response().raw().request().toString();
                logger.error("HTTP异常！\n url:{} \n msg:{} ", url, errorText);

                // Thrown rather than returned, so the exception leaves the error handler itself.
                throw new LeatienException(errorText, throwable);
            } else if (throwable instanceof ConnectException) {
                logger.error("连接异常!");
            } else if (throwable instanceof SocketTimeoutException) {
                logger.error("超时异常!");
            } else {
                logger.error("IO异常!" + throwable.getMessage());
            }
            return throwable;
        }
    }
}
