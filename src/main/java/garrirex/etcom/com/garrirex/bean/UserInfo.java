/*
 * Stores one user's profile values as plain fields with getters and setters; no method computes,
 * validates or converts anything. Most values, including dtUserBirthday and chUserGender, stay as
 * Strings, while bLoginName, chTitleStatus and credit are ints.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * Implements neither Serializable nor Parcelable, so an instance cannot be put directly into an
 * Intent extra or Bundle.
 */
public class UserInfo {

    /**
     * The accessors keep the field's lowercase prefix in their names (getsIconPortrait,
     * setsLoginName), so callers and any name-based mapping must use these exact spellings.
     */
    private String sIconPortrait;
    private String chUserType;
    private String sLoginName;
    /**
     * bLoginName is an int while sLoginName is a String. The two are separate fields, and setting
     * one does not touch the other.
     */
    private int bLoginName;
    private String sNickName;
    private String chRoleType;
    private String sTxtbookName;
    private String areaCode;
    private String chUserGender;
    /**
     * Held as an unparsed String, so no date format is enforced and an invalid value is stored as
     * given.
     */
    private String dtUserBirthday;
    private String sUserNote;
    private String chUserLevel;
    /**
     * Typed int despite the ch prefix, which marks String fields such as chUserType and
     * chRoleType.
     */
    private int chTitleStatus;
    private String sUserMobile;
    private String sUserMemo;
    /**
     * No bound is enforced, so a negative value is stored unchanged.
     */
    private int credit;
    private String grade;

    public String getsIconPortrait() {
        return sIconPortrait;
    }

    public void setsIconPortrait(String sIconPortrait) {
        this.sIconPortrait = sIconPortrait;
    }

    public String getChUserType() {
        return chUserType;
    }

    public void setChUserType(String chUserType) {
        this.chUserType = chUserType;
    }

    public String getsLoginName() {
        return sLoginName;
    }

    public void setsLoginName(String sLoginName) {
        this.sLoginName = sLoginName;
    }

    public int getbLoginName() {
        return bLoginName;
    }

    public void setbLoginName(int bLoginName) {
        this.bLoginName = bLoginName;
    }

    public String getsNickName() {
        return sNickName;
    }

    public void setsNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getChRoleType() {
        return chRoleType;
    }

    public void setChRoleType(String chRoleType) {
        this.chRoleType = chRoleType;
    }

    public String getsTxtbookName() {
        return sTxtbookName;
    }

    public void setsTxtbookName(String sTxtbookName) {
        this.sTxtbookName = sTxtbookName;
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

    public String getDtUserBirthday() {
        return dtUserBirthday;
    }

    public void setDtUserBirthday(String dtUserBirthday) {
        this.dtUserBirthday = dtUserBirthday;
    }

    public String getsUserNote() {
        return sUserNote;
    }

    public void setsUserNote(String sUserNote) {
        this.sUserNote = sUserNote;
    }

    public String getChUserLevel() {
        return chUserLevel;
    }

    public void setChUserLevel(String chUserLevel) {
        this.chUserLevel = chUserLevel;
    }

    public int getChTitleStatus() {
        return chTitleStatus;
    }

    public void setChTitleStatus(int chTitleStatus) {
        this.chTitleStatus = chTitleStatus;
    }

    public String getsUserMobile() {
        return sUserMobile;
    }

    public void setsUserMobile(String sUserMobile) {
        this.sUserMobile = sUserMobile;
    }

    public String getsUserMemo() {
        return sUserMemo;
    }

    public void setsUserMemo(String sUserMemo) {
        this.sUserMemo = sUserMemo;
    }

    public int getCredit() {
        return credit;
    }

    public void setCredit(int credit) {
        this.credit = credit;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }
}
