/*
 * Holds lessonId and seq as ints, tCount as an int, and sCount, vCount, stuCount and stvCount as
 * strings, with plain accessors.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 返回作业记录的时候课本和答疑视频的具体信息
 */
public class BookInfoBean {
    private int lessonId;
    private String sCount;
    private String vCount;
    private int seq;
    /**
     * tCount is the only count held as an int; the other counts are strings, so doing arithmetic
     * on them means parsing them first, and parsing fails on non-numeric text.
     */
    private int tCount;
    private String stuCount;//老师上次抬头人数
    private String stvCount;//已更新最新视频的学生人数

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getsCount() {
        return sCount;
    }

    public void setsCount(String sCount) {
        this.sCount = sCount;
    }

    public String getvCount() {
        return vCount;
    }

    public void setvCount(String vCount) {
        this.vCount = vCount;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    /**
     * Accessor names keep the field's lower-case first letter after "get", as in gettCount and
     * getsCount.
     */
    public int gettCount() {
        return tCount;
    }

    public void settCount(int tCount) {
        this.tCount = tCount;
    }

    public String getStuCount() {
        return stuCount;
    }

    public void setStuCount(String stuCount) {
        this.stuCount = stuCount;
    }

    public String getStvCount() {
        return stvCount;
    }

    public void setStvCount(String stvCount) {
        this.stvCount = stvCount;
    }
}
