/*
 * Holds the reply to a checkout payment request, with the same shape as OrderGoPayBean: a code, a
 * message, and a body with an int pay_order_id, a text order_id and a SubBean of payment
 * parameters. The two classes are separate types with no common parent, so code handling both must
 * treat them separately or copy between them.
 */
package midatro.com.mall.bean;

public class SettlementGoPayBean {

    private int code;
    private String msg;
    /**
     * Body stays null until set, so check it before any nested read.
     */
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
         * The int defaults to 0 when absent, so a 0 cannot be told apart from a missing id.
         */
        private int pay_order_id;
        private String order_id;
        /**
         * Null until set, so reading getSub().getSign() needs null checks on both body and sub
         * first.
         */
        private SubBean sub;


        public int getPay_order_id() {
            return pay_order_id;
        }

        public void setPay_order_id(int pay_order_id) {
            this.pay_order_id = pay_order_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public SubBean getSub() {
            return sub;
        }

        public void setSub(SubBean sub) {
            this.sub = sub;
        }

        /**
         * All seven parameters are strings passed through untouched; the timestamp is not parsed
         * and the sign is not checked here.
         */
        public static class SubBean {

            private String appid;
            private String partnerid;
            private String prepayid;
            /**
             * Called packageValue because package is a Java reserved word and cannot name a field.
             */
            private String packageValue;
            private String noncestr;
            private String timestamp;
            private String sign;


            public String getAppid() {
                return appid;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public void setPartnerid(String partnerid) {
                this.partnerid = partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public void setPrepayid(String prepayid) {
                this.prepayid = prepayid;
            }

            public String getPackageValue() {
                return packageValue;
            }

            public void setPackageValue(String packageValue) {
                this.packageValue = packageValue;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public void setNoncestr(String noncestr) {
                this.noncestr = noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public void setTimestamp(String timestamp) {
                this.timestamp = timestamp;
            }

            public String getSign() {
                return sign;
            }

            public void setSign(String sign) {
                this.sign = sign;
            }
        }
    }
}
