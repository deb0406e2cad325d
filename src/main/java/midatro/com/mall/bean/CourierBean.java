/*
 * Carries a code, a message and a list of name and id pairs held in the nested InfoBean. Every
 * accessor simply stores or returns the reference it is given, with no copying or validation.
 */
package midatro.com.mall.bean;

import java.util.List;

public class CourierBean {

    private int code;
    private String msg;
    /**
     * Null until setBody is called. getBody hands back this same list, so changes made through it
     * show up here.
     */
    private List<InfoBean> body;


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

    public List<InfoBean> getBody() {
        return body;
    }

    public void setBody(List<InfoBean> body) {
        this.body = body;
    }

    public static class InfoBean {

        private String name;
        private String id;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
