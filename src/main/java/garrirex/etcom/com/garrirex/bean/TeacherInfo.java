/*
 * Holds a teacher's name and icon URL; being Serializable with only String fields, it serializes
 * along with any serializable object that refers to it.
 */
package garrirex.etcom.com.garrirex.bean;

import java.io.Serializable;

/**
 * 主讲老师。TopicBean 可序列化并持有它，所以要 Serializable。
 */
public class TeacherInfo implements Serializable {
    private String name;
    private String iconUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }
}
