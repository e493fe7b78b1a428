/*
 * Serializable essay-marking request holding genre, title and body text, plus a record id that
 * tells image recognition apart from typed text.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;

/**
 * 作文批改信息：作文体裁、标题、正文，图片识别时带 recordId。
 */
public class ArtAnalysisBean implements Serializable {
    private String artType;
    private String title;
    private String content;
    /**
     * A bean whose id was never set keeps the int default 0, so by the rule above it counts as
     * typed text, not as image recognition.
     */
    private int recordId;//大于0表示图片识别

    public String getArtType() {
        return artType;
    }

    public void setArtType(String artType) {
        this.artType = artType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getRecordId() {
        return recordId;
    }

    public void setRecordId(int recordId) {
        this.recordId = recordId;
    }
}
