/*
 * Plain holder for an offline work result: class size, paper score, question count, rate, score
 * and correct-count strings, the user's score and rank, and the class maximum. It also holds the
 * free-file parts as OfflineFreeFileParts objects and two lists of picture addresses. It has only
 * getters and setters and no serialization support.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

public class OfflineWorkBean {
    private int classStuCount;//班级总人数
    private int fileScore;//总分
    private int subCount;//小题总数
    private int rrate;//正确率

    /**
     * totalScore and rightCnt are Strings while fileScore and subCount are ints, so comparing them
     * needs parsing first.
     */
    private String totalScore;//总分
    private String rightCnt;//总正确题数

    /**
     * The field name starts with an uppercase T, and setTotalOrPartScore assigns it without
     * "this." because the parameter name differs in case.
     */
    private String TotalOrPartScore;//我的总分或部分得分（总试卷 或 自由文件）
    private int myPosition;//我的排名
    private String classMaxScore;//班级总分（总试卷 或 自由文件）
    // 自由文件时候显示
    private List<OfflineFreeFileParts> freeFileParts;//试卷部分
    private List<String> answerPicPath;//答案图片列表
    private List<String> markedPicPath;//答案批阅图片。 批阅图无法保存直接用原图 （语音批阅暂时统一不显示）

    public int getClassStuCount() {
        return classStuCount;
    }

    public void setClassStuCount(int classStuCount) {
        this.classStuCount = classStuCount;
    }

    public int getFileScore() {
        return fileScore;
    }

    public void setFileScore(int fileScore) {
        this.fileScore = fileScore;
    }

    public int getSubCount() {
        return subCount;
    }

    public void setSubCount(int subCount) {
        this.subCount = subCount;
    }

    public int getRrate() {
        return rrate;
    }

    public void setRrate(int rrate) {
        this.rrate = rrate;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }

    public String getRightCnt() {
        return rightCnt;
    }

    public void setRightCnt(String rightCnt) {
        this.rightCnt = rightCnt;
    }



    public String getTotalOrPartScore() {
        return TotalOrPartScore;
    }

    public void setTotalOrPartScore(String totalOrPartScore) {
        TotalOrPartScore = totalOrPartScore;
    }

    public int getMyPosition() {
        return myPosition;
    }

    public void setMyPosition(int myPosition) {
        this.myPosition = myPosition;
    }

    public String getClassMaxScore() {
        return classMaxScore;
    }

    public void setClassMaxScore(String classMaxScore) {
        this.classMaxScore = classMaxScore;
    }

    /**
     * Stays null until setFreeFileParts is called, so iterating the result without a null check
     * can throw NullPointerException.
     */
    public List<OfflineFreeFileParts> getFreeFileParts() {
        return freeFileParts;
    }

    public void setFreeFileParts(List<OfflineFreeFileParts> freeFileParts) {
        this.freeFileParts = freeFileParts;
    }

    public List<String> getAnswerPicPath() {
        return answerPicPath;
    }

    /**
     * Stores the caller's list itself, so later edits to it show through getAnswerPicPath;
     * setMarkedPicPath behaves the same way.
     */
    public void setAnswerPicPath(List<String> answerPicPath) {
        this.answerPicPath = answerPicPath;
    }

    public List<String> getMarkedPicPath() {
        return markedPicPath;
    }

    public void setMarkedPicPath(List<String> markedPicPath) {
        this.markedPicPath = markedPicPath;
    }
}
