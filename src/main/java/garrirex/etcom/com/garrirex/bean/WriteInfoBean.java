/*
 * Plain data holder that wraps one LectInfoBean, whose fields are only stored and returned through
 * getters and setters, with no checks or derived values.
 */
package garrirex.etcom.com.garrirex.bean;

public class WriteInfoBean {
    /**
     * Stays null until setWritInfo is called, so a caller reading it before then gets null.
     */
    private LectInfoBean writInfo;

    public LectInfoBean getWritInfo() {
        return writInfo;
    }

    public void setWritInfo(LectInfoBean writInfo) {
        this.writInfo = writInfo;
    }

    /**
     * Static nested class, so instances can be created on their own without an enclosing
     * WriteInfoBean.
     */
    public static class LectInfoBean {
        private String idLectNo;
        private String txtRawContent;
        /**
         * The int counts default to 0 and the String fields to null when never set.
         */
        private int nLikedCount;
        private String chCollectStatus;
        private int nCommentCount;
        private String chUnsetStatus;
        private int teachingId;

        public String getIdLectNo() {
            return idLectNo;
        }

        public void setIdLectNo(String idLectNo) {
            this.idLectNo = idLectNo;
        }

        public int getTeachingId() {
            return teachingId;
        }

        public void setTeachingId(int teachingId) {
            this.teachingId = teachingId;
        }

        public String getTxtRawContent() {
            return txtRawContent;
        }

        public void setTxtRawContent(String txtRawContent) {
            this.txtRawContent = txtRawContent;
        }

        public int getnLikedCount() {
            return nLikedCount;
        }

        public void setnLikedCount(int nLikedCount) {
            this.nLikedCount = nLikedCount;
        }

        public String getChCollectStatus() {
            return chCollectStatus;
        }

        public void setChCollectStatus(String chCollectStatus) {
            this.chCollectStatus = chCollectStatus;
        }

        public int getnCommentCount() {
            return nCommentCount;
        }

        public void setnCommentCount(int nCommentCount) {
            this.nCommentCount = nCommentCount;
        }

        public String getChUnsetStatus() {
            return chUnsetStatus;
        }

        public void setChUnsetStatus(String chUnsetStatus) {
            this.chUnsetStatus = chUnsetStatus;
        }
    }
}
