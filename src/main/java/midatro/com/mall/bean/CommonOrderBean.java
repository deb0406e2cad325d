/*
 * Holds a code, a msg and a body for an order listing. The body joins three things: a list of
 * orders in items, per-state totals in orderCount, and maxpage. Each order carries its own goods
 * lines in order_goods, plus order-level text such as store, consignee and shipping details, and
 * an int status beside a statusCn text. Most values, money and quantities included, are Strings,
 * so any arithmetic needs parsing first.
 */
package midatro.com.mall.bean;

import java.util.List;

public class CommonOrderBean {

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

    /**
     * items, orderCount and maxpage are set independently; nothing ties the length of items to any
     * count in orderCount or to maxpage.
     */
    public static class BodyBean {

        /**
         * Orders are kept in list order; when items was never set it is null, and a for-each over
         * getItems() then throws NullPointerException.
         */
        private List<ItemsBean> items;
        private OrderCountBean orderCount;
        /**
         * maxpage reads 0 when unset; as an int it cannot mark a missing value apart from 0.
         */
        private int maxpage;


        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        public OrderCountBean getOrderCount() {
            return orderCount;
        }

        public void setOrderCount(OrderCountBean orderCount) {
            this.orderCount = orderCount;
        }

        public int getMaxpage() {
            return maxpage;
        }

        public void setMaxpage(int maxpage) {
            this.maxpage = maxpage;
        }

        /**
         * Five int totals, all 0 until set. all is a separate field and is not derived from
         * delivery, pending, receipt and refund. With delivery 2, pending 1, receipt 3 and refund
         * 0, all holds whatever its setter gave, not necessarily 6.
         */
        public static class OrderCountBean {

            private int all;
            private int delivery;
            private int pending;
            private int receipt;
            private int refund;


            public int getAll() {
                return all;
            }

            public void setAll(int all) {
                this.all = all;
            }

            public int getDelivery() {
                return delivery;
            }

            public void setDelivery(int delivery) {
                this.delivery = delivery;
            }

            public int getPending() {
                return pending;
            }

            public void setPending(int pending) {
                this.pending = pending;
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

        /**
         * One order: order-level fields plus the goods lines beneath it; order_id and order_sn are
         * two distinct strings.
         */
        public static class ItemsBean {

            /**
             * One order may hold several lines, each with its own price and count; the list is
             * null if never set.
             */
            private List<OrderGoodsBean> order_goods;
            private String order_sn;
            /**
             * statusCn is text kept beside the int status; the two are set separately, so nothing
             * here keeps them in agreement.
             */
            private String statusCn;
            private String add_time;
            private String sell_type;
            /**
             * The store fields (store_name, link_phone, store_address, store_code) and the
             * delivery fields (consignee, mobile, shipping_address) are all independent strings;
             * any of them reads null when absent.
             */
            private String store_name;
            private String link_phone;
            private String store_address;
            private String store_code;
            private String consignee;
            private String mobile;
            private String shipping_address;
            /**
             * shipping_fee and pay_fee are text. pay_fee is not computed here from goods prices or
             * shipping_fee, so with goods at 20.00 and shipping at 5.00, pay_fee holds whatever
             * was set, not a derived 25.00.
             */
            private String shipping_fee;
            private String pay_fee;
            /**
             * status is the only int in the order; it reads 0 when unset, the same as a real
             * status of 0.
             */
            private int status;
            private String order_id;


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

            public String getStore_code() {
                return store_code;
            }

            public void setStore_code(String store_code) {
                this.store_code = store_code;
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

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getOrder_id() {
                return order_id;
            }

            public void setOrder_id(String order_id) {
                this.order_id = order_id;
            }

            /**
             * One goods line in an order; every field, prices and counts included, is a String.
             */
            public static class OrderGoodsBean {

                private String pic_url;
                /**
                 * No total is computed here: a line total such as 3 × 8.00 = 24.00 comes only
                 * after parsing goods_number "3" and goods_price "8.00", and processing_price is a
                 * separate field that is not folded in.
                 */
                private String processing_price;
                /**
                 * is_processing is a string flag, not a boolean; its text is stored unchecked.
                 */
                private String is_processing;
                private String goods_name;
                private String goods_price;
                private String goods_number;
                /**
                 * shipping_status and return_goods_status are per-line strings, so the lines of
                 * one order may differ from each other and from the order's status.
                 */
                private String shipping_status;
                private String return_goods_status;
                /**
                 * rec_id is a per-line string, distinct from the order-level order_id.
                 */
                private String rec_id;


                public String getPic_url() {
                    return pic_url;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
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

                public String getShipping_status() {
                    return shipping_status;
                }

                public void setShipping_status(String shipping_status) {
                    this.shipping_status = shipping_status;
                }

                public String getReturn_goods_status() {
                    return return_goods_status;
                }

                public void setReturn_goods_status(String return_goods_status) {
                    this.return_goods_status = return_goods_status;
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
}
