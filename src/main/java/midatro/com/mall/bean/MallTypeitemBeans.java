/*
 * Models a two-level category tree. The BodyBean holds a list of CatesBean, each with a name, a
 * caid and a list of ChildsBean that also carry a name and a caid. The nesting stops at two levels
 * because ChildsBean has no list of its own. Walking it means calling getBody().getCates() and
 * then each entry's getChilds(), and either list can be null when never set.
 */
package midatro.com.mall.bean;

import java.util.List;

public class MallTypeitemBeans {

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

        private List<CatesBean> cates;


        public List<CatesBean> getCates() {
            return cates;
        }

        public void setCates(List<CatesBean> cates) {
            this.cates = cates;
        }

        public static class CatesBean {

            private String name;
            private String caid;
            /**
             * ChildsBean has the same two fields as its parent but is a distinct class, so a child
             * cannot be placed in the parent list without copying its values.
             */
            private List<ChildsBean> childs;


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

            public List<ChildsBean> getChilds() {
                return childs;
            }

            public void setChilds(List<ChildsBean> childs) {
                this.childs = childs;
            }

            public static class ChildsBean {

                private String name;
                private String caid;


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
            }
        }
    }
}
