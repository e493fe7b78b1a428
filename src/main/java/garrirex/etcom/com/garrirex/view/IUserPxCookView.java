/*
 * Takes CourseInfo details, a praised position index, an empty-layout call with no status, and a
 * folder success call.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.CourseInfo;

public interface IUserPxCookView extends IUserBaseView{
    void setData(CourseInfo data);

    void isPraise(int position);
    void showNotLayout();
    void SuccessFolder();
}
