/*
 * Models an order detail reply. Code and message wrap a BodyBean with the order's number, status
 * fields, time, buyer and store contact data, fees, and an order_goods list of OrderGoodsBean
 * lines. Apart from that one list, every value below the body is a String, so fees and quantities
 * must be parsed by the caller and status fields compared as text. Accessors store and return
 * references as given, with no checks, so a reply missing a field simply leaves it null.
 */
package midatro.com.mall.bean;

import java.util.List;

public class OrderDetailBean {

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
         * Holds one OrderGoodsBean per line. The list itself is returned by reference, and it is
         * null rather than empty when setOrder_goods never ran.
         */
        private List<OrderGoodsBean> order_goods;
        private String order_sn;
        /**
         * statusCn sits beside order_status and pay_status. The bean keeps all three independently
         * and never derives one from the others, so they can disagree if set that way.
         */
        private String statusCn;
        private String add_time;
        /**
         * sell_type is text compared as is, and the bean puts no limit on its values.
         */
        private String sell_type;
        /**
         * consignee, mobile and shipping_address describe the receiving side, and store_name,
         * link_phone and store_address describe the store side. All are plain Strings with no
         * format check.
         */
        private String consignee;
        private String mobile;
        private String shipping_address;
        private String store_name;
        private String link_phone;
        private String store_address;
        private String order_status;
        private String pay_status;
        /**
         * shipping_fee and pay_fee are text. A total built by the caller, for example line prices
         * "30.00" times "2" plus a shipping fee of "5.00", has to parse each value first to reach
         * 65.00.
         */
        private String shipping_fee;
        private String pay_fee;


        public List<OrderGoodsBean> getOrder_goods() {
            return order_goods;
        }

        public void setOrder_goods(List<OrderGoodsBean> order_goods) {
            this.order_goods = order_goods;
        }

        public String getOrder_sn() {
            return order_sn;
        }

        public void setOrder_sn(String order_sn) {
            this.order_sn = order_sn;
        }

        public String getStatusCn() {
            return statusCn;
        }

        public void setStatusCn(String statusCn) {
            this.statusCn = statusCn;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getSell_type() {
            return sell_type;
        }

        public void setSell_type(String sell_type) {
            this.sell_type = sell_type;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getShipping_address() {
            return shipping_address;
        }

        public void setShipping_address(String shipping_address) {
            this.shipping_address = shipping_address;
        }

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public String getLink_phone() {
            return link_phone;
        }

        public void setLink_phone(String link_phone) {
            this.link_phone = link_phone;
        }

        public String getStore_address() {
            return store_address;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public String getOrder_status() {
            return order_status;
        }

        public void setOrder_status(String order_status) {
            this.order_status = order_status;
        }

        public String getPay_status() {
            return pay_status;
        }

        public void setPay_status(String pay_status) {
            this.pay_status = pay_status;
        }

        public String getShipping_fee() {
            return shipping_fee;
        }

        public void setShipping_fee(String shipping_fee) {
            this.shipping_fee = shipping_fee;
        }

        public String getPay_fee() {
            return pay_fee;
        }

        public void setPay_fee(String pay_fee) {
            this.pay_fee = pay_fee;
        }

        /**
         * Each line keeps its own return_goods_status, refund_status and shipping_id, so one order
         * can hold lines in different return, refund or shipping states.
         */
        public static class OrderGoodsBean {

            private String pic_url;
            private String goods_name;
            /**
             * goods_price and goods_number are text. With a price of "12.00" and a number of "3",
             * the line total of 36.00 comes only after parsing both.
             */
            private String goods_price;
            private String goods_number;
            /**
             * processing_price is a separate String from goods_price, and is_processing is a text
             * flag next to it. Nothing here adds one price to the other or ties the price to the
             * flag.
             */
            private String processing_price;
            private String is_processing;
            private String return_goods_status;
            private String refund_status;
            private String shipping_id;
            /**
             * The class holds no goods_id, unlike the list beans, and rec_id is the line's own id
             * field.
             */
            private String rec_id;


            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getGoods_price() {
                return goods_price;
            }

            public void setGoods_price(String goods_price) {
                this.goods_price = goods_price;
            }

            public String getGoods_number() {
                return goods_number;
            }

            public void setGoods_number(String goods_number) {
                this.goods_number = goods_number;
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

            public String getReturn_goods_status() {
                return return_goods_status;
            }

            public void setReturn_goods_status(String return_goods_status) {
                this.return_goods_status = return_goods_status;
            }

            public String getRefund_status() {
                return refund_status;
            }

            public void setRefund_status(String refund_status) {
                this.refund_status = refund_status;
            }

            public String getShipping_id() {
                return shipping_id;
            }

            public void setShipping_id(String shipping_id) {
                this.shipping_id = shipping_id;
            }

            public String getRec_id() {
                return rec_id;
            }

            public void setRec_id(String rec_id) {
                this.rec_id = rec_id;
            }
        }
    }
}
