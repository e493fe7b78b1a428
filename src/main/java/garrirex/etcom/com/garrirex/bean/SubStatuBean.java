/*
 * Holds seven int status and count values for one item with getters and setters; the fields are a
 * subset of SubInfo's, without viewCnt and weightScore, and unlike SubInfo this class is not
 * Parcelable and keeps the default no-argument constructor.
 */
package garrirex.etcom.com.garrirex.bean;

public class SubStatuBean {
    private int chCollectStatus;
    private int comentCnt;
    private int collectCnt;
    private int likeCnt;
    private int assignCnt;
    private int answerCnt;

    /**
     * chUnsetStatus sits apart from the other fields but is an ordinary int like them; every field
     * starts at 0 until set.
     */
    private int chUnsetStatus;

    public int getChUnsetStatus() {
        return chUnsetStatus;
    }

    public void setChUnsetStatus(int chUnsetStatus) {
        this.chUnsetStatus = chUnsetStatus;
    }

    public int getChCollectStatus() {
        return chCollectStatus;
    }

    public void setChCollectStatus(int chCollectStatus) {
        this.chCollectStatus = chCollectStatus;
    }

    public int getComentCnt() {
        return comentCnt;
    }

    public void setComentCnt(int comentCnt) {
        this.comentCnt = comentCnt;
    }

    public int getCollectCnt() {
        return collectCnt;
    }

    public void setCollectCnt(int collectCnt) {
        this.collectCnt = collectCnt;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public int getAssignCnt() {
        return assignCnt;
    }

    public void setAssignCnt(int assignCnt) {
        this.assignCnt = assignCnt;
    }

    public int getAnswerCnt() {
        return answerCnt;
    }

    public void setAnswerCnt(int answerCnt) {
        this.answerCnt = answerCnt;
    }
}
