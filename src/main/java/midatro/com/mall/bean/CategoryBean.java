/*
 * Holds a code, a msg and a body with a listing in two levels. Each top-level entry has name,
 * names, pic_url and a son list of SonBeanX entries. SonBeanX adds caid, shopid and brand_id but
 * has no son list of its own, so the structure is exactly two levels deep.
 */
package midatro.com.mall.bean;

import java.util.List;

public class CategoryBean {

    /**
     * code is an int; with no value set it reads 0, so 0 cannot tell an unset code from one that
     * was sent.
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

    /**
     * data keeps its entries in the order they were set; maxpage is an int that reads 0 if never
     * set.
     */
    public static class BodyBean {

        private List<DataBean> data;
        private int maxpage;


        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public int getMaxpage() {
            return maxpage;
        }

        public void setMaxpage(int maxpage) {
            this.maxpage = maxpage;
        }

        /**
         * Top-level entry; name and names are separate strings, both are kept, and nothing here
         * relates one to the other.
         */
        public static class DataBean {

            private String name;
            private String names;
            private String pic_url;
            /**
             * This second level is a list of SonBeanX, not DataBean, so a walk over the listing
             * ends after this list.
             */
            private List<SonBeanX> son;


            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNames() {
                return names;
            }

            public void setNames(String names) {
                this.names = names;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public List<SonBeanX> getSon() {
                return son;
            }

            public void setSon(List<SonBeanX> son) {
                this.son = son;
            }

            /**
             * Leaf entry: every field, the ids caid, shopid and brand_id included, is a String, so
             * any numeric comparison needs parsing first; as strings, "10" and "010" are unequal.
             */
            public static class SonBeanX {

                private String names;
                private String name;
                private String caid;
                private String pic_url;
                private String shopid;
                private String brand_id;


                public String getNames() {
                    return names;
                }

                public void setNames(String names) {
                    this.names = names;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getCaid() {
                    return caid;
                }

                public void setCaid(String caid) {
                    this.caid = caid;
                }

                public String getPic_url() {
                    return pic_url;
                }

                public void setPic_url(String pic_url) {
                    this.pic_url = pic_url;
                }

                public String getShopid() {
                    return shopid;
                }

                public void setShopid(String shopid) {
                    this.shopid = shopid;
                }

                public String getBrand_id() {
                    return brand_id;
                }

                public void setBrand_id(String brand_id) {
                    this.brand_id = brand_id;
                }
            }
        }
    }
}
