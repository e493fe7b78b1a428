/*
 * Holds one listed person's user id, nickname and portrait value, all Strings, with plain
 * accessors and no checks, so any of them is null until its setter runs.
 */
package garrirex.etcom.com.garrirex.bean;

/**
 * @Description 热门人物实体类
 */

public class FinePerson {
    private String idUserNo;//用户id
    private String sNickName;    //昵称
    private String sIconPortrait;    //头像

    public String getIdUserNo() {
        return idUserNo;
    }

    public void setIdUserNo(String idUserNo) {
        this.idUserNo = idUserNo;
    }

    public String getsNickName() {
        return sNickName;
    }

    public void setsNickName(String sNickName) {
        this.sNickName = sNickName;
    }

    public String getsIconPortrait() {
        return sIconPortrait;
    }

    public void setsIconPortrait(String sIconPortrait) {
        this.sIconPortrait = sIconPortrait;
    }
}
