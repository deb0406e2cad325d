/*
 * Holds a code, a msg and a list of region nodes. Each node has a name, an id and a son list of
 * further nodes of the same type, so the data forms a tree of any depth.
 */
package midatro.com.mall.bean;

import java.util.List;

public class AddressBean {

    private int code;
    private String msg;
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

    /**
     * A node whose son list was never set keeps it null rather than empty, so a walk down the tree
     * has to stop on null as well as on an empty list.
     */
    public static class BodyBean {

        private String region_name;
        private String region_id;
        private List<BodyBean> son;


        public String getRegion_name() {
            return region_name;
        }

        public void setRegion_name(String region_name) {
            this.region_name = region_name;
        }

        public String getRegion_id() {
            return region_id;
        }

        public void setRegion_id(String region_id) {
            this.region_id = region_id;
        }

        public List<BodyBean> getSon() {
            return son;
        }

        public void setSon(List<BodyBean> son) {
            this.son = son;
        }
    }
}
