/*
 * Holds course data as plain objects: an outer holder with two nested records, one of which
 * carries a list of DiscInfoBean entries, and nothing but getters and setters that store and
 * return values as given. No method validates, copies or derives anything, so a caller can set
 * fields in any order and reads back exactly what it set. Unset int fields read 0 and unset String
 * or List fields read null. The two nested records share several field names but differ in types;
 * for instance, uStatus is a String in one and an int in the other.
 */
package garrirex.etcom.com.garrirex.bean;

import java.util.List;

/**
 * Either nested part is null until its setter is called, so readers must check before
 * dereferencing.
 */
public class CourseBean {

    /**
     * Stored by reference as given to setCourseInfo; no copy is made, so changes made through
     * another reference to the same object show up here.
     */
    private CourseInfoBean courseInfo;
    /**
     * Same ownership as courseInfo: the object passed to setMiclassinfo is the object that
     * getMiclassinfo returns.
     */
    private MiclassinfoBean miclassinfo;

    public CourseInfoBean getCourseInfo() {
        return courseInfo;
    }

    public void setCourseInfo(CourseInfoBean courseInfo) {
        this.courseInfo = courseInfo;
    }

    public MiclassinfoBean getMiclassinfo() {
        return miclassinfo;
    }

    public void setMiclassinfo(MiclassinfoBean miclassinfo) {
        this.miclassinfo = miclassinfo;
    }

    /**
     * Flat record of course fields plus a list of DiscInfoBean entries; all state is set through
     * setters and nothing is computed.
     */
    public static class CourseInfoBean {

        private String id;
        private String content;
        private String idLectNo;
        private String desc;
        /**
         * Int counters and status fields default to 0 when never set, so a stored 0 cannot be told
         * apart from a value that was never set.
         */
        private int cCount;
        private int cStatus;
        private int lCount;
        private String sIconPortrait;
        private int sCount;
        private String name;
        private String time;
        private String title;
        /**
         * Held as a String here, while MiclassinfoBean keeps a field of the same name as an int,
         * so code that copies between the two must convert.
         */
        private String uStatus;
        /**
         * Null until setDiscInfo is called; the getter hands back this same list object, so a
         * caller's edits to it change this record's entries.
         */
        private List<DiscInfoBean> discInfo;
        private int idCreateUser;
        private String initial;
        private int lectureId;
        private String pdfPath;
        private String pptPath;
        private int courseId;


        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIdLectNo() {
            return idLectNo;
        }

        public void setIdLectNo(String idLectNo) {
            this.idLectNo = idLectNo;
        }

        public int getcCount() {
            return cCount;
        }

        public void setcCount(int cCount) {
            this.cCount = cCount;
        }

        public int getcStatus() {
            return cStatus;
        }

        public void setcStatus(int cStatus) {
            this.cStatus = cStatus;
        }

        public int getlCount() {
            return lCount;
        }

        public void setlCount(int lCount) {
            this.lCount = lCount;
        }

        /**
         * This getsIconPortrait/setsIconPortrait pair and getSIconPortrait/setSIconPortrait
         * further down both reach the single sIconPortrait field, so either pair sees the other's
         * writes.
         */
        public String getsIconPortrait() {
            return sIconPortrait;
        }

        public void setsIconPortrait(String sIconPortrait) {
            this.sIconPortrait = sIconPortrait;
        }

        /**
         * getsCount and getSCount read the same sCount field, and both setters overwrite it, so
         * the last setter called wins.
         */
        public int getsCount() {
            return sCount;
        }

