/*
 * Learn details callbacks: set the gate text from the type and paseing codes, open parsing, fill
 * the CoursesPassedgateBean adapter, and clear the view.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;

import java.util.List;

public interface IUserLearnDetailsView extends IUserBaseView{
    void setPassGatesText(int type, int paseing);
    void toPaesing();
    void initAdapter(List<CoursesPassedgateBean> list);
    void clear();
}
