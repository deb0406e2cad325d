/*
 * Holds only a body with an int maxpage and a list of entries, each with a title, a pic_url and an
 * article_id, all strings.
 */
package midatro.com.mall.bean;

import java.util.List;

public class CaipufragmentBean {

    /**
     * Unlike AddressBean or CategoryBean there is no code or msg, so body is the only value kept;
     * a missing body leaves it null.
     */
    private BodyBean body;


    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    public static class BodyBean {

        /**
         * maxpage and data are independent: nothing here ties the length of the list to maxpage,
         * and both keep Java defaults (0 and null) when unset.
         */
        private int maxpage;
        private List<DataBean> data;


        public int getMaxpage() {
            return maxpage;
        }

        public void setMaxpage(int maxpage) {
            this.maxpage = maxpage;
        }

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public static class DataBean {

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
