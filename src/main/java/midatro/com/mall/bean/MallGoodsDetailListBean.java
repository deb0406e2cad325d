/*
 * Models one page of a goods list reply. Code and message wrap a BodyBean that carries the item
 * list along with the current page number and the maxpage count. The paging numbers are plain ints
 * set from outside, and nothing here checks that page does not exceed maxpage or that data is
 * non-empty. Each item is a DataBean whose nine fields are all Strings, read through
 * getBody().getData().
 */
package midatro.com.mall.bean;

import java.util.List;

public class MallGoodsDetailListBean {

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
         * Returned by reference and null until set.
         */
        private List<DataBean> data;
        /**
         * page and maxpage both default to 0, so an unset body reads as page 0 of 0, and a caller
         * testing page < maxpage to decide on loading more would stop. With page 2 and maxpage 5,
         * the same test says three more pages remain.
         */
        private int page;
        private int maxpage;


        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getMaxpage() {
            return maxpage;
        }

        public void setMaxpage(int maxpage) {
            this.maxpage = maxpage;
        }

        /**
         * Carries both market_price and shop_price as text. A discount such as market "20.00"
         * against shop "15.00" must be parsed before subtracting to get 5.00.
         */
        public static class DataBean {

            private String goods_name;
            private String market_price;
            private String shop_price;
            private String sales_count;
            private String goods_number;
            private String specName;
            private String is_special;
            /**
             * pic_url takes the place that thumb_docid holds in the DataBean of GoodsListBean.
             */
            private String pic_url;
            private String goods_id;


            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getMarket_price() {
                return market_price;
            }

            public void setMarket_price(String market_price) {
                this.market_price = market_price;
            }

            public String getShop_price() {
                return shop_price;
            }

            public void setShop_price(String shop_price) {
                this.shop_price = shop_price;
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

            public String getSpecName() {
                return specName;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
            }

            public String getIs_special() {
                return is_special;
            }

            public void setIs_special(String is_special) {
                this.is_special = is_special;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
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
