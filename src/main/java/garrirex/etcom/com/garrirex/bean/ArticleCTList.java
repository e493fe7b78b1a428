/*
 * Serializable row of an essay diagnosis list, where the int type decides which role the row
 * plays.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;

/**
 * 作文诊断指标的一条。type 0 为指标内容，1 为优点标题，2 为不足标题。
 */
public class ArticleCTList implements Serializable {
    /**
     * A new instance has type 0, so a row whose type is never set is read as indicator content,
     * not as a strengths or weaknesses heading.
     */
    private int type;
    private String title;
    private String content;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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
}
