/*
 * Adapts an OkHttp callback so that results reach a DisposeDataListener on the Android main
 * thread. A network failure becomes an OkHttpException with code -1. A response body is read on
 * the OkHttp thread, then posted to the main looper, parsed as JSON and checked for code 200. On
 * success, onSuccess gets the raw string or a fastjson object of the requested class; other
 * outcomes go to onFailure with the server's code and msg or a local error code.
 */
package midatro.com.mall.api.okutils;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public class CommonJsonCallback implements Callback {

    protected final String RESULT_CODE = "code";//JSON返回中的返回码字段
    protected final int RESULT_CODE_VALUE = 200;//JSON返回中的返回值
    protected final String ERROR_MSG = "msg"; // JSON返回中的错误信息
    protected final String EMPTY_MSG = ""; //空的错误信息

    /**
     * the logic layer exception, may alter in different app
     */
    protected final int NETWORK_ERROR = -1; //the network relative error
    protected final int JSON_ERROR = -2;  //the JSON relative error
    protected final int OTHER_ERROR = -3; //the unknow error

    /**
     * When this is null, handleResponse passes the raw response string to onSuccess instead of a
     * parsed object.
     */
    private Class<?> mClass; //字节码
    private DisposeDataListener mListener; //监听对象
    /**
     * Bound to the main looper, so every listener call runs on the UI thread.
     */
    private Handler mDeliveryHandler; // 用于处理成功失败

    public CommonJsonCallback(DisposeDataHandle handle) {
        this.mClass = handle.mClass;
        this.mListener = handle.mListener;
        this.mDeliveryHandler = new Handler(Looper.getMainLooper());

    }

    /*
     * 传入失败异常对象，通过handler.post发送到Ui线程，调用监听对象的onFailure
     */
    @Override
    public void onFailure(Call call, final IOException e) {
        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onFailure(new OkHttpException(NETWORK_ERROR, e.toString()));
            }
        });
    }

    /*
     * 判断返回结果码是否是200 ，如果是200 则使用handler.post 发送到Ui线程
     *
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, off the main thread, because string() does blocking I/O; a body
        // can be consumed only once.
        final String result = response.body().string();

        mDeliveryHandler.post(new Runnable() {
            @Override
            public void run() {
                handleResponse(result);
            }
        });
    }

    private void handleResponse(Object responseObj) {
        //如果为空 回调onFailure
        if (responseObj == null || responseObj.toString().trim().equals("")) {
            mListener.onFailure(new OkHttpException(NETWORK_ERROR, EMPTY_MSG));
            return;
        }
        //成功则解析 回调onSuccess 错误则回调onFailure
        try {
            JSONObject result = new JSONObject(responseObj.toString());
            if (result.has(RESULT_CODE)) {
                // Example: {"code":200,...} goes on to the success branch, while
                // {"code":401,"msg":"x"} reaches onFailure with 401 and "x".
                if (result.getInt(RESULT_CODE) == RESULT_CODE_VALUE) {
                    if (mClass == null) {
                        mListener.onSuccess(responseObj);
                    } else {
                        // fastjson maps the whole body onto mClass; a null result is reported as
                        // JSON_ERROR (-2).
                        Object obj = JSON.parseObject(responseObj.toString(), mClass);
                        if (obj != null) {
                            mListener.onSuccess(obj);
                        } else {
                            mListener.onFailure(new OkHttpException(JSON_ERROR, EMPTY_MSG));
                        }
                    }
                } else {
                    // If msg is absent, getString throws, and the catch below reports OTHER_ERROR
                    // instead of the server code.
                    mListener.onFailure(new OkHttpException(result.getInt(RESULT_CODE), result.getString(ERROR_MSG)));
                }
            }
        } catch (Exception e) {
            // Malformed JSON, a missing field or a fastjson failure all end here with code -3 and
            // the exception's message.
            mListener.onFailure(new OkHttpException(OTHER_ERROR, e.getMessage()));
        }
    }

}
