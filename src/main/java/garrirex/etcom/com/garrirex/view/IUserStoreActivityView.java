/*
 * Has one setContent call, which hands a single CourseBean to the screen.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.CourseBean;

public interface IUserStoreActivityView extends IUserBaseView {
    void setContent(CourseBean bean);
}
