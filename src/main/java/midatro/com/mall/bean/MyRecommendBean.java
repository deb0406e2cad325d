/*
 * Models a paged list reply. Code and message wrap a BodyBean with a maxpage count and items, and
 * each item holds realname, create_time, count, avatar_url and uid. Every item field is a String,
 * including count and create_time, so callers must parse them before doing math or time handling.
 */
package midatro.com.mall.bean;

import java.util.List;

public class MyRecommendBean {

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
         * Defaults to 0 if never set, which looks the same as a real zero.
         */
        private int maxpage;
        private List<ItemsBean> items;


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

        public static class ItemsBean {

            private String realname;
            private String create_time;
            /**
             * A String even though it reads as a number. Adding two items of "3" and "4" as text
             * gives "34", not 7, so parse first.
             */
            private String count;
            private String avatar_url;
            private String uid;


            public String getRealname() {
                return realname;
            }

            public void setRealname(String realname) {
                this.realname = realname;
            }

            public String getCreate_time() {
                return create_time;
            }

            public void setCreate_time(String create_time) {
                this.create_time = create_time;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getAvatar_url() {
                return avatar_url;
            }

            public void setAvatar_url(String avatar_url) {
                this.avatar_url = avatar_url;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }
        }
    }
}
