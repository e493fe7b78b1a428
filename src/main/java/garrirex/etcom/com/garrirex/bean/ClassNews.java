/*
 * Class notice nested three levels deep: ClassNews holds a teacher-content object, which holds the
 * NewsContent with the title and time. Reading the title means calling
 * getContent().getContent().getTitle(), and every step can return null.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 学校推送的班级通知，content 为老师发布的内容。
 */
public class ClassNews {
    private SchoolClassTeacherContent content;

    public SchoolClassTeacherContent getContent() {
        return content;
    }

    public void setContent(SchoolClassTeacherContent content) {
        this.content = content;
    }

    /**
     * Middle level, holding only the inner NewsContent.
     */
    public static class SchoolClassTeacherContent {
        private NewsContent content;

        public NewsContent getContent() {
            return content;
        }

        public void setContent(NewsContent content) {
            this.content = content;
        }
    }

    /**
     * Innermost level with the notice's title and time, both kept as text.
     */
    public static class NewsContent {
        private String title;
        private String time;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
