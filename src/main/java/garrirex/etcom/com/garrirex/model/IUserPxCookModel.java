/*
 * initData reads an int array of resources and reports one CourseInfo or failure. setCsliked
 * returns an int through its listener, and saveFolder acts on one item. setmClassId and
 * getmClassId set and read an mClassId string.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.CourseInfo;

public interface IUserPxCookModel {
    void clear();
    void initData(int[] resourceArrays, InitDataListener initDataListener);
    //点赞
    interface SetCslikedListener{
        void success(int liked);
    }
    void setCsliked(CourseInfo courseInfo,SetCslikedListener setCslikedListener);
    //本地文件夹功能的点击
    //回调
    interface SaveFolderListener{
        void success();
    }
    void saveFolder(CourseInfo courseInfo,SaveFolderListener collectListener);

    interface InitDataListener{
        void failed();
        void success(CourseInfo restDataEntity);
    }
    void setmClassId(String str);
    String getmClassId();
}
