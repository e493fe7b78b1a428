/*
 * View contract through which a presenter delivers the wrong-topic list, the results of per-item
 * actions keyed by folder or wrong id, redo records, new topics and failures to the screen.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.NewWrongTopicBean;
import garrirex.etcom.com.garrirex.bean.RedoRecordBean;
import garrirex.etcom.com.garrirex.bean.WrongTopicBean;

import java.util.List;

public interface IUserWrongTopicView extends IUserBaseView {


    void setmWrongData(List<WrongTopicBean> datas);

    void folderSuccess(int folderId);

    void deleSuccess(int wrongId);

    void isShowPopWindow(RedoRecordBean redoRecordBean);

    void pariseSucces(int wrongId,int parise);

    void toSeeOriginal(int folderId);

    void toComment(int wrongId);

    void setNewTopic(NewWrongTopicBean newWrongTopicBean);

    void onError();
}
