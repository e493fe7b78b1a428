/*
 * Holds one question item: ids, sequence numbers, counters, text, pictures, audio, answers,
 * analysis lists and, for an item with children, a list of child SelectBean objects of the same
 * type. Plain getters and setters store and return the caller's own objects, so lists are shared
 * rather than copied. clear() walks the child tree depth first and releases this bean's text,
 * lists and analysis objects. Every int, the parsing flag and every string except trunk keep their
 * values.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Serializable, so for Java serialization to succeed, the stored AnswerBean, VoiceBean,
 * ArtAnalysisBean and child values must be serializable too.
 */
public class SelectBean implements Serializable{
    private int subId;
    private String type;
    private int isWork;
    private int gtId;
    private int seq;//组合题 子题所属阶段    seq：顺序号
    private int colsum;
    private int subSeq;
    private int attachId;
    private int outlineSeq;
    private int score;
    private int branchNo;
    private String rightStatus;
    private int lsum;
    private int lksum;
    private int csum;
    /**
     * An int here, while SearchDataBean keeps a field of this name as a String.
     */
    private int rrate;
    private int usum;
    private String image;
    private String correcting;
    /**
     * redingTitle and readingTitle are two separate fields with their own accessors; setting one
     * never changes the other.
     */
    private String redingTitle;
    private String readingTitle;
    /**
     * Declared as List, while every other list field is an ArrayList.
     */
    private List<String> images;
    private String source;
    private String trunk;
    private String diff;
    /**
     * The accessors are isParsing() and setParsing(), so by JavaBeans naming the property is
     * called parsing.
     */
    private boolean isParsing;
    private ArrayList<AnswerBean> answers;
    private ArrayList<AnswerBean> myanswers;
    private ArrayList<String> suitbles;
    private ArrayList<String> knpoints;
    private ArrayList<String> analysis;
    private ArrayList<String> standardAnswers;
    /**
     * Typed as Object, so it can hold any value and callers must check its runtime type before
     * use; clear() only drops the reference.
     */
    private Object referAnswers;
    private String tTxt;
    private ArrayList<String> apics;
    private ArrayList<VoiceBean> taudio;
    private ArrayList<String> tpics;
    private int isChild ;//有子：1       没有：0
    private String userAnswer;
    private  String status;//Y   N    /U
    /**
     * Children of the same type, which lets one item nest others; clear() recurses through them.
     */
    private ArrayList<SelectBean> subjects;
    private int materialChildIndex;//用于非材料 上一题 下一题

    private int vcnt;
    private int serial;      //随堂练习接口的字段
    /**
     * These two status fields are ints here, while SearchDataBean keeps fields of the same names
     * as Strings.
     */
    private int chCollectStatus;
    private int chUnsetStatus;
    private String atxt;//回答问题上传语音的文本
    private String attach;
    private ArtAnalysisBean artAnalysis;
    private int plcnt;
    private int pptcnt;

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

