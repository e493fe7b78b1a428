/*
 * Holds one textbook in a study history list with its id, title, image, start time and total and
 * completed lesson counts.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 学习记录的一本课本。
 */
public class StudyHistoryBean {
    private int bkId;
    private String title;
    private String img;
    private String startTime;
    private int sum;//总课数
    /**
     * Progress is pssum over sum, for example 3 of 12 is 25 percent; sum reads as 0 when unset, so
     * the division needs a guard.
     */
    private int pssum;//已学课数

    public int getBkId() {
        return bkId;
    }

    public void setBkId(int bkId) {
        this.bkId = bkId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getPssum() {
        return pssum;
    }

    public void setPssum(int pssum) {
        this.pssum = pssum;
    }
}
