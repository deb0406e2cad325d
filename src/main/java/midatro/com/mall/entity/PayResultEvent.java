package midatro.com.mall.entity;

/**
 * EventBus event carrying the WeChat pay result code ("0" is success).
 */
public class PayResultEvent {

    private String resultCode;

    public PayResultEvent(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultCode() {
        return resultCode;
    }
}
