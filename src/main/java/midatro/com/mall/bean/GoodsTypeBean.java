/*
 * Pairs a category name and caid with an isHead flag. The flag defaults to false, and its getter
 * is named isIsHead.
 */
package midatro.com.mall.bean;

public class GoodsTypeBean {

    private boolean isHead;
    private String name;
    private String caid;


    public boolean isIsHead() {
        return isHead;
    }

    public void setIsHead(boolean isHead) {
        this.isHead = isHead;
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
}
