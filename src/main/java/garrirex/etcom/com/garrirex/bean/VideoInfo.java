/*
 * Holds the values for one video entry: name, URL, ids, several counters, duration fields, status
 * flags and a list of Discinfo entries in discuss. All members are plain getters and setters with
 * no checks or derived values, and the class is neither Parcelable nor Serializable.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

public class VideoInfo {

    /**
     * The counters (shareCnt, collectCnt, likeCnt, viewCnt, comentCnt) are plain ints that this
     * class never increments; they change only through their setters.
     */
    private int shareCnt;
    private int isBuy;
    private String vName;
    /**
     * The field and its accessors spell comentCnt with one m, so any code that looks the counter
     * up by name must use this spelling.
     */
    private int comentCnt;
    private int shrAward;
    private int studied;
    private int collectCnt;
    private int isFinish;
    /**
     * uStatus and cStatus are independent ints; nothing here relates them or limits their ranges.
     */
    private int uStatus;
    private int tId;
    private int cStatus;
    private String vUrl;
    private int vId;
    private int canLearn;
    private int likeCnt;
    private int viewCnt;
    /**
     * vFreeDur and vDur are stored separately, and no check keeps vFreeDur at or below vDur, so
     * any such comparison must happen in the caller.
     */
    private int vFreeDur;
    private int vDur;
    private int cId;
    /**
     * Stays null until set. getDiscuss returns the stored list itself, so a caller's edits change
     * this bean.
     */
    private List<Discinfo> discuss;

    public int getShareCnt() {
        return shareCnt;
    }

    public void setShareCnt(int shareCnt) {
        this.shareCnt = shareCnt;
    }

    public int getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public String getvName() {
        return vName;
    }

    public void setvName(String vName) {
        this.vName = vName;
    }

    public int getComentCnt() {
        return comentCnt;
    }

    public void setComentCnt(int comentCnt) {
        this.comentCnt = comentCnt;
    }

    public int getShrAward() {
        return shrAward;
    }

    public void setShrAward(int shrAward) {
        this.shrAward = shrAward;
    }

    public int getStudied() {
        return studied;
    }

    public void setStudied(int studied) {
        this.studied = studied;
    }

    public int getCollectCnt() {
        return collectCnt;
    }

    public void setCollectCnt(int collectCnt) {
        this.collectCnt = collectCnt;
    }

    public int getIsFinish() {
        return isFinish;
    }

    public void setIsFinish(int isFinish) {
        this.isFinish = isFinish;
    }

    public int getuStatus() {
        return uStatus;
    }

    public void setuStatus(int uStatus) {
        this.uStatus = uStatus;
    }

    public int gettId() {
        return tId;
    }

    public void settId(int tId) {
        this.tId = tId;
    }

    public int getcStatus() {
        return cStatus;
    }

    public void setcStatus(int cStatus) {
        this.cStatus = cStatus;
    }

    public String getvUrl() {
        return vUrl;
    }

    public void setvUrl(String vUrl) {
        this.vUrl = vUrl;
    }

    public int getvId() {
        return vId;
    }

    public void setvId(int vId) {
        this.vId = vId;
    }

    public int getCanLearn() {
        return canLearn;
    }

    public void setCanLearn(int canLearn) {
        this.canLearn = canLearn;
    }

    public int getLikeCnt() {
        return likeCnt;
    }

    public void setLikeCnt(int likeCnt) {
        this.likeCnt = likeCnt;
    }

    public int getViewCnt() {
        return viewCnt;
    }

    public void setViewCnt(int viewCnt) {
        this.viewCnt = viewCnt;
    }

    public int getvFreeDur() {
        return vFreeDur;
    }

    public void setvFreeDur(int vFreeDur) {
        this.vFreeDur = vFreeDur;
    }

    public int getvDur() {
        return vDur;
    }

    public void setvDur(int vDur) {
        this.vDur = vDur;
    }

    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public List<Discinfo> getDiscuss() {
        return discuss;
    }

    public void setDiscuss(List<Discinfo> discuss) {
        this.discuss = discuss;
    }
}
