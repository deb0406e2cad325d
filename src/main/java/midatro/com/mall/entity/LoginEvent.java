package midatro.com.mall.entity;

/**
 * EventBus event carrying the WeChat auth code.
 */
public class LoginEvent {

    private String code;

    public LoginEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
