/*
 * Holds one record: an int idFavorNo, String type, time and content fields, sPptUrl and sPdfUrl
 * strings, an int attachId and String course and title fields. Every member is a plain getter and
 * setter pair with no checks, so any String stays null and any int stays 0 until it is set. It
 * implements Serializable, and since every field is a String or an int, instances serialize
 * without further requirements.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;

public class StoreBean implements Serializable {

    private int idFavorNo;
    private String chFavorType;
    /**
     * A String despite the id prefix, while idFavorNo and attachId are ints; courseId is a String
     * too.
     */
    private String idFavorContent;
    private String time;
    private String type;
    private String content;
    private String sPptUrl;
    private String sPdfUrl;
    private int attachId;
    private String sFileTitle; //本地txt的名字
    private String courseId;
    private String sTitle; //书籍名称

    public int getIdFavorNo() {
        return idFavorNo;
    }

    public void setIdFavorNo(int idFavorNo) {
        this.idFavorNo = idFavorNo;
    }

    /**
     * Accessors for the s-prefixed fields keep the lowercase s after get and set, as in getsTitle,
     * so callers and mappers must use that exact spelling.
     */
    public String getsTitle() {
        return sTitle;
    }

    public void setsTitle(String sTitle) {
        this.sTitle = sTitle;
    }

    public String getsFileTitle() {
        return sFileTitle;
    }

    public void setsFileTitle(String sFileTitle) {
        this.sFileTitle = sFileTitle;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getAttachId() {
        return attachId;
    }

    public void setAttachId(int attachId) {
        this.attachId = attachId;
    }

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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getsPdfUrl() {
        return sPdfUrl;
    }

    public void setsPdfUrl(String sPdfUrl) {
        this.sPdfUrl = sPdfUrl;
    }

    public String getsPptUrl() {
        return sPptUrl;
    }

    public void setsPptUrl(String sPptUrl) {
        this.sPptUrl = sPptUrl;
    }
}
