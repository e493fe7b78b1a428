/*
 * Holds one system notice with an id, type code, text, time, a count and an optional nested
 * content block carrying a teacher name. Type and time are strings, so the type codes compare as
 * text and the time needs parsing before any date work.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 系统消息（加入班级结果等）。type 15:同意加入班级 16:拒绝 18:推荐 19:会员 20:班级通知；time 为毫秒时间戳字符串。
 */
public class SystemNewsBean {
    private int id;
    private String type;
    private String newsContent;
    private String time;
    private int newsCount;
    private ContentBean content;

    /**
     * 释放推送内容。
     */
    public void clear() {
        // Only drops this reference; the nested object is not changed, so any other holder still
        // sees its teacher name.
        content = null;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNewsContent() {
        return newsContent;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private String teacherName;

        public String getTeacherName() {
            return teacherName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }
    }
}
