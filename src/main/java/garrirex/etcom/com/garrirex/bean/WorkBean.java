/*
 * Holds one work record: its name, two time strings, ids, status values, score counters and a list
 * of WorkPackageBean packages, as plain fields behind getters and setters. It implements
 * Serializable so the whole object graph, including pkgs and their contents, can be written with
 * Java serialization. No method derives or checks any value.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape. Adding or
 * removing a field makes data written by the old shape fail to deserialize with
 * InvalidClassException.
 */
public class WorkBean implements Serializable {

    /**
     * endTime and lastTime are kept as Strings, so no time format is parsed or enforced here.
     */
    private String endTime;
    private String workName;
    private int credit;
    private int idTstFileNo;
    private int workId;
    private int offlineWork;
    private int status;
    private int subCount;
    private int submit;
    /**
     * right, totalCount, score, rrate and rsum are each set independently. Nothing here computes
     * one from another, so callers must keep them consistent.
     */
    private int right;
    private int totalCount;
    private int score;
    private int umarksum;
    private int rrate;
    private int rsum;
    /**
     * Serialization succeeds only if the assigned List implementation and everything reachable
     * from each WorkPackageBean is serializable; otherwise writeObject throws
     * NotSerializableException.
     */
    private List<WorkPackageBean> pkgs;
    private int titleTag;
    private String lastTime;

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getIdTstFileNo() {
        return idTstFileNo;
    }

    public void setIdTstFileNo(int idTstFileNo) {
        this.idTstFileNo = idTstFileNo;
    }

    public int getWorkId() {
        return workId;
    }

    public void setWorkId(int workId) {
        this.workId = workId;
    }

    public int getOfflineWork() {
        return offlineWork;
    }

    public void setOfflineWork(int offlineWork) {
        this.offlineWork = offlineWork;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public int getSubmit() {
        return submit;
    }

    public void setSubmit(int submit) {
        this.submit = submit;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getUmarksum() {
        return umarksum;
    }

    public void setUmarksum(int umarksum) {
        this.umarksum = umarksum;
    }

    public int getRrate() {
        return rrate;
    }

    public void setRrate(int rrate) {
        this.rrate = rrate;
    }

    public int getRsum() {
        return rsum;
    }

    public void setRsum(int rsum) {
        this.rsum = rsum;
    }

    public List<WorkPackageBean> getPkgs() {
        return pkgs;
    }

    public void setPkgs(List<WorkPackageBean> pkgs) {
        this.pkgs = pkgs;
    }

    public int getTitleTag() {
        return titleTag;
    }

    public void setTitleTag(int titleTag) {
        this.titleTag = titleTag;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
