/*
 * Builds a CourseInfo list from an int array of resources and saves a single item to a folder.
 * updateIndex takes a position.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.CourseInfo;

import java.util.List;

/**
 * 剖析 收藏的 model
 */

public interface IUserPxCookListModel {
    interface InitDataListener{
        void success(List<CourseInfo> courseInfoList);
    }
    void initData(int[] resourceArry, InitDataListener initDataListener);
    interface SaveFolderListener{
        void success();
    }
    void saveFolder(CourseInfo courseInfo, SaveFolderListener saveFolderListener);

    void updateIndex(int position);


}
