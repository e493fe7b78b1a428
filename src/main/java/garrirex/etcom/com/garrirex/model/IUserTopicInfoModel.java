/*
 * Contract for acting on one problem by id: delete it, save it to a folder, update its status for
 * a view, and send a praise value.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.view.IUserTopicInfoView;

public interface IUserTopicInfoModel {
    void delProblem(Context context,IUserTopicInfoView view,int idProblemNo);
    void saveFolder(Context context,int idProblemNo);
    void substatuData(int id, IUserTopicInfoView view);
    void praise(Context context,int id,int praise);
}
