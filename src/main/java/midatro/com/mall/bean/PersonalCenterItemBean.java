/*
 * Plain holder for one menu entry: an int icon value, a title and an int id, with no behaviour
 * beyond getters and setters.
 */
package midatro.com.mall.bean;

public class PersonalCenterItemBean {

    private int ico;
    private String title;
    private int id;


    public int getIco() {
        return ico;
    }

    public void setIco(int ico) {
        this.ico = ico;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
