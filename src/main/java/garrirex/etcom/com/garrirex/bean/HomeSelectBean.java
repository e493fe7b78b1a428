/*
 * Holds one question-like record: identifiers, counters, status strings, several lists of text,
 * pictures, answers and audio, an optional analysis object, and a list of child records of the
 * same type in subjects. Because of subjects, each instance is the root of a tree. Apart from
 * clear(), every method is a plain accessor that stores or returns the field reference as is.
 * clear() walks that tree depth first and releases most list contents. Afterwards the record keeps
 * its scalar fields, but most list fields read as null.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomeSelectBean implements Serializable {


    private String type;
    private String trunk;
    private String diff;
    private int subId;
    private int gtId;
    private int isChild;
    /**
     * userAnswer and image are never touched by clear(), unlike images, so they keep whatever list
     * was last set.
     */
    private List<String> userAnswer;
    private List<String> image;
    private List<String> images;

    private int serial;

    private int subSeq;
    private int isWork;
    private int attachSeq;
    private int attachId;
    private int outlineSeq;
    private int score;
    private int vcnt;
    private int seq;
    private int plcnt;
    private int pptcnt;
    private int idRecordNo;
    private int branchNo;

    private String rightStatus;

    private String atxt;
    private String attach;

    private String source;


    private String tTxt;

    /**
     * Read through isParsing() and written through setParsing(), following the boolean accessor
     * naming rather than getIsParsing.
     */
    private boolean isParsing;
    private ArrayList<AnswerBean> answers;


    private ArrayList<AnswerBean> myanswers;

    private ArrayList<String> suitbles;
    private ArrayList<String> knpoints;

    private ArrayList<String> analysis;

    private ArrayList<String> standardAnswers;
    /**
     * Declared as Object, so any value can be stored here and callers must check its runtime type
     * before casting; clear() only drops the reference.
     */
    private Object referAnswers;
    private ArrayList<String> apics;

    private ArrayList<VoiceBean> taudio;

    private ArrayList<String> tpics;


    /**
     * Child records of the same type; clear() recurses into each one, so this must form a tree
     * without cycles or the recursion overflows the stack.
     */
    private ArrayList<HomeSelectBean> subjects;


    private int materialChildIndex;
    private int usum;
    private int chCollectStatus;
    private int csum;
    private int lksum;
    private int rrate;
    private String status;
    private int lsum;
    private int colsum;
    private int chUnsetStatus;


    /**
     * Dropped by clear() without any call on the ArtAnalysisBean itself.
     */
    private ArtAnalysisBean artAnalysis;

    public ArtAnalysisBean getArtAnalysis() {
        return artAnalysis;
    }

    public void setArtAnalysis(ArtAnalysisBean artAnalysis) {
        this.artAnalysis = artAnalysis;
    }

    /**
     * Releases the list data of this record and all its descendants, depth first. Each list field
     * it handles is emptied in place and then set to null, except subjects, which is emptied but
     * kept. Setters store the caller's list reference, so any list passed in through a setter is
     * emptied too, and every other holder of that list sees it empty. Scalar fields and every
     * String field except trunk are left unchanged.
     */
    public void clear() {


        // trunk is the only String field reset here.
        trunk = null;

        if (apics != null) {
            apics.clear();
            apics = null;
        }

        if (tpics != null) {
            tpics.clear();
            tpics = null;
        }

        // Children are cleared before the list itself is emptied, so each child's own lists and
        // grandchildren are released first; for a record with two children that each hold one
        // child, clear() runs five times in total.
        if (subjects != null) {
            for (int i = 0; i < subjects.size(); i++) {
                HomeSelectBean homeSelectBean = subjects.get(i);
                homeSelectBean.clear();
            }
            // subjects is not set to null, so getSubjects() returns an empty list after clear()
            // rather than null, provided a list had been set.
            subjects.clear();
        }

        // Only the list is emptied and dropped; the VoiceBean entries themselves are not cleared.
        if (taudio != null) {
            taudio.clear();
            taudio = null;
        }

        // artAnalysis and referAnswers are not lists, so they are only dropped; nothing is called
        // on them and their contents stay intact for any other holder.
        artAnalysis = null;

        referAnswers = null;
        if (standardAnswers != null) {
            standardAnswers.clear();
            standardAnswers = null;
        }

        if (analysis != null) {
            analysis.clear();
            analysis = null;
        }

        if (knpoints != null) {
            knpoints.clear();
            knpoints = null;
        }

        if (suitbles != null) {
            suitbles.clear();
            suitbles = null;
        }

        if (myanswers != null) {
            myanswers.clear();
            myanswers = null;
        }


        if (answers != null) {
            answers.clear();
            answers = null;
        }


        if (taudio != null) {
            taudio.clear();
            taudio = null;
        }

        // images is declared as List, not ArrayList, and is emptied through that interface on
        // whatever list setImages stored.
        if (images != null) {
            images.clear();
            images = null;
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

    public List<String> getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(List<String> userAnswer) {
        this.userAnswer = userAnswer;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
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

    /**
     * Returns the stored list itself, not a copy, so callers that modify it change this record;
     * the same holds for every list getter here.
     */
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
     * Returns the live child list, so adding or removing through it changes the tree that clear()
     * later walks.
     */
    public ArrayList<HomeSelectBean> getSubjects() {
        return subjects;
    }

    public void setSubjects(ArrayList<HomeSelectBean> subjects) {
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
}
