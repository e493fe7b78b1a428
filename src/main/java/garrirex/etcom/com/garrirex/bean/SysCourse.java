/*
 * Wraps the course list two levels deep, content and then datas, so reaching the list means going
 * through content first, and either level is null when not set.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 同步课程（学习首页的课本列表）。
 */
public class SysCourse {
    private ContentBean content;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public static class ContentBean {
        private List<SysCourseChild> datas;

        public List<SysCourseChild> getDatas() {
            return datas;
        }

        public void setDatas(List<SysCourseChild> datas) {
            this.datas = datas;
        }
    }
}
