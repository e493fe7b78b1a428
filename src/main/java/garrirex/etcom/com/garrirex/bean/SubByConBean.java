/*
 * Holds one record's scalar fields, mostly ints plus a few strings, together with an untyped
 * referAnswers value and five lists of AnswerBean, SelectBean and string items, all reached
 * through plain getters and setters with no checks or copying. The setters store the caller's list
 * reference itself, so the bean and the caller share one list instance. clear() is the only method
 * with logic: it empties and drops each list and clears every SelectBean held in subjects, so the
 * bean can be released or reused without its nested data.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;
import java.util.List;

public class SubByConBean implements Serializable {

    /**
     * attachId, subId and branchNo are ints here, while SubIdBean keeps subId and attachId as
     * Strings, so values moving between the two need converting.
     */
    private int attachId;

    private int usum;
    private int vcnt;
    private String diff;
    private int pptcnt;
    private String source;
    private int chCollectStatus;

    private int csum;
    private int lksum;
    private int rrate;

    private String trunk;
    private String type;
    private int lsum;
    private int subId;

    private int score;
    private int plcnt;
    private int colsum;
    private int chUnsetStatus;
    private int branchNo;
    // 是否有作答结构、数据
    private Object referAnswers;
    private List<AnswerBean> answers;
    private List<String> analysis;
    private List<String> knpoints;
    private List<String> suitbles;
    private List<SelectBean> subjects;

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

    public int getVcnt() {
        return vcnt;
    }

    public void setVcnt(int vcnt) {
        this.vcnt = vcnt;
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

    public int getPptcnt() {
        return pptcnt;
    }

    public void setPptcnt(int pptcnt) {
        this.pptcnt = pptcnt;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }


    public String getTrunk() {
        return trunk;
    }

    public void setTrunk(String trunk) {
        this.trunk = trunk;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getLsum() {
        return lsum;
    }

    public void setLsum(int lsum) {
        this.lsum = lsum;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getPlcnt() {
        return plcnt;
    }

    public void setPlcnt(int plcnt) {
        this.plcnt = plcnt;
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

    public int getAttachId() {
        return attachId;
    }

    public void setAttachId(int attachId) {
        this.attachId = attachId;
    }

    public int getBranchNo() {
        return branchNo;
    }

    public void setBranchNo(int branchNo) {
        this.branchNo = branchNo;
    }

    public Object getReferAnswers() {
        return referAnswers;
    }

    public void setReferAnswers(Object referAnswers) {
        this.referAnswers = referAnswers;
    }

    public List<AnswerBean> getAnswers() {
        return answers;
    }

    public void setAnswers(List<AnswerBean> answers) {
        this.answers = answers;
    }

    public List<String> getAnalysis() {
        return analysis;
    }

    public void setAnalysis(List<String> analysis) {
        this.analysis = analysis;
    }

    public List<String> getKnpoints() {
        return knpoints;
    }

    public void setKnpoints(List<String> knpoints) {
        this.knpoints = knpoints;
    }

    public List<String> getSuitbles() {
        return suitbles;
    }

    public void setSuitbles(List<String> suitbles) {
        this.suitbles = suitbles;
    }

    public List<SelectBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<SelectBean> subjects) {
        this.subjects = subjects;
    }

    /**
     * Empties each non-null list before nulling the field; because the getters and setters hand
     * out the same list object, any other code still holding that list sees it emptied too, not
     * just this bean. Null fields are skipped, so calling clear() twice is harmless.
     */
    public void clear(){
        referAnswers = null;

        if (answers != null){
            answers.clear();
            answers = null;
        }

        if (analysis != null){
            analysis.clear();
            analysis = null;
        }

        if (knpoints != null){
            knpoints.clear();
            knpoints = null;
        }

        if (suitbles != null){
            suitbles.clear();
            suitbles = null;
        }

        if (subjects != null){
            // Clears every SelectBean in subjects before the list itself is emptied; once
            // subjects.clear() runs the elements are no longer reachable from here, so this order
            // is the only chance to reach them.
            for (int i=0;i<subjects.size();i++){
                SelectBean selectBean = subjects.get(i);

                // Null entries in subjects are skipped instead of throwing.
                if (selectBean != null)
                    selectBean.clear();
            }

            subjects.clear();
            subjects = null;
        }
    }
}
