/*
 * Courseware detail callbacks for folder success, a praise state code, and loaded CourseBean data.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.CourseBean;

/**
 * 描述：课件详情页面UI接口
 */

public interface IUserCoursewareCollectionView extends IUserBaseView {

    void SuccessFolder();

    void isPraise(int state);

    void setData(CourseBean course);
}
