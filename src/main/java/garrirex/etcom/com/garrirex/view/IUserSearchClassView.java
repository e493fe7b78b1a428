/*
 * Has separate string setters for icon, class, school and teacher names, an int status, a
 * visibility int for the class layout, join success, and loading toggles.
 */
package garrirex.etcom.com.garrirex.view;

public interface IUserSearchClassView extends IUserBaseView {
    void classIcon(String classicon);

    void className(String classname);

    void schoolName(String schoolName);

    void teacherName(String teacherName);

    void successAdd();

    void  setStatus(int joinMsg);

    void showClassLayout(int visibility);

    void showLoading();

    void hideLoading();
}
