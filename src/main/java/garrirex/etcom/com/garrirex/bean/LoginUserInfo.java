/*
 * Holds the profile and session values of a signed-in user: identifiers, login and messaging
 * connection details, textbook and school information, credit counts and version markers. Each
 * field has only a plain getter and setter, with no checks, conversion or copying. Many int fields
 * start at -1 rather than Java's default 0, so -1 marks a value no setter has supplied yet and can
 * be told apart from a real 0.
 */
package garrirex.etcom.com.garrirex.bean;

public class LoginUserInfo {

    /**
     * Unlike most int fields here, this one has no -1 start value, so an unset user number reads
     * as 0.
     */
    private int idUserNo;


    private String sUserCode;

    private String sLoginTicket;

    /**
     * chUseroleType and chUserType are separate fields with separate accessors; setting one leaves
     * the other unchanged.
     */
    private String chUseroleType;
    private String idTxtbookNo;

    private String sXmppServeraddr;
    /**
     * Starts at -1 until setnXmppServerport is called, which lies outside the valid port range of
     * 0 to 65535, so code reading it can tell that no port was given.
     */
    private int nXmppServerport = -1;



    private String sidMsgUsername;
    private String sMsgLogpasswd;
    private String chUserType;

    /**
     * score, nRemainCredit, editionNo, update, state and credit all share this -1 initial value;
     * no setter rejects negative input, so a stored -1 looks the same as one never set.
     */
    private int score = -1;
    private String channelId;


    private String schoolName;
    private String sNickName;
    private String grade;
    private String url;

    private String areaCode;

    private String chUserGender;

    /**
     * sIconPortrait and sTxtbookpicPath are plain strings; no path or link format is checked.
     */
    private String sIconPortrait;
    private String flag;
    private int nRemainCredit = -1;
    private int editionNo = -1;
    private String bLoginName;
    private String log;
    /**
     * areaCode and areaCodeNum are stored independently; nothing here derives one from the other.
     */
    private String areaCodeNum;
    private int update = -1;
    private String sUserMobile;
    private String chTitleStatus;
    private String sTxtbookName;
    private String sLoginName;
    private int state = -1;
    /**
     * The birthday is kept as a String, so whatever date format the source provides is stored as
     * is and callers must parse it themselves.
     */
    private String dtUserBirthday;
    private int credit = -1;
    private String sTxtbookpicPath;
    private String newver;

    /**
     * Accessors for fields named with a lowercase letter followed by a capital use two spellings
     * in this class, such as getsLoginTicket and getnXmppServerport here and getSIconPortrait and
     * getNRemainCredit further down. Callers, and any tool that matches properties by accessor
     * name, must use each spelling exactly.
     */
    public String getsLoginTicket() {
        return sLoginTicket;
    }

    public void setsLoginTicket(String sLoginTicket) {
        this.sLoginTicket = sLoginTicket;
    }

    public int getIdUserNo() {
        return idUserNo;
    }

    public void setIdUserNo(int idUserNo) {
        this.idUserNo = idUserNo;
    }

    public String getsUserCode() {
        return sUserCode;
    }

    public void setsUserCode(String sUserCode) {
        this.sUserCode = sUserCode;
    }

    public String getChUseroleType() {
        return chUseroleType;
    }

    public void setChUseroleType(String chUseroleType) {
        this.chUseroleType = chUseroleType;
    }


    public String getIdTxtbookNo() {
        return idTxtbookNo;
    }

    public void setIdTxtbookNo(String idTxtbookNo) {
        this.idTxtbookNo = idTxtbookNo;
    }


    public String getsXmppServeraddr() {
        return sXmppServeraddr;
    }


    public void setsXmppServeraddr(String sXmppServeraddr) {
        this.sXmppServeraddr = sXmppServeraddr;
    }


    public int getnXmppServerport() {
        return nXmppServerport;
    }

    public void setnXmppServerport(int nXmppServerport) {
        this.nXmppServerport = nXmppServerport;
    }

    public String getSidMsgUsername() {
        return sidMsgUsername;
    }

    public void setSidMsgUsername(String sidMsgUsername) {
        this.sidMsgUsername = sidMsgUsername;
    }

    public String getsMsgLogpasswd() {
        return sMsgLogpasswd;
    }

    public void setsMsgLogpasswd(String sMsgLogpasswd) {
        this.sMsgLogpasswd = sMsgLogpasswd;
    }

    public String getChUserType() {
        return chUserType;
    }

    public void setChUserType(String chUserType) {
        this.chUserType = chUserType;
    }


    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
    public String getsTxtbookpicPath() {
        return sTxtbookpicPath;
    }

    public void setsTxtbookpicPath(String sTxtbookpicPath) {
        this.sTxtbookpicPath = sTxtbookpicPath;
    }

    public String getSIconPortrait() {
        return sIconPortrait;
    }

    public void setSIconPortrait(String sIconPortrait) {
        this.sIconPortrait = sIconPortrait;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getNRemainCredit() {
        return nRemainCredit;
    }

    public void setNRemainCredit(int nRemainCredit) {
        this.nRemainCredit = nRemainCredit;
    }

    public int getEditionNo() {
        return editionNo;
    }

    public void setEditionNo(int editionNo) {
        this.editionNo = editionNo;
    }

    public String getBLoginName() {
        return bLoginName;
    }

    public void setBLoginName(String bLoginName) {
        this.bLoginName = bLoginName;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    public String getAreaCodeNum() {
        return areaCodeNum;
    }

    public void setAreaCodeNum(String areaCodeNum) {
        this.areaCodeNum = areaCodeNum;
    }

    /**
     * update is an int while newver is a String; the two are set independently and nothing here
     * keeps them consistent.
     */
    public int getUpdate() {
        return update;
    }

    public void setUpdate(int update) {
        this.update = update;
    }

    public String getSUserMobile() {
        return sUserMobile;
    }

    public void setSUserMobile(String sUserMobile) {
        this.sUserMobile = sUserMobile;
    }

    public String getChTitleStatus() {
        return chTitleStatus;
    }

    public void setChTitleStatus(String chTitleStatus) {
        this.chTitleStatus = chTitleStatus;
    }

    public String getSTxtbookName() {
        return sTxtbookName;
    }

    public void setSTxtbookName(String sTxtbookName) {
        this.sTxtbookName = sTxtbookName;
    }

    public String getSLoginName() {
        return sLoginName;
    }

    public void setSLoginName(String sLoginName) {
        this.sLoginName = sLoginName;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getDtUserBirthday() {
        return dtUserBirthday;
    }

    public void setDtUserBirthday(String dtUserBirthday) {
        this.dtUserBirthday = dtUserBirthday;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }
    public String getSchoolName() {
        return schoolName;
    }

    public void setSchoolName(String schoolName) {
        this.schoolName = schoolName;
    }

    public String getSNickName() {
        return sNickName;
    }

    public void setSNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getChUserGender() {
        return chUserGender;
    }

    public void setChUserGender(String chUserGender) {
        this.chUserGender = chUserGender;
    }

    public String getNewver() {
        return newver;
    }

    public void setNewver(String newver) {
        this.newver = newver;
    }
}