        public void setsCount(int sCount) {
            this.sCount = sCount;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUStatus() {
            return uStatus;
        }

        public void setUStatus(String uStatus) {
            this.uStatus = uStatus;
        }

        public List<DiscInfoBean> getDiscInfo() {
            return discInfo;
        }

        /**
         * Keeps the caller's list by reference; passing null makes later getDiscInfo calls return
         * null.
         */
        public void setDiscInfo(List<DiscInfoBean> discInfo) {
            this.discInfo = discInfo;
        }

        /**
         * Second accessor pair over sIconPortrait, with an upper-case S; it is interchangeable
         * with getsIconPortrait above.
         */
        public String getSIconPortrait() {
            return sIconPortrait;
        }

        public void setSIconPortrait(String sIconPortrait) {
            this.sIconPortrait = sIconPortrait;
        }

        public int getIdCreateUser() {
            return idCreateUser;
        }

        public void setIdCreateUser(int idCreateUser) {
            this.idCreateUser = idCreateUser;
        }

        public String getInitial() {
            return initial;
        }

        public void setInitial(String initial) {
            this.initial = initial;
        }

        public int getLectureId() {
            return lectureId;
        }

        public void setLectureId(int lectureId) {
            this.lectureId = lectureId;
        }

        public String getPdfPath() {
            return pdfPath;
        }

        public void setPdfPath(String pdfPath) {
            this.pdfPath = pdfPath;
        }

        public String getPptPath() {
            return pptPath;
        }

        public void setPptPath(String pptPath) {
            this.pptPath = pptPath;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        /**
         * Reads the same sCount field as getsCount.
         */
        public int getSCount() {
            return sCount;
        }

        public void setSCount(int sCount) {
            this.sCount = sCount;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Nested record of five String fields with no behavior; instances sit in CourseInfoBean's
         * discInfo list, and each one is filled field by field.
         */
        public static class DiscInfoBean {

            private String idUserNo;
            private String sCommentText;
            private String sIconPortrait;
            private String sNickName;
            private String tmCommentTime;

            public String getIdUserNo() {
                return idUserNo;
            }

            public void setIdUserNo(String idUserNo) {
                this.idUserNo = idUserNo;
            }

            public String getSCommentText() {
                return sCommentText;
            }

            public void setSCommentText(String sCommentText) {
                this.sCommentText = sCommentText;
            }

            public String getSIconPortrait() {
                return sIconPortrait;
            }

            public void setSIconPortrait(String sIconPortrait) {
                this.sIconPortrait = sIconPortrait;
            }

            public String getSNickName() {
                return sNickName;
            }

            public void setSNickName(String sNickName) {
                this.sNickName = sNickName;
            }

            public String getTmCommentTime() {
                return tmCommentTime;
            }

            public void setTmCommentTime(String tmCommentTime) {
                this.tmCommentTime = tmCommentTime;
            }
        }
    }

    /**
     * Second nested record with its own set of fields; its discInfo list is typed with Discinfo
     * elements rather than DiscInfoBean, so entries from CourseInfoBean's list cannot be added to
     * it as they are.
     */
    public static class MiclassinfoBean {

        private String id;
        private String school;
        private String chInitial;
        private int sCount;
        private String tmCreateTime;
        private int cStatus;
        private int sPlayDuration;
        private int lCount;
        private String sIconPortrait;
        private String sFilePath;
        private int idMiclassNo;
        private int vCount;
        private int cCount;
        private String sAuthorName;
        private String sTitle;
        /**
         * An int here, unlike the String uStatus of CourseInfoBean; it reads 0 when unset.
         */
        private int uStatus;
        /**
         * Null until setDiscInfo is called; the getter returns this same list object.
         */
        private List<Discinfo> discInfo;

        public String getsIconPortrait() {
            return sIconPortrait;
        }

        public void setsIconPortrait(String sIconPortrait) {
            this.sIconPortrait = sIconPortrait;
        }

        public String getsAuthorName() {
            return sAuthorName;
        }

        public void setsAuthorName(String sAuthorName) {
            this.sAuthorName = sAuthorName;
        }

        public String getsFilePath() {
            return sFilePath;
        }

        public void setsFilePath(String sFilePath) {
            this.sFilePath = sFilePath;
        }

        public String getsTitle() {
            return sTitle;
        }

        public void setsTitle(String sTitle) {
            this.sTitle = sTitle;
        }

        public int getlCount() {
            return lCount;
        }

        public void setlCount(int lCount) {
            this.lCount = lCount;
        }

        public int getuStatus() {
            return uStatus;
        }

        public void setuStatus(int uStatus) {
            this.uStatus = uStatus;
        }

        public int getIdMiclassNo() {
            return idMiclassNo;
        }

        public void setIdMiclassNo(int idMiclassNo) {
            this.idMiclassNo = idMiclassNo;
        }

        public int getcStatus() {
            return cStatus;
        }

        public void setcStatus(int cStatus) {
            this.cStatus = cStatus;
        }

        public String getTmCreateTime() {
            return tmCreateTime;
        }

        public void setTmCreateTime(String tmCreateTime) {
            this.tmCreateTime = tmCreateTime;
        }

        public String getChInitial() {
            return chInitial;
        }

        public void setChInitial(String chInitial) {
            this.chInitial = chInitial;
        }

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public int getcCount() {
            return cCount;
        }

        public void setcCount(int cCount) {
            this.cCount = cCount;
        }

        public int getvCount() {
            return vCount;
        }

        public void setvCount(int vCount) {
            this.vCount = vCount;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getsPlayDuration() {
            return sPlayDuration;
        }

        public void setsPlayDuration(int sPlayDuration) {
            this.sPlayDuration = sPlayDuration;
        }

        public int getsCount() {
            return sCount;
        }

        public void setsCount(int sCount) {
            this.sCount = sCount;
        }

        public List<Discinfo> getDiscInfo() {
            return discInfo;
        }

        /**
         * Replaces the list reference outright; the new entries are not merged with the previous
         * list.
         */
        public void setDiscInfo(List<Discinfo> discInfo) {
            this.discInfo = discInfo;
        }
    }
}
