/*
 * Holds string and int lesson fields plus an ArrayList of WorkPackageBean packages. Every method
 * except clear() only stores and returns values. clear() walks the package list, asks each
 * non-null element to clear itself, then empties the list and drops the reference.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.ArrayList;
import java.util.List;

public class CoursesPassedgateBean {

    private String lessonId;
    private String lessonTitle;
    private String corsId;
    private String img;
    private String txtRawContent;
    private int submitStatus;
    private String time;
    private int rrate;
    private int maxCredit;
    private int isBuy;
    private int diff;
    private int needCredit;
    private int gtId;
    private int seq;
    private int subSum;
    private String gtName;
    /**
     * Null until setPkgs is called; the setter requires an ArrayList, while getPkgs hands out the
     * same object typed as List.
     */
    private ArrayList<WorkPackageBean> pkgs;
    /**
     * score is kept as a String, while credit, maxCredit and needCredit are ints; no conversion
     * happens in this class.
     */
    private String score;
    private int credit;


    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    public String getCorsId() {
        return corsId;
    }

    public void setCorsId(String corsId) {
        this.corsId = corsId;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getTxtRawContent() {
        return txtRawContent;
    }

    public void setTxtRawContent(String txtRawContent) {
        this.txtRawContent = txtRawContent;
    }

    public int getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(int submitStatus) {
        this.submitStatus = submitStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getRrate() {
        return rrate;
    }

    public void setRrate(int rrate) {
        this.rrate = rrate;
    }

    public int getMaxCredit() {
        return maxCredit;
    }

    public void setMaxCredit(int maxCredit) {
        this.maxCredit = maxCredit;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public int getDiff() {
        return diff;
    }

    public void setDiff(int diff) {
        this.diff = diff;
    }

    public int getNeedCredit() {
        return needCredit;
    }

    public void setNeedCredit(int needCredit) {
        this.needCredit = needCredit;
    }

    public int getGtId() {
        return gtId;
    }

    public void setGtId(int gtId) {
        this.gtId = gtId;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getSubSum() {
        return subSum;
    }

    public void setSubSum(int subSum) {
        this.subSum = subSum;
    }

    public String getGtName() {
        return gtName;
    }

    public void setGtName(String gtName) {
        this.gtName = gtName;
    }

    public List<WorkPackageBean> getPkgs() {
        return pkgs;
    }

    public void setPkgs(ArrayList<WorkPackageBean> pkgs) {
        this.pkgs = pkgs;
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

    /**
     * After this runs, getPkgs returns null, so later readers must handle null; a second call does
     * nothing because pkgs is already null.
     */
    public void clear(){
        if (pkgs!=null){
            // Null elements are skipped instead of failing the loop.
            for (int i=0;i<pkgs.size();i++){
               WorkPackageBean workPackageBea=pkgs.get(i);
                if (workPackageBea!=null){
                    workPackageBea.clear();
                }
            }
            // Emptying the list before dropping the reference also empties it for any other holder
            // of the same ArrayList, such as a caller that got it from getPkgs.
            pkgs.clear();
            pkgs=null;
        }
    }
}
