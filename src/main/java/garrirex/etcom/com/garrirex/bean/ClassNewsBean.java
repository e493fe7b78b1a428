/*
 * One entry of the class notice list. It holds the class, school and teacher names, and the notice
 * itself as raw text in content. The nested ClassNewsContent is the shape that text is turned
 * into.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 班级通知列表的一条。content 是 JSON 字符串，解析为 ClassNewsContent。
 */
public class ClassNewsBean {
    private String classImg;
    private String className;
    private String schoolName;
    private String teacherName;
    /**
     * Kept unparsed. Nothing in this class converts it, so each reader must parse it and handle
     * null or malformed text.
     */
    private String content;

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Static, so it can be created on its own without an outer ClassNewsBean instance.
     */
    public static class ClassNewsContent {
        private String title;
        /**
         * This inner content is the notice body, distinct from the outer content field, which
         * holds the whole serialized notice.
         */
        private String content;
        private String time;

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

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }
    }
}
