/*
 * Holds one question record: its identity, difficulty, score, title, stem text, child questions,
 * knowledge point IDs, type and attachment details. It also holds a set of comment, favourite,
 * evaluation and click counters. There is no logic beyond paired getters and setters. The object
 * travels through default Java serialization, which writes every field shown here.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialBean implements Serializable {
    private String subId;//试题ID
    private String diff;//难度
    private int score;//分值
    /**
     * score is an int here while diff and type are Strings, so any numeric use of diff needs
     * parsing first.
     */
    private String title;//标题
    private String trunk;//题干
    /**
     * Default serialization writes this list together with its elements, so each SelectBean in it
     * must also be Serializable, or writing the object throws NotSerializableException.
     */
    private List<SelectBean> subjects;//子题
    private List<String> knpoints;//知识点ID
    private String type;//题目类型
    /**
     * Kept as a String, so the attachment check compares text, for example "1".equals(attach),
     * rather than a number.
     */
    private  String attach;//是否包含附件1 包含
    private  int serial;//附件文件流水号
    private  int  attachSeq;//附件序号
    private String attachId;//附件ID
    private  int vcnt;//语音评论梳理
    private  int plcnt;//图文评论数量
    private  int pptcnt;//PPT评论数量
    /**
     * redingTitle and readingTitle are separate fields with their own accessors. Setting one never
     * changes the other, so a reader must use whichever one was filled.
     */
    private  String redingTitle;
    private  String readingTitle;
    private int usum;//学情班级用到的字段
    private int colsum;//我的收藏汇总数
    /**
     * Both status fields are plain ints with no range checks, so any value given to their setters
     * is kept as is.
     */
    private int chCollectStatus;
    private int chUnsetStatus;
    private int csum;//综合评价评论数
    private int lksum;//综合评价点赞数
    private int rrate;//综合评价退回次数
    private int lsum;//作业点击次数
    public MaterialBean() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public String getAttachId() {
        return attachId;
    }

    public void setAttachId(String attachId) {
        this.attachId = attachId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getVcnt() {
        return vcnt;
    }

    public void setVcnt(int vcnt) {
        this.vcnt = vcnt;
    }

    public int getPlcnt() {
        return plcnt;
    }

    public void setPlcnt(int plcnt) {
        this.plcnt = plcnt;
    }

    public int getPptcnt() {
        return pptcnt;
    }

    public void setPptcnt(int pptcnt) {
        this.pptcnt = pptcnt;
    }

    public String getReadingTitle() {
        return readingTitle;
    }

    public void setReadingTitle(String readingTitle) {
        this.readingTitle = readingTitle;
    }

    public String getRedingTitle() {
        return redingTitle;
    }

    public void setRedingTitle(String redingTitle) {
        this.redingTitle = redingTitle;
    }

    public List<SelectBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SelectBean> subjects) {
        // Stores the caller's list itself, not a copy, so later edits to that list show through
        // getSubjects; setKnpoints behaves the same way.
        this.subjects = subjects;
    }

    public int getUsum() {
        return usum;
    }

    public void setUsum(int usum) {
        this.usum = usum;
    }

    public int getChCollectStatus() {
        return chCollectStatus;
    }

    public void setChCollectStatus(int chCollectStatus) {
        this.chCollectStatus = chCollectStatus;
    }

    public int getCsum() {
        return csum;
    }

    public void setCsum(int csum) {
        this.csum = csum;
    }

    public int getLksum() {
        return lksum;
    }

    public void setLksum(int lksum) {
        this.lksum = lksum;
    }

    public int getRrate() {
        return rrate;
    }

    public void setRrate(int rrate) {
        this.rrate = rrate;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTrunk() {
        return trunk;
    }

    public void setTrunk(String trunk) {
        this.trunk = trunk;
    }

    public int getLsum() {
        return lsum;
    }

    public void setLsum(int lsum) {
        this.lsum = lsum;
    }

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public int getColsum() {
        return colsum;
    }

    public void setColsum(int colsum) {
        this.colsum = colsum;
    }

    public int getChUnsetStatus() {
        return chUnsetStatus;
    }

    public void setChUnsetStatus(int chUnsetStatus) {
        this.chUnsetStatus = chUnsetStatus;
    }

    public List<String> getKnpoints() {
        return knpoints;
    }

    public void setKnpoints(List<String> knpoints) {
        this.knpoints = knpoints;
    }

    public int getAttachSeq() {
        return attachSeq;
    }

    public void setAttachSeq(int attachSeq) {
        this.attachSeq = attachSeq;
    }
}
