/*
 * One search-history entry: the text searched and the area it belongs to.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 搜索历史的一条。type 0:试卷/试题 2:美文
 */
public class HistoryContent {
    private String content;
    /**
     * Defaults to 0, so an entry whose type is never set counts as a paper or question search.
     */
    private int type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
