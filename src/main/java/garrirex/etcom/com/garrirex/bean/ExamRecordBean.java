/*
 * One mock exam record holding exam id, title, date, correct rate, score and credits earned.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 模拟考试记录的一条。
 */
public class ExamRecordBean {
    private int tstId;
    private String title;
    private String date;
    /**
     * An int, so any fraction is lost, and a record without a rate shows 0.
     */
    private int rrate;//正确率
    /**
     * Unlike the int rate and credit, the score is text, so it must be parsed before any
     * comparison by number.
     */
    private String score;
    private int credit;

    public int getTstId() {
        return tstId;
    }

    public void setTstId(int tstId) {
        this.tstId = tstId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getRrate() {
        return rrate;
    }

    public void setRrate(int rrate) {
        this.rrate = rrate;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
}
