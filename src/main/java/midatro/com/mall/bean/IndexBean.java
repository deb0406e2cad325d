/*
 * Models a home screen reply. Code and message wrap a BodyBean holding three separate lists:
 * advList1 of picture entries, module of named entries with a caid, and advList3 of titled entries
 * with content. Each list has its own nested static item class and is read or replaced on its own,
 * so one list can be null while the others are set. All item fields are Strings, and the accessors
 * neither copy nor validate.
 */
package midatro.com.mall.bean;

import java.util.List;

public class IndexBean {

    private int code;
    private String msg;
    /**
     * Null until setBody runs, since nothing here creates a default BodyBean.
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

        private List<AdvList1Bean> advList1;
        /**
         * Each ModuleBean keeps a caid next to its name and picture, the same field name that
         * GoodsTypeBean and MallTypeitemBeans carry.
         */
        private List<ModuleBean> module;
        private List<AdvList3Bean> advList3;


        public List<AdvList1Bean> getAdvList1() {
            return advList1;
        }

        public void setAdvList1(List<AdvList1Bean> advList1) {
            this.advList1 = advList1;
        }

        public List<ModuleBean> getModule() {
            return module;
        }

        public void setModule(List<ModuleBean> module) {
            this.module = module;
        }

        public List<AdvList3Bean> getAdvList3() {
            return advList3;
        }

        public void setAdvList3(List<AdvList3Bean> advList3) {
            this.advList3 = advList3;
        }

        /**
         * Holds only pic_url, so an entry carries an image address and nothing else.
         */
        public static class AdvList1Bean {

            private String pic_url;


            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }
        }

        public static class ModuleBean {

            private String goods_name;
            private String pic_url;
            private String caid;


            public String getGoods_name() {
                return goods_name;
            }

            public void setGoods_name(String goods_name) {
                this.goods_name = goods_name;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }

            public String getCaid() {
                return caid;
            }

            public void setCaid(String caid) {
                this.caid = caid;
            }
        }

        /**
         * Adds title and content beside pic_url. Any of the three fields stays null if it is never
         * set.
         */
        public static class AdvList3Bean {

            private String title;
            private String content;
            private String pic_url;


            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getPic_url() {
                return pic_url;
            }

            public void setPic_url(String pic_url) {
                this.pic_url = pic_url;
            }
        }
    }
}
