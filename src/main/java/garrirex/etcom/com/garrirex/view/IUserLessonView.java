/*
 * Declares what a lesson screen must handle: CourseInfo details, a status-driven empty layout, two
 * ways to set the list adapter, and praise and folder results.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public interface IUserLessonView extends IUserBaseView {
    void setData(CourseInfo courseInfo);

    void showNotLayout(int status);

    void initAdapter(List<CourseInfo> data);

    void isPraise(int position);

    void successFolder();

    void setAdapter(BaseRecyclerAdapter adapter);
}
