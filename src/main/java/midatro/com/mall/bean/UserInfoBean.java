/*
 * Holds a user-profile reply: a code and message, plus a body with the user's text fields and a
 * nested OrderCountBean of integer order counts. Every count is a plain int that defaults to 0. A
 * reply missing the counts block leaves order_count null rather than zeroed, so callers must check
 * it before reading any count.
 */
package midatro.com.mall.bean;

public class UserInfoBean {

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

        private String realname;
        /**
         * uid is text, like the uid fields in the address types, so the values can be matched with
         * equals.
         */
        private String uid;
        /**
         * avatar_url is kept as text; loading the image is left to callers.
         */
        private String avatar_url;
        private String recode;
        /**
         * Null when the reply has no counts; getOrder_count().getAll() would then throw a
         * NullPointerException.
         */
        private OrderCountBean order_count;


        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getAvatar_url() {
            return avatar_url;
        }

        public void setAvatar_url(String avatar_url) {
            this.avatar_url = avatar_url;
        }

        public String getRecode() {
            return recode;
        }

        public void setRecode(String recode) {
            this.recode = recode;
        }

        public OrderCountBean getOrder_count() {
            return order_count;
        }

        public void setOrder_count(OrderCountBean order_count) {
            this.order_count = order_count;
        }

        public static class OrderCountBean {

            /**
             * all is stored as its own value and is not derived from the other four; the bean does
             * not check that pending, delivery, receipt and refund add up to it.
             */
            private int all;
            private int pending;
            private int delivery;
            private int receipt;
            private int refund;


            public int getAll() {
                return all;
            }

            public void setAll(int all) {
                this.all = all;
            }

            public int getPending() {
                return pending;
            }

            public void setPending(int pending) {
                this.pending = pending;
            }

            public int getDelivery() {
                return delivery;
            }

            public void setDelivery(int delivery) {
                this.delivery = delivery;
            }

            public int getReceipt() {
                return receipt;
            }

            public void setReceipt(int receipt) {
                this.receipt = receipt;
            }

            public int getRefund() {
                return refund;
            }

            public void setRefund(int refund) {
                this.refund = refund;
            }
        }
    }
}
