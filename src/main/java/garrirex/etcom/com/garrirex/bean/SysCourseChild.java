/*
 * Describes one textbook with a lesson id, name, size and an array of course ids.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 同步课程的一本课本。
 */
public class SysCourseChild {
    private int lessonId;
    private String name;
    /**
     * size is held separately and is not derived from courseIds.length; the array is also stored
     * and returned by reference, so changes made through the getter reach this object.
     */
    private int size;
    private int[] courseIds;

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
