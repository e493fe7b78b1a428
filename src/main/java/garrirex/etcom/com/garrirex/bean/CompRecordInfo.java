/*
 * Full essay from the ranking: title, body, and the author's name, school and class, all as text.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 排名作文详情。
 */
public class CompRecordInfo {
    private String title;
    private String content;
    private String stuName;
    private String school;
    /**
     * Named clazz because class is a reserved word in Java and cannot be used as a field name.
     */
    private String clazz;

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

    public String getStuName() {
        return stuName;
    }

    public void setStuName(String stuName) {
        this.stuName = stuName;
    }

    public String getSchool() {
        return school;
    }

    public void setSchool(String school) {
        this.school = school;
    }

    public String getClazz() {
        return clazz;
    }

    public void setClazz(String clazz) {
        this.clazz = clazz;
    }
}
