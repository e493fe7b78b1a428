/*
 * Describes one saved favorite in a folder listing. It holds a type letter, the saved content's
 * id, title, author, word and like counts, summary, suitable audience and an image value, all as
 * Strings, plus four int flags for the kind of content. The class only stores and returns values;
 * no code here checks that the type letter and the flags agree.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * @Description 前言收藏列表 实体类
 */

public class FolderListInfo {
    /**
     * A one-letter code held as a String, so it is compared as text, for example
     * "F".equals(chFavorType); an unset value is null.
     */
    private String chFavorType;    //收藏类型  F前言，N资讯，C临床案例E版权案例
    private String idFavorContent;    //收藏内容表id号
    private String sTitle;    //标题
    private String sAuthorName;    //作者
    /**
     * Counts arrive as Strings and are not parsed here, so null or non-numeric text reaches
     * whoever converts them.
     */
    private String nWordCount;    //字数
    private String sSummary;
    private String sSuitableCrowd;//适宜人群
    private String nLikesCount;//点赞数
    private String sShowImg;

    /**
     * These flags are ints, not booleans; all four read 0 until set, and the class never sets them
     * itself.
     */
    private int isLect;//--是否是讲坛前言
    private int isMiclass;//--是否微课前言
    private int isCourse;//--是否是专题课程前言的课程内容
    private int isPract;//--是否是临床案例前言的案例分析

    public String getChFavorType() {
        return chFavorType;
    }

    public void setChFavorType(String chFavorType) {
        this.chFavorType = chFavorType;
    }

    public String getIdFavorContent() {
        return idFavorContent;
    }

    public void setIdFavorContent(String idFavorContent) {
        this.idFavorContent = idFavorContent;
    }

    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsAuthorName() {
        return sAuthorName;
    }

    public void setsAuthorName(String sAuthorName) {
        this.sAuthorName = sAuthorName;
    }

    public String getnWordCount() {
        return nWordCount;
    }

    public void setnWordCount(String nWordCount) {
        this.nWordCount = nWordCount;
    }

    public String getsSummary() {
        return sSummary;
    }

    public void setsSummary(String sSummary) {
        this.sSummary = sSummary;
    }

    public String getsSuitableCrowd() {
        return sSuitableCrowd;
    }

    public void setsSuitableCrowd(String sSuitableCrowd) {
        this.sSuitableCrowd = sSuitableCrowd;
    }

    public String getnLikesCount() {
        return nLikesCount;
    }

    public void setnLikesCount(String nLikesCount) {
        this.nLikesCount = nLikesCount;
    }

    public String getsShowImg() {
        return sShowImg;
    }

    public void setsShowImg(String sShowImg) {
        this.sShowImg = sShowImg;
    }

    public int getIsLect() {
        return isLect;
    }

    public void setIsLect(int isLect) {
        this.isLect = isLect;
    }

    public int getIsMiclass() {
        return isMiclass;
    }

    public void setIsMiclass(int isMiclass) {
        this.isMiclass = isMiclass;
    }

    public int getIsCourse() {
        return isCourse;
    }

    public void setIsCourse(int isCourse) {
        this.isCourse = isCourse;
    }

    public int getIsPract() {
        return isPract;
    }

    public void setIsPract(int isPract) {
        this.isPract = isPract;
    }
}
