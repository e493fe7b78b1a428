/*
 * Holds a recordId, a createTm string and a title, each with a plain getter and setter; createTm
 * is kept as text and never parsed here.
 */
package garrirex.etcom.com.garrirex.bean;

public class ArticleRecordBean {

    private int recordId;
    private String createTm;
    private String title;

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }

    public String getCreateTm() {
        return createTm;
    }

    public void setCreateTm(String createTm) {
        this.createTm = createTm;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
