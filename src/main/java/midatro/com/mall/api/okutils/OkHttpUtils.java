/*
 * Builds and sends signed POST requests to the API host with OkHttp and hands the async result to
 * the caller's Callback, such as a CommonJsonCallback. Each method collects appId, version, a time
 * value mr and the caller's params into a sorted map. It passes that map to SignUtils.sign and
 * adds the result as the sign field of a form or multipart body. The stored token and any files
 * are sent in the body but are not put in the signed map. Every call builds a new OkHttpClient
 * with a BASIC logging interceptor that writes through Httplogger.
 */
package midatro.com.mall.api.okutils;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import midatro.com.mall.holder.StoreHolder;
import midatro.com.mall.utils.SignUtils;

public class OkHttpUtils {

    Context context;
    /**
     * Supplies appId, version and token for every request; its getters are called on each request.
     */
    StoreHolder storeHolder;

    public OkHttpUtils(Context context, StoreHolder storeHolder) {
        this.context = context;
        this.storeHolder = storeHolder;
    }

    /**
     * Sends a form-encoded POST with no token field. Example: params {goodsId=5} give a body of
     * appId, version, mr and goodsId=5, then a sign computed over the sorted map appId, goodsId,
     * mr, version.
     */
    public void postReQuestWithoutToken(String url, Map<String, String> params, Callback callback) {
        // 将请求参数加入到缓冲集合当中
        SortedMap<Object, Object> parameters = new TreeMap<>();
        parameters.put("appId", storeHolder.getAppId());
        parameters.put("version", storeHolder.getVersion());
        // mr is read once and reused for both the signed map and the body, so the signature covers
        // the value actually sent.
        String mr = SignUtils.getNetTime();
        parameters.put("mr", mr);

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("appId", storeHolder.getAppId());
        formBuilder.add("version", storeHolder.getVersion());
        formBuilder.add("mr", mr);

        // Each caller key goes into both the map and the body. If a key repeats a built-in one
        // such as appId, the TreeMap keeps the caller's value for signing, while the form body
        // carries both entries.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            //利用Map集合给请求集合添加值
            parameters.put(entry.getKey(), entry.getValue());
            //用FormBody.Builder更能添加k-v请求参数
            formBuilder.add(entry.getKey(), entry.getValue());
        }
        // sign is added after the loop so that every caller param is covered, and sign itself is
        // not part of the signed map.
        formBuilder.add("sign", SignUtils.sign(parameters));

        // A slash is inserted before the path, so url should be relative with no leading slash,
        // e.g. StringUrL.GET_STORE.
        Request request = new Request.Builder()
                .url(StringUrL.HOST_URL + "/" + url).post(formBuilder.build()).build();

        //日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new Httplogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Each call builds its own client, so the interceptor set here applies only to this
        // request.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();

