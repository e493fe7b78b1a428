/*
 * Covers a list of CourseInfo items. getCourseInfo fetches by index, related id and type.
 * dataChange, setDataIndex and clear take no listener, while saveFolder and setCsliked act on one
 * item, the latter returning an int through its listener.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.CourseInfo;

import java.util.ArrayList;

public interface IUserCoursewareModel {
    interface SetLikeListener{
        void success(int liked);
    }
    void dataChange(CourseInfo courseInfo);

    void clear();

    //获取所有数据
    interface GetCourseInfoListener{
        void success(ArrayList<CourseInfo> items);
    }
    void getCourseInfo(int index,String relCourseInfoId,int type,GetCourseInfoListener listener);

    //本地文件夹功能的点击
    interface CollectListener{
        void success();
    }
    void saveFolder(CourseInfo courseInfo,CollectListener collectListener);

    //点赞
    void setCsliked(CourseInfo mDataEntity, SetLikeListener setLikeListener);
    void setDataIndex(int dataIndex);
}
