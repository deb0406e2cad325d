/*
 * Holds a list of store entries and nothing else. Unlike the other replies it has no code or
 * message, so success cannot be read from it. Each entry keeps its distance and address as text,
 * alongside an int useing_store.
 */
package midatro.com.mall.bean;

import java.util.List;

public class StoreBeans {

    /**
     * Null until set, and returned by reference.
     */
    private List<BodyBean> body;


    public List<BodyBean> getBody() {
        return body;
    }

    public void setBody(List<BodyBean> body) {
        this.body = body;
    }

    public static class BodyBean {

        private String name;
        /**
         * distance is text, so sorting stores by it needs parsing; as strings, "10" sorts before
         * "9".
         */
        private String distance;
        private String store_address;
        /**
         * An int that defaults to 0 when absent; the class gives no meaning to particular values.
         */
        private int useing_store;
        private String store_pic;
        private String link_name;
        private String store_id;


        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }

        public String getStore_address() {
            return store_address;
        }

        public void setStore_address(String store_address) {
            this.store_address = store_address;
        }

        public int getUseing_store() {
            return useing_store;
        }

        public void setUseing_store(int useing_store) {
            this.useing_store = useing_store;
        }

        public String getStore_pic() {
            return store_pic;
        }

        public void setStore_pic(String store_pic) {
            this.store_pic = store_pic;
        }

        public String getLink_name() {
            return link_name;
        }

        public void setLink_name(String link_name) {
            this.link_name = link_name;
        }

        public String getStore_id() {
            return store_id;
        }

        public void setStore_id(String store_id) {
            this.store_id = store_id;
        }
    }
}