        // enqueue returns at once and the callback runs on an OkHttp worker thread, which is why
        // CommonJsonCallback posts to the main looper.
        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Works like postReQuestWithoutToken but also sends the stored token in the body; the token is
     * left out of the map passed to SignUtils.sign.
     */
    public void postReQuestWithToken(String url, Map<String, String> params, Callback callback) {
        // 将请求参数加入到缓冲集合当中
        SortedMap<Object, Object> parameters = new TreeMap<>();
        parameters.put("appId", storeHolder.getAppId());
        parameters.put("version", storeHolder.getVersion());
        String mr = SignUtils.getNetTime();
        parameters.put("mr", mr);

        FormBody.Builder formBuilder = new FormBody.Builder();
        formBuilder.add("appId", storeHolder.getAppId());
        formBuilder.add("version", storeHolder.getVersion());
        formBuilder.add("mr", mr);
        formBuilder.add("token", storeHolder.getToken());

        for (Map.Entry<String, String> entry : params.entrySet()) {
            //利用Map集合给请求集合添加值
            parameters.put(entry.getKey(), entry.getValue());
            //用FormBody.Builder更能添加k-v请求参数
            formBuilder.add(entry.getKey(), entry.getValue());
        }
        formBuilder.add("sign", SignUtils.sign(parameters));

        Request request = new Request.Builder()
                .url(StringUrL.HOST_URL + "/" + url).post(formBuilder.build()).build();

        //日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new Httplogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();

        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Sends a multipart POST for up to two identity images under the fixed part names idnum_pic1
     * and idnum_pic2, leaving out a null file. The text fields and sign follow the same scheme as
     * postReQuestWithToken.
     */
    public void postReQuestWithTokenWithfiles(String url, Map<String, String> params, File idpic1file, File idpic2file, Callback callback) {
        SortedMap<Object, Object> parameters = new TreeMap<>();
        parameters.put("appId", storeHolder.getAppId());
        parameters.put("version", storeHolder.getVersion());
        String mr = SignUtils.getNetTime();
        parameters.put("mr", mr);


        // The FORM type makes the body multipart/form-data, so text fields and files can share one
        // request.
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        if (idpic1file != null) {
            // Each file is streamed with the content type multipart/form-data and its own file
            // name as the part's filename.
            RequestBody pic1Body = RequestBody.create(MediaType.parse("multipart/form-data"), idpic1file);
            multipartBodyBuilder.addFormDataPart("idnum_pic1", idpic1file.getName(), pic1Body);
        }
        if (idpic2file != null) {
            RequestBody pic2Body = RequestBody.create(MediaType.parse("multipart/form-data"), idpic2file);
            multipartBodyBuilder.addFormDataPart("idnum_pic2", idpic2file.getName(), pic2Body);
        }

        multipartBodyBuilder.addFormDataPart("appId", storeHolder.getAppId());
        multipartBodyBuilder.addFormDataPart("version", storeHolder.getVersion());
        multipartBodyBuilder.addFormDataPart("mr", mr);
        multipartBodyBuilder.addFormDataPart("token", storeHolder.getToken());

        for (Map.Entry<String, String> entry : params.entrySet()) {
            //利用Map集合给请求集合添加值
            parameters.put(entry.getKey(), entry.getValue());
            //用MultipartBody.Builder添加k-v请求参数
            multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // Files are not in the signed map, so the sign covers only the text fields.
        multipartBodyBuilder.addFormDataPart("sign", SignUtils.sign(parameters));


        Request request = new Request.Builder()
                .url(StringUrL.HOST_URL + "/" + url).post(multipartBodyBuilder.build()).build();

        //日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new Httplogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();

        okHttpClient.newCall(request).enqueue(callback);
    }

    /**
     * Sends a multipart POST with any number of files, each under its map key as the part name and
     * its file name as the filename. files must be non-null; an empty map sends only the text
     * fields.
     */
    public void postReQuestWithTokenFile(String url, Map<String, String> params, HashMap<String, File> files, Callback callback) {
        SortedMap<Object, Object> parameters = new TreeMap<>();
        parameters.put("appId", storeHolder.getAppId());
        parameters.put("version", storeHolder.getVersion());
        String mr = SignUtils.getNetTime();
        parameters.put("mr", mr);

        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        multipartBodyBuilder.addFormDataPart("appId", storeHolder.getAppId());
        multipartBodyBuilder.addFormDataPart("version", storeHolder.getVersion());
        multipartBodyBuilder.addFormDataPart("mr", mr);
        multipartBodyBuilder.addFormDataPart("token", storeHolder.getToken());

        for (Map.Entry<String, String> entry : params.entrySet()) {
            //利用Map集合给请求集合添加值
            parameters.put(entry.getKey(), entry.getValue());
            //用MultipartBody.Builder添加k-v请求参数
            multipartBodyBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        // Here sign is added before the file parts, but the signature still covers only the text
        // fields in the sorted map.
        multipartBodyBuilder.addFormDataPart("sign", SignUtils.sign(parameters));

        for (Map.Entry<String, File> fileEntry : files.entrySet()) {
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), fileEntry.getValue());
            multipartBodyBuilder.addPart(MultipartBody.Part.createFormData(fileEntry.getKey(), fileEntry.getValue().getName(), fileBody));
        }

        Request request = new Request.Builder()
                .url(StringUrL.HOST_URL + "/" + url).post(multipartBodyBuilder.build()).build();

        //日志拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new Httplogger());
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(loggingInterceptor).build();

        okHttpClient.newCall(request).enqueue(callback);
    }

}
