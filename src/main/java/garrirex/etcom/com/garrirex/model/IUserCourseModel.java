/*
 * Loads a course list with a Context, a loading-more flag and a points value.
 * InitCourseDataListener signals failure, an empty list, a non-empty list or a mode-number state.
 * getTitles, getDataMap and setDataMap expose title entries and course lists keyed by string.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CourseListBean;
import garrirex.etcom.com.garrirex.bean.TitleSelectBean;

import java.util.List;
import java.util.Map;

public interface IUserCourseModel {
    //给 courseFragmentPresenter 去获取页码 ids的数据
    interface InitCourseDataListener{
        void failed();
        void courseListBeanListNotEmpty(List<CourseListBean> courseListBeanList);
        void courseListBeanListEmpty();

        void modeNumberNotEmpty();

    }

    void getCourseList(Context context,boolean isLoadingMore, InitCourseDataListener initCourseDataListener, int points);
    List<TitleSelectBean> getTitles();

    Map<String, List<CourseListBean>> getDataMap();

    void setDataMap(Map<String, List<CourseListBean>> dataMap);
}
