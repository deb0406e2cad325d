/*
 * Holds a code, a msg and a body with a flat list of entries. Each entry describes one goods item:
 * shop_price, market_price, goods_name, sales_count, goods_number, is_special, thumb_pic and two
 * ids, all strings.
 */
package midatro.com.mall.bean;

import java.util.List;

public class CollectionBean {

    private int code;
    private String msg;
    /**
     * body stays null when unset, so getBody().getData() throws NullPointerException in that case.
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

    /**
     * Only data is kept here; unlike CategoryBean and CommonOrderBean there is no maxpage, so no
     * page count comes with the list.
     */
    public static class BodyBean {

        private List<DataBean> data;


        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * id and goods_id are separate strings, and neither is derived from the other.
         */
        public static class DataBean {

            /**
             * Both prices are text, so a difference such as "12.50" minus "10.00" needs both
             * values parsed first, giving 2.5.
             */
            private String shop_price;
            private String market_price;
            private String goods_name;
            /**
             * sales_count and goods_number are also strings; an empty or non-numeric value makes
             * Integer.parseInt throw NumberFormatException.
             */
            private String sales_count;
            private String goods_number;
            /**
             * is_special is a String, not a boolean, so its value is whatever text arrives,
             * unchecked.
             */
            private String is_special;
            private String thumb_pic;
            private String id;
            private String goods_id;


            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getSales_count() {
                return sales_count;
            }

            public void setSales_count(String sales_count) {
                this.sales_count = sales_count;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
            }

            public String getIs_special() {
                return is_special;
            }

            public void setIs_special(String is_special) {
                this.is_special = is_special;
            }

            public String getThumb_pic() {
                return thumb_pic;
            }

            public void setThumb_pic(String thumb_pic) {
                this.thumb_pic = thumb_pic;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public void setGoods_id(String goods_id) {
                this.goods_id = goods_id;
            }
        }
    }
}
