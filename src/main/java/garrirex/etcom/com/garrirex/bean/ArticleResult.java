/*
 * Serializable result holding a recordId, the content, a float rrate, comments, a list of
 * ArticleError, and two ArticleCTList lists, goodCTList and badCTList.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleResult implements Serializable{

    private int recordId;
    private String content;
    /**
     * rrate is a float here, while ClassicBean and ClassicStatisBean hold rrate as an int, so
     * moving values between them needs a conversion.
     */
    private float rrate;
    private String comments;
    /**
     * ArticleError is itself Serializable, so this list's elements can go through Java
     * serialization along with this object.
     */
    private List<ArticleError> errorList;
    /**
     * Both lists hold the same element type; only the list an entry sits in shows which group it
     * belongs to.
     */
    private List<ArticleCTList> goodCTList;
    private List<ArticleCTList> badCTList;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public float getRrate() {
        return rrate;
    }

    public void setRrate(float rrate) {
        this.rrate = rrate;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public List<ArticleError> getErrorList() {
        return errorList;
    }

    public void setErrorList(List<ArticleError> errorList) {
        this.errorList = errorList;
    }

    public List<ArticleCTList> getGoodCTList() {
        return goodCTList;
    }

    public void setGoodCTList(List<ArticleCTList> goodCTList) {
        this.goodCTList = goodCTList;
    }

    public List<ArticleCTList> getBadCTList() {
        return badCTList;
    }

    public void setBadCTList(List<ArticleCTList> badCTList) {
        this.badCTList = badCTList;
    }
}
