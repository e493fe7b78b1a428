/*
 * Fetches one page of courses for the current book and reports to the listener whether the page
 * was empty or not. When a model number is cached, it also groups the courses by knowledge point
 * into dataMap and builds one tab title per group. Pages accumulate, because each successful
 * response appends to the existing buckets. Within this class, setDataMap is the only way to clear
 * them.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CourseListBean;
import garrirex.etcom.com.garrirex.bean.MotfclassificationBean;
import garrirex.etcom.com.garrirex.bean.TitleSelectBean;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserCourseModel implements IUserCourseModel {
    private List<TitleSelectBean>            titles;
    /**
     * Key "全部" holds every course loaded so far. Every other key is a knowledge point name, mapped
     * to the courses tagged with it.
     */
    private Map<String, List<CourseListBean>> dataMap;

    @Override
    public void getCourseList(Context context, boolean isShowLoad, final InitCourseDataListener initCourseDataListener, int page) {
        Map map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        // The book id becomes a string by concatenation. modelNo is sent only when it is
        // non-empty.
        map.put("bookId", "" + DataCaChe.getBoolId());
        String modeNo = DataCaChe.getModelNo();
        if (!StringUtil.isEmpty(modeNo)) {
            map.put("modelNo", modeNo);
        }
        map.put("page", page);
        ProgressSubscriber<List<CourseListBean>> mProgressSubscriber = new ProgressSubscriber<List<CourseListBean>>(new SubscriberOnNextListener<List<CourseListBean>>() {
            @Override
            public void onNext(List<CourseListBean> courseListBeen) {
                if (courseListBeen != null && courseListBeen.size() > 0) {
                    // Grouping runs only when a model number is cached at the time of the
                    // response. The value is read again here rather than taken from the request.
                    if (StringUtil.isNotEmpty(DataCaChe.getModelNo())) {
                        if (dataMap == null) {
                            dataMap = new HashMap<>();
                        }
                        List<CourseListBean> allCourse = dataMap.get("全部");
                        if (allCourse == null) {
                            allCourse = new ArrayList<>();
                        }
                        allCourse.addAll(courseListBeen);
                        dataMap.put("全部", allCourse);

                        for (int i = 0; i < courseListBeen.size(); i++) {
                            CourseListBean                 course                   = courseListBeen.get(i);
                            List<MotfclassificationBean> motfclassificationBeanList = course.getkPoint();
                            // A course with no point list still lands in the "全部" bucket but joins
                            // no other group.
                            if (course == null || motfclassificationBeanList == null) {
                                continue;
                            }

                            for (int j = 0; j < motfclassificationBeanList.size(); j++) {
                                // Each tagged name adds the course to that bucket. Points [A, B]
                                // put the course in both A and B, and a name listed twice adds it
                                // twice.
                                List<CourseListBean> courseList = dataMap.get(motfclassificationBeanList.get(j).getName());
                                if (courseList == null) {
                                    courseList = new ArrayList<>();
                                    courseList.add(course);
                                } else {
                                    courseList.add(course);
                                }
                                dataMap.put(motfclassificationBeanList.get(j).getName(), courseList);
                            }
                        }
                        // Titles are rebuilt from all keys on every page. HashMap iteration order
                        // is not defined, so tab order may differ from insertion order and "全部"
                        // need not come first.
                        titles = new ArrayList<>();
                        for (String key : dataMap.keySet()) {
                            TitleSelectBean selectBean = new TitleSelectBean();
                            selectBean.setName(key);
                            titles.add(selectBean);
                        }
                        initCourseDataListener.modeNumberNotEmpty();
                    }
                    // Called for every non-empty page, after modeNumberNotEmpty when grouping has
                    // run.
                    initCourseDataListener.courseListBeanListNotEmpty(courseListBeen);
                } else {
                    // A null or empty page reports empty and leaves dataMap and titles unchanged.
                    initCourseDataListener.courseListBeanListEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        }, context, isShowLoad);
        HttpMethods.getInstance().getCourseList(mProgressSubscriber, map);
    }

    @Override
    public List<TitleSelectBean> getTitles() {
        // Null until a page has arrived while a model number was cached.
        return titles;
    }

    @Override
    public Map<String, List<CourseListBean>> getDataMap() {
        return dataMap;
    }

    @Override
    public void setDataMap(Map<String, List<CourseListBean>> dataMap) {
        this.dataMap = dataMap;
    }
}
