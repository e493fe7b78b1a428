/*
 * Value object for one sign-up: the constructor sets all six personal fields, and the class has no
 * setters or getters. Grade is the only number; the other five are text.
 */
package garrirex.etcom.com.garrirex.common.view.popupwindow;

/**
 * 征文报名填写的个人信息，随报名请求以 userInfo 发给服务器。
 */
public class UserSignInfo {
    private String name;
    private String school;
    private int grade;
    private String className;
    private String tel;
    private String address;

    public UserSignInfo(String name, String school, int grade, String className, String tel, String address) {
        this.name = name;
        this.school = school;
        this.grade = grade;
        this.className = className;
        this.tel = tel;
        this.address = address;
    }
}
