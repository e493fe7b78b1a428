/*
 * Holds the state of one item: ids, a user answer string, type and trunk strings, a position, a
 * right-status string and three boolean flags, with getters and setters and a clear() that drops
 * only trunk.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;

public class TopicRedoBean implements Serializable {
    private int subId;
    private int idRecordNo;
    private int attachId;
    private String userAnswer;
    /**
     * The boolean fields use accessors named after the field without its prefix, as isWork() and
     * setWork(boolean), so setWork(true) sets isWork.
     */
    private boolean isWork, isParsing,isDelete;
    private String type;
    private String trunk;
    /**
     * position is a plain int with no bounds check; it holds whatever the caller last set, 0 by
     * default.
     */
    private int position;
    private String rightStatus;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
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

    public int getSubId() {
        return subId;
    }

    public void setSubId(int subId) {
        this.subId = subId;
    }

    public int getIdRecordNo() {
        return idRecordNo;
    }

    public void setIdRecordNo(int idRecordNo) {
        this.idRecordNo = idRecordNo;
    }

    public int getAttachId() {
        return attachId;
    }

    public void setAttachId(int attachId) {
        this.attachId = attachId;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public boolean isWork() {
        return isWork;
    }

    public void setWork(boolean work) {
        isWork = work;
    }

    public boolean isParsing() {
        return isParsing;
    }

    public void setParsing(boolean parsing) {
        isParsing = parsing;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public String getRightStatus() {
        return rightStatus;
    }

    public void setRightStatus(String rightStatus) {
        this.rightStatus = rightStatus;
    }

    /**
     * Only trunk is nulled; ids, answer, flags and position keep their values, so the object stays
     * usable after clear().
     */
    public void clear(){
        trunk = null;
    }
}
