/*
 * Holds one category record as seven string fields plus an int itemType, each read and written
 * through a plain getter and setter pair with no checks or conversion.
 */
package midatro.com.mall.bean;

public class CategoryDetailBean {

    private String brand_id;
    private String caid;
    private String shopid;
    private String name;
    private String names;
    private String fucaid;
    private String pic_url;
    /**
     * The only primitive field, so it is 0 rather than null until setItemType is called; every
     * string field stays null until set.
     */
    private int itemType;


    public String getBrand_id() {
        return brand_id;
    }

    public void setBrand_id(String brand_id) {
        this.brand_id = brand_id;
    }

    public String getCaid() {
        return caid;
    }

    public void setCaid(String caid) {
        this.caid = caid;
    }

    public String getShopid() {
        return shopid;
    }

    public void setShopid(String shopid) {
        this.shopid = shopid;
    }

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

    public String getFucaid() {
        return fucaid;
    }

    public void setFucaid(String fucaid) {
        this.fucaid = fucaid;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
