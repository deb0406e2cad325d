/*
 * Wraps a reply whose body is a list of entries, each holding only a pic_url. As in CourierBean,
 * body is the list itself rather than a BodyBean wrapping one.
 */
package midatro.com.mall.bean;

import java.util.List;

public class MallBannersbeans {

    private int code;
    private String msg;
    /**
     * Null until setBody runs, and callers iterate it directly.
     */
    private List<BodyBean> body;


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

    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        private String pic_url;


        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }
    }
}
