/*
 * Pages lesson CourseInfo data by type and top class id, given the lesson view. It also acts on
 * single items: saving to a folder, setting a like that returns an int, updating the data index or
 * applying a changed item.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.view.IUserLessonView;

import java.util.List;

public interface IUserLessonModel {
    //点赞
    interface SetCslikedListener{
        void success(int csLiked);
    }
    void updateDataIndex(int index);

    void dataChange(CourseInfo courseInfo);

    void saveFolder(CourseInfo courseInfo,SaveFolderListener saveFolderListener);
    interface SaveFolderListener{
        void success();
    }
    void setCsliked(CourseInfo courseInfo,SetCslikedListener setCslikedListener);

    //获取页码数据
    interface GetDataListener{
        void success(List<CourseInfo> listinfo);
    }
    void getData(IUserLessonView lessonView, String type, String topClassId, int Page, GetDataListener getDataListener);
}
