/*
 * Current activity shown on the explore page, holding name, content and time, all as text.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 探索页当前活动。
 */
public class ExploreBean {
    private String name;
    private String content;
    private String time;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
