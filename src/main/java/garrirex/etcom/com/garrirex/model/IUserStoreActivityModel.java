/*
 * Contract for loading one course's content from a course id, an activity id and a link, delivered
 * to a listener with only a success callback.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.CourseBean;

public interface IUserStoreActivityModel {
    interface GetContentListener{
        void success(CourseBean courseBean);

    }
    void getContent(Context context,String idCourseNo,String idActivityNo,String link,GetContentListener listener);
}
