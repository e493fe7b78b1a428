/*
 * Class details found by class number: ids, names, image and the student's join status. The class
 * id and the status are strings, not numbers.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * 按班级号查到的班级信息。
 */
public class ClassInformationBean {
    /**
     * Held as a String here, while ClasseBean keeps its class id as an int, so moving a value
     * between the two needs a conversion.
     */
    private String classId;
    /**
     * The status is text, so checks compare against "0" to "3". A null status, from a bean never
     * filled, matches none of the four states.
     */
    private String chApproveStatus;//0:审核中 1:已加入 2:已拒绝 3:可加入
    private String teacherId;
    private String className;
    private String schoolName;
    private String classImg;

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getChApproveStatus() {
        return chApproveStatus;
    }

    public void setChApproveStatus(String chApproveStatus) {
        this.chApproveStatus = chApproveStatus;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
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

    public String getClassImg() {
        return classImg;
    }

    public void setClassImg(String classImg) {
        this.classImg = classImg;
    }
}
