/*
 * One lesson entry of the classic-course list. It holds the lesson id, learned flag, titles,
 * credit, a size value, the course ids and the knowledge points.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * 经典课程（同步课文）列表的一条。
 */
public class CourseListBean {
    private int idLessonNo;
    /**
     * Defaults to 0, so an entry whose flag is never set counts as not yet learned.
     */
    private int flag;//0:未学 1:已学
    private String title;
    private int credit;
    /**
     * size is stored on its own and is not computed from courseIds, so the two can differ.
     */
    private int size;
    /**
     * The array is stored and returned by reference, so a change through getCourseIds alters this
     * bean's own data.
     */
    private int[] courseIds;
    private String lessonTitle;
    private List<MotfclassificationBean> kPoint;

    public int getIdLessonNo() {
        return idLessonNo;
    }

    public void setIdLessonNo(int idLessonNo) {
        this.idLessonNo = idLessonNo;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int[] getCourseIds() {
        return courseIds;
    }

    public void setCourseIds(int[] courseIds) {
        this.courseIds = courseIds;
    }

    public String getLessonTitle() {
        return lessonTitle;
    }

    public void setLessonTitle(String lessonTitle) {
        this.lessonTitle = lessonTitle;
    }

    /**
     * The lowercase letter after get keeps the accessor name matching the field kPoint.
     */
    public List<MotfclassificationBean> getkPoint() {
        return kPoint;
    }

    public void setkPoint(List<MotfclassificationBean> kPoint) {
        this.kPoint = kPoint;
    }
}
