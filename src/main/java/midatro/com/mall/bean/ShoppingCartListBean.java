/*
 * Holds the shopping-cart reply: a code, a message and a body with a list of cart lines. Each line
 * also carries a boolean selectGoods that defaults to false and can be changed through its setter,
 * so a selection can live on the same objects that hold the line data.
 */
package midatro.com.mall.bean;

import java.util.List;

public class ShoppingCartListBean {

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
         * Returned by reference and may be null. Changes such as toggling selectGoods on an
         * element are seen by anyone holding this list.
         */
        private List<CartBean> cart;


        public List<CartBean> getCart() {
            return cart;
        }

        public void setCart(List<CartBean> cart) {
            this.cart = cart;
        }

        public static class CartBean {

            private String goods_name;
            private String shop_price;
            /**
             * stocknumber and number are both strings, so comparing a quantity with stock needs
             * parsing. Compared as text, "10" sorts before "9", while compared as numbers 10 is
             * larger.
             */
            private String stocknumber;
            private String number;
            private String processing_price;
            private String is_processing;
            /**
             * id and goods_id are separate strings that can differ, so code acting on a line must
             * pick the one it needs.
             */
            private String id;
            /**
             * Defaults to false for every line created without a setter call, so a freshly filled
             * list starts with nothing selected.
             */
            private boolean selectGoods;
            private String pic;
            private String goods_id;


            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
            }

            public String getStocknumber() {
                return stocknumber;
            }

            public void setStocknumber(String stocknumber) {
                this.stocknumber = stocknumber;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getProcessing_price() {
                return processing_price;
            }

            public void setProcessing_price(String processing_price) {
                this.processing_price = processing_price;
            }

            public String getIs_processing() {
                return is_processing;
            }

            public void setIs_processing(String is_processing) {
                this.is_processing = is_processing;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public boolean isSelectGoods() {
                return selectGoods;
            }

            public void setSelectGoods(boolean selectGoods) {
                this.selectGoods = selectGoods;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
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
