/*
 * Runtime exception that turns a server error body into a code and a message: the constructor
 * parses the text as JSON, reading "msg" and "code", and otherwise falls back to the raw text or a
 * fixed unknown-server-error message.
 */
package midatro.com.mall.exception;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 异常信息
 */
public class LeatienException extends RuntimeException {

    private int code = 0;

    private String error;

    /**
     * Example: {"msg":"bad","code":401} gives error "bad" and code 401; text that fails to parse
     * becomes the error as is, and code stays 0.
     */
    public LeatienException(String msg, Throwable throwable) {
        super(msg, throwable);
        if (!TextUtils.isEmpty(msg)) {
            try {
                JSONObject jsonObject = JSON.parseObject(msg);
                error = jsonObject.getString("msg");
                // getIntValue yields 0 when "code" is absent.
                code = jsonObject.getIntValue("code");
            } catch ( Exception ex) {
                error = msg;
            }
        } else {
            error = "未知服务器异常";
        }
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