    /**
     * Each child is cleared before subjects is emptied, because the children can no longer be
     * reached from here once the list is empty. Unlike the other lists, subjects is emptied but
     * not set to null, so afterwards getSubjects() returns the same list, now empty.
     */
    public void clear(){

        trunk=null;
        // Each list is emptied before its field is nulled; because the setters keep the caller's
        // list, this also empties that list wherever else it is held.
        if (apics!=null){
            apics.clear();
            apics=null;
        }
        if (tpics!=null) {
            tpics.clear();
            tpics=null;
        }
        if (subjects!=null) {
            // Index loop over the children; a null entry would throw NullPointerException here.
            for (int i = 0; i < subjects.size(); i++) {
                subjects.get(i).clear();
            }
            subjects.clear();
        }
       if (taudio!=null){
           taudio.clear();
           taudio=null;
       }
        // These two are only dropped, not cleared, so objects shared with other holders stay
        // intact.
        artAnalysis=null;
        referAnswers=null;
        if (standardAnswers!=null) {
            standardAnswers.clear();
            standardAnswers=null;
        }
        if (analysis!=null) {
            analysis.clear();
            analysis=null;
        }
        if (knpoints!=null) {
            knpoints.clear();
            knpoints=null;
        }
        if (suitbles!=null) {
            suitbles.clear();
            suitbles=null;
        }
        if (myanswers!=null) {
            myanswers.clear();
            myanswers=null;
        }
        if (answers!=null) {
            answers.clear();
            answers=null;
        }
        if (taudio!=null) {
            taudio.clear();
            taudio=null;
        }
        // The list passed to setImages must support removal; an unmodifiable list would throw
        // UnsupportedOperationException here.
        if (images!=null) {
            images.clear();
            images=null;
        }

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTrunk() {
        return trunk;
    }

    public void setTrunk(String trunk) {
        this.trunk = trunk;
    }

    public String getDiff() {
        return diff;
    }

    public void setDiff(String diff) {
        this.diff = diff;
    }

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getGtId() {
        return gtId;
    }

    public void setGtId(int gtId) {
        this.gtId = gtId;
    }

    public int getIsChild() {
        return isChild;
    }

    public void setIsChild(int isChild) {
        this.isChild = isChild;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getCorrecting() {
        return correcting;
    }

    public void setCorrecting(String correcting) {
        this.correcting = correcting;
    }

    public String getRedingTitle() {
        return redingTitle;
    }

    public void setRedingTitle(String redingTitle) {
        this.redingTitle = redingTitle;
    }

    public String getReadingTitle() {
        return readingTitle;
    }

    public void setReadingTitle(String readingTitle) {
        this.readingTitle = readingTitle;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public int getSerial() {
        return serial;
    }

    public void setSerial(int serial) {
        this.serial = serial;
    }

    public int getAttachSeq() {
        return attachSeq;
    }

    public void setAttachSeq(int attachSeq) {
        this.attachSeq = attachSeq;
    }

    /**
     * Declared below its accessors; Java lets instance methods use a field declared anywhere in
     * the class, so the position has no effect.
     */
    private int attachSeq;
    public int getIsWork() {
        return isWork;
    }

    public void setIsWork(int isWork) {
        this.isWork = isWork;
    }

    public int getSubSeq() {
        return subSeq;
    }

    public void setSubSeq(int subSeq) {
        this.subSeq = subSeq;
    }

    public int getAttachId() {
        return attachId;
    }

    public void setAttachId(int attachId) {
        this.attachId = attachId;
    }

    public int getOutlineSeq() {
        return outlineSeq;
    }

    public void setOutlineSeq(int outlineSeq) {
        this.outlineSeq = outlineSeq;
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

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public int getIdRecordNo() {
        return idRecordNo;
    }

    public void setIdRecordNo(int idRecordNo) {
        this.idRecordNo = idRecordNo;
    }

    public int getBranchNo() {
        return branchNo;
    }

    public void setBranchNo(int branchNo) {
        this.branchNo = branchNo;
    }

    /**
     * Placed after its accessors, like attachSeq, which changes nothing at run time.
     */
    private  int idRecordNo;





    public String getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(String rightStatus) {
        this.rightStatus = rightStatus;
    }

    public String getAtxt() {
        return atxt;
    }

    public void setAtxt(String atxt) {
        this.atxt = atxt;
    }

    public String getAttach() {
        return attach;
    }

    public void setAttach(String attach) {
        this.attach = attach;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public boolean isParsing() {
        return isParsing;
    }

    public void setParsing(boolean parsing) {
        isParsing = parsing;
    }

    public ArrayList<AnswerBean> getAnswers() {
        return answers;
    }

    public void setAnswers(ArrayList<AnswerBean> answers) {
        this.answers = answers;
    }

    public ArrayList<AnswerBean> getMyanswers() {
        return myanswers;
    }

    public void setMyanswers(ArrayList<AnswerBean> myanswers) {
        this.myanswers = myanswers;
    }

    public ArrayList<String> getSuitbles() {
        return suitbles;
    }

    public void setSuitbles(ArrayList<String> suitbles) {
        this.suitbles = suitbles;
    }

    public ArrayList<String> getKnpoints() {
        return knpoints;
    }

    public void setKnpoints(ArrayList<String> knpoints) {
        this.knpoints = knpoints;
    }

    public ArrayList<String> getAnalysis() {
        return analysis;
    }

    public void setAnalysis(ArrayList<String> analysis) {
        this.analysis = analysis;
    }

    public ArrayList<String> getStandardAnswers() {
        return standardAnswers;
    }

    public void setStandardAnswers(ArrayList<String> standardAnswers) {
        this.standardAnswers = standardAnswers;
    }

    public Object getReferAnswers() {
        return referAnswers;
    }

    public void setReferAnswers(Object referAnswers) {
        this.referAnswers = referAnswers;
    }

    public ArrayList<String> getApics() {
        return apics;
    }

    public void setApics(ArrayList<String> apics) {
        this.apics = apics;
    }

    public ArrayList<String> getTpics() {
        return tpics;
    }

    public void setTpics(ArrayList<String> tpics) {
        this.tpics = tpics;
    }

    /**
     * Returns the live list, so callers that add or remove children change this bean directly.
     */
    public ArrayList<SelectBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(ArrayList<SelectBean> subjects) {
        this.subjects = subjects;
    }

    public int getMaterialChildIndex() {
        return materialChildIndex;
    }

    public void setMaterialChildIndex(int materialChildIndex) {
        this.materialChildIndex = materialChildIndex;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getLsum() {
        return lsum;
    }

    public void setLsum(int lsum) {
        this.lsum = lsum;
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

    public ArrayList<VoiceBean> getTaudio() {
        return taudio;
    }

    public void setTaudio(ArrayList<VoiceBean> taudio) {
        this.taudio = taudio;
    }

    public String gettTxt() {
        return tTxt;
    }

    public void settTxt(String tTxt) {
        this.tTxt = tTxt;
    }

    public ArtAnalysisBean getArtAnalysis() {
        return artAnalysis;
    }

    public void setArtAnalysis(ArtAnalysisBean artAnalysis) {
        this.artAnalysis = artAnalysis;
    }
}
