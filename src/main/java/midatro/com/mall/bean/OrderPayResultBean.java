/*
 * Holds a payment-result reply as a code, a message and a body whose only field is a textual
 * status.
 */
package midatro.com.mall.bean;

public class OrderPayResultBean {

    private int code;
    private String msg;
    private BodyBean body;


    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * Status is plain text, not an enum, so comparisons must use equals and handle null when
         * it was never set.
         */
        private String status;


        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
}
