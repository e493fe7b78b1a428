/*
 * Contract for a works model that loads course info, holds selected class ids and an index, and
 * saves a WricourBean to a folder, returning the result as a string.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.WricourBean;

import java.util.List;

public interface IUserWorksModel {
    interface GetCourseListener{
        void success(List<CourseInfo> courseData);
    }
    void getCourse(GetCourseListener listener);
    void setClassId(int[] classId);
    interface SaveFolderListener{
        void success(final String datas);
    }
    void saveFolder(WricourBean listWricour,SaveFolderListener listener);
    void updateIndex(int mIndex);
}
