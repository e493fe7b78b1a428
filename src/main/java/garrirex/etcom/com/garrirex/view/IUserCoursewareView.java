/*
 * Courseware list callbacks: build or attach the CourseInfo adapter, replace the list with a new
 * ArrayList, and show a single CourseInfo. They also report folder success, the praise state or a
 * download error, and open a detail screen supplied as a BaseFragment.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;

import java.util.ArrayList;

/**
 * 描述：课件列表页面
 */

public interface IUserCoursewareView extends IUserBaseView {

    void SuccessFolder();

    void isPraise(int state);

    void initAdapter(ArrayList<CourseInfo> courseInfos);

    void setAdapter(BaseRecyclerAdapter adapter);

    void setData(CourseInfo courseInfo);

    void updateCourseInfosView(ArrayList<CourseInfo> courseInfos);

    void downloadError();

    void startCoursewareInfo(BaseFragment baseFragment);
}
