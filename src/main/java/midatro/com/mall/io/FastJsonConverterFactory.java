package midatro.com.mall.io;

import com.alibaba.fastjson.JSON;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Parses each response body text with fastjson into the service method's declared type.
 */
public class FastJsonConverterFactory extends Converter.Factory {

    private FastJsonConverterFactory() {
    }

    public static FastJsonConverterFactory create() {
        return new FastJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // string() reads the whole body and closes it.
        return (Converter<ResponseBody, Object>) body -> JSON.parseObject(body.string(), type);
    }
}
