/*
 * Models one goods detail reply. A code and message wrap a BodyBean that holds the item's name,
 * prices, counts, stock, image list and related brand entries. Callers reach the data through
 * getBody and then its getters, and MoreBrandsBean sits one level deeper inside moreBrands. No
 * accessor validates or copies, so lists come back as the same references that were set.
 */
package midatro.com.mall.bean;

import java.util.List;

public class GoodsDetailHeadBean {

    private int code;
    private String msg;
    /**
     * Null until setBody runs, so code that calls getBody().getPic() without a check throws
     * NullPointerException when no body was set.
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
         * The only int in BodyBean. It reads 0 when never set, whereas every other field here
         * reads null.
         */
        private int collection;
        private List<MoreBrandsBean> moreBrands;
        private String pic;
        private String goods_name;
        /**
         * Prices, counts and stock are kept as Strings, so any arithmetic or comparison needs the
         * caller to parse them first. For example, "12.50" and "9.90" compare as text with "12.50"
         * first, which is the reverse of their numeric order.
         */
        private String shop_price;
        private String market_price;
        private String sales_count;
        private String stock_number;
        private String warehouse_type;
        private String brand_id;
        /**
         * Holds image addresses in order. The getter returns this list itself, so adding to it
         * changes the bean's state.
         */
        private List<String> imgArr;


        public int getCollection() {
            return collection;
        }

        public void setCollection(int collection) {
            this.collection = collection;
        }

        public List<MoreBrandsBean> getMoreBrands() {
            return moreBrands;
        }

        public void setMoreBrands(List<MoreBrandsBean> moreBrands) {
            this.moreBrands = moreBrands;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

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

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public String getSales_count() {
            return sales_count;
        }

        public void setSales_count(String sales_count) {
            this.sales_count = sales_count;
        }

        public String getStock_number() {
            return stock_number;
        }

        public void setStock_number(String stock_number) {
            this.stock_number = stock_number;
        }

        public String getWarehouse_type() {
            return warehouse_type;
        }

        public void setWarehouse_type(String warehouse_type) {
            this.warehouse_type = warehouse_type;
        }

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public List<String> getImgArr() {
            return imgArr;
        }

        public void setImgArr(List<String> imgArr) {
            this.imgArr = imgArr;
        }

        /**
         * Being static nested, it can be built without a BodyBean instance. Each entry holds
         * title, pic_url and article_id, all as Strings.
         */
        public static class MoreBrandsBean {

            private String title;
            private String pic_url;
            private String article_id;


            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getArticle_id() {
                return article_id;
            }

            public void setArticle_id(String article_id) {
                this.article_id = article_id;
            }
        }
    }
}
