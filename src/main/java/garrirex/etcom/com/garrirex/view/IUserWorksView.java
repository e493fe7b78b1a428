/*
 * setView takes a string, and initAdapter takes CourseInfo rows.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.CourseInfo;

import java.util.List;

public interface IUserWorksView extends IUserBaseView{
    void setView(String value);
    void initAdapter(List<CourseInfo> data);
}
