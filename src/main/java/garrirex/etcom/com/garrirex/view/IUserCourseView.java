/*
 * Course screen callbacks: set the title's right-hand text, set up the popup with initPop and show
 * it anchored to a view with a TitleManageUtil, fill the CourseListBean list, and stop refreshing.
 */
package garrirex.etcom.com.garrirex.view;

import android.view.View;

import garrirex.etcom.com.garrirex.bean.CourseListBean;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;

import java.util.List;

/**
 * 描述：CourseActiity视图层
 */

public interface IUserCourseView extends IUserBaseView {

    void setRightText(String text);

    void showPop(View view, TitleManageUtil titleManageUtil);

    void initPop();

    void setContent(List<CourseListBean> list);

    void stopRefresh();
}
