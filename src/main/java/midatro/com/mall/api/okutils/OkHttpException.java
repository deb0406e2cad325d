package midatro.com.mall.api.okutils;

/**
 * Failure handed to DisposeDataListener.onFailure: the server code (or a negative local code) and
 * its message.
 */
public class OkHttpException extends Exception {
    private final int code;

    public OkHttpException(int code, String msg) {
        super(msg);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
