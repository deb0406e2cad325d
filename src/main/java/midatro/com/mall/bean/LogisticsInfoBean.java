/*
 * Models a shipment tracking reply. Code and message wrap a BodyBean with a shipping id and name
 * plus an info list of entries, each holding a status text and a date. The date stays a String, so
 * any ordering or time math needs parsing by the caller, and the list order is kept exactly as
 * given.
 */
package midatro.com.mall.bean;

import java.util.List;

public class LogisticsInfoBean {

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
         * Shares its name with OrderGoodsBean.shipping_id, but nothing in these classes links the
         * two.
         */
        private String shipping_id;
        private String shipping_name;
        /**
         * Kept in the order it was set, with no sorting by date here. The getter returns this same
         * list.
         */
        private List<InfoBean> info;


        public String getShipping_id() {
            return shipping_id;
        }

        public void setShipping_id(String shipping_id) {
            this.shipping_id = shipping_id;
        }

        public String getShipping_name() {
            return shipping_name;
        }

        public void setShipping_name(String shipping_name) {
            this.shipping_name = shipping_name;
        }

        public List<InfoBean> getInfo() {
            return info;
        }

        public void setInfo(List<InfoBean> info) {
            this.info = info;
        }

        public static class InfoBean {

            private String statusDescription;
            private String date;


            public String getStatusDescription() {
                return statusDescription;
            }

            public void setStatusDescription(String statusDescription) {
                this.statusDescription = statusDescription;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }
        }
    }
}
