/*
 * Holds an earnings reply: a code and message, plus a body with one page of entries, a page count
 * and several totals. All amounts, including each entry's cmoney, are strings, so any sum or
 * comparison needs parsing first. The items list is handed out as the same reference the bean
 * holds.
 */
package midatro.com.mall.bean;

import java.util.List;

public class PersonaCenterTodayEarningsBean {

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
         * An int that defaults to 0, so a body that omits it reads as zero pages rather than as
         * missing.
         */
        private int maxpage;
        /**
         * May be null as well as empty; getItems returns this same list, so edits made through it
         * change the bean.
         */
        private List<ItemsBean> items;
        private String integral;
        private String money;
        private String total_profit;
        /**
         * money, total_profit and pat_money are independent strings; the bean does not check that
         * they agree with each other or with the items.
         */
        private String pat_money;


        public int getMaxpage() {
            return maxpage;
        }

        public void setMaxpage(int maxpage) {
            this.maxpage = maxpage;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getTotal_profit() {
            return total_profit;
        }

        public void setTotal_profit(String total_profit) {
            this.total_profit = total_profit;
        }

        public String getPat_money() {
            return pat_money;
        }

        public void setPat_money(String pat_money) {
            this.pat_money = pat_money;
        }

        public static class ItemsBean {

            /**
             * One entry of the list. create_time is raw text with no date parsing, and is_dj is a
             * string, not a boolean.
             */
            private String note;
            private String create_time;
            private String cmoney;
            private String is_dj;


            public String getNote() {
                return note;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getCmoney() {
                return cmoney;
            }

            public void setCmoney(String cmoney) {
                this.cmoney = cmoney;
            }

            public String getIs_dj() {
                return is_dj;
            }

            public void setIs_dj(String is_dj) {
                this.is_dj = is_dj;
            }
        }
    }
}
