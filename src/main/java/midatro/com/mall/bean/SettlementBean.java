/*
 * Holds a checkout-summary reply: a code and message, plus a body that bundles the delivery
 * address, the cart lines, the chosen store, a shipping fee and a finance block. Each part is its
 * own nested type, and any of them may be null when absent, so screens must check each part
 * separately. Prices, quantities and balances are all strings, so totals have to be computed
 * outside this class by parsing them.
 */
package midatro.com.mall.bean;

import java.util.List;

public class SettlementBean {

    /**
     * Status number; it stays 0 until set.
     */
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
         * Null when the reply carries no address, so this must be handled before reading realname
         * or mobile.
         */
        private AddressBean address;
        /**
         * The cart lines as given; the list is returned by reference and may be null or empty.
         */
        private List<CartBean> cart;
        private StoreBean store;
        /**
         * Shipping fee as text. Adding it to line totals needs parsing first, and a null fee must
         * be handled separately from "0".
         */
        private String shipping_fee;
        /**
         * Finance may be null independently of the cart, so a reply with cart lines but no finance
         * block leaves this unset.
         */
        private FinanceBean finance;


        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public List<CartBean> getCart() {
            return cart;
        }

        public void setCart(List<CartBean> cart) {
            this.cart = cart;
        }

        public StoreBean getStore() {
            return store;
        }

        public void setStore(StoreBean store) {
            this.store = store;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public FinanceBean getFinance() {
            return finance;
        }

        public void setFinance(FinanceBean finance) {
            this.finance = finance;
        }

        /**
         * This address carries province_name, city_name and county_name together with the ids,
         * whereas SelectAddressBean records use province, city and county. The two types are not
         * interchangeable without copying field by field.
         */
        public static class AddressBean {

            private String realname;
            private String mobile;
            private String province_name;
            private String city_name;
            private String county_name;
            private String address;
            private String id;
            private String province_id;
            private String city_id;
            private String county_id;
            private String idnum;
            private String uid;


            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getProvince_name() {
                return province_name;
            }

            public void setProvince_name(String province_name) {
                this.province_name = province_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getCounty_name() {
                return county_name;
            }

            public void setCounty_name(String county_name) {
                this.county_name = county_name;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setProvince_id(String province_id) {
                this.province_id = province_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public void setCounty_id(String county_id) {
                this.county_id = county_id;
            }

            public void setIdnum(String idnum) {
                this.idnum = idnum;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }

        /**
         * One cart line. shop_price and number are strings, so a line total means parsing both:
         * for example "12.50" and "3" give 37.50. processing_price and is_processing are stored
         * alongside and are not combined with them here.
         */
        public static class CartBean {

            private String goods_name;
            private String shop_price;
            private String number;
            /**
             * pic is stored as text exactly as given; nothing here loads or checks it.
             */
            private String pic;
            private String processing_price;
            /**
             * is_processing is a string, and this class gives no meaning to its values.
             */
            private String is_processing;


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

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getPic() {
                return pic;
            }

            public void setPic(String pic) {
                this.pic = pic;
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
        }

        /**
         * The store chosen for the order. store_id is text, like store_id in StoreBeans entries,
         * so the two can be matched with equals.
         */
        public static class StoreBean {

            private String name;
            private String store_address;
            private String store_id;


            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStore_address() {
                return store_address;
            }

            public void setStore_address(String store_address) {
                this.store_address = store_address;
            }

            public String getStore_id() {
                return store_id;
            }

            public void setStore_id(String store_id) {
                this.store_id = store_id;
            }
        }

        /**
         * Finance block with money and jifen as strings; the bean does not relate either one to
         * the cart total.
         */
        public static class FinanceBean {

            private String money;
            private String jifen;


            public String getMoney() {
                return money;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public String getJifen() {
                return jifen;
            }

            public void setJifen(String jifen) {
                this.jifen = jifen;
            }
        }
    }
}
