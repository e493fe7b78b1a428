/*
 * Serializable entry in the article list. It holds the article text, view, comment and like
 * counts, and the user's like and favourite states.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;

/**
 * 美文列表的一篇文章。
 */
public class ArticlesListBean implements Serializable {
    private String id;
    private String title;
    private String content;
    /**
     * The spelling auther is kept in the field and in its getter and setter, so it must be matched
     * exactly wherever this property is looked up by name.
     */
    private String auther;
    /**
     * The three counts are ints that default to 0, so a missing count cannot be told apart from a
     * real zero.
     */
    private int vCount;//浏览数
    private int cCount;//评论数
    private int sCount;//点赞数
    /**
     * Kept as text rather than int, so the liked value is the string "1", not the number. It is
     * null when never set; cState works the same way.
     */
    private String uState;//点赞状态 1:已点赞
    private String cState;//收藏状态 1:已收藏

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public String getAuther() {
        return auther;
    }

    public void setAuther(String auther) {
        this.auther = auther;
    }

    /**
     * The lowercase letter right after get and set keeps these accessor names close to the field
     * names vCount, cCount and sCount.
     */
    public int getvCount() {
        return vCount;
    }

    public void setvCount(int vCount) {
        this.vCount = vCount;
    }

    public int getcCount() {
        return cCount;
    }

    public void setcCount(int cCount) {
        this.cCount = cCount;
    }

    public int getsCount() {
        return sCount;
    }

    public void setsCount(int sCount) {
        this.sCount = sCount;
    }

    public String getUState() {
        return uState;
    }

    public void setUState(String uState) {
        this.uState = uState;
    }

    public String getCState() {
        return cState;
    }

    public void setCState(String cState) {
        this.cState = cState;
    }
}
