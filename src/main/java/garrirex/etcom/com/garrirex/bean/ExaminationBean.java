/*
 * Mutable holder for one practice item: an int id, author, category and title text, a read status
 * held as a String, and int counters plus an int type code. There is no logic, so each getter
 * returns what its setter last stored, and unset fields read as 0 or null.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * @Description 每日一练 实体类
 */

public class ExaminationBean {
    private String auther;
    /**
     * Kept as a String while the counters are ints, so its status codes must be compared as text.
     */
    private String cStatus;//阅读状态 : 0:未读 1:已阅读"
    private String category;
    private int id;
    private int lCount;//阅读数
    /**
     * No constructor assigns a default, so an unset type reads as 0, which is outside its listed
     * codes.
     */
    private int type;//类型说明：1:CFA 2:CPA 3:职初人员
    private int sCount;//解析数
    private String title;
    private int vCount;//分析路径数

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    public String getcStatus() {
        return cStatus;
    }

    public void setcStatus(String cStatus) {
        this.cStatus = cStatus;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getlCount() {
        return lCount;
    }

    public void setlCount(int lCount) {
        this.lCount = lCount;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getsCount() {
        return sCount;
    }

    public void setsCount(int sCount) {
        this.sCount = sCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getvCount() {
        return vCount;
    }

    public void setvCount(int vCount) {
        this.vCount = vCount;
    }
}
