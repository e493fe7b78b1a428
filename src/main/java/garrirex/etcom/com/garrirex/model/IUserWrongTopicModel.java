/*
 * Contract for the wrong-topic list. It pages problems by type, deletes one given its hidden-menu
 * layout and list position, queries counts, loads redo records, saves to a folder and sets a liked
 * state. Every method takes the wrong-topic view and reports to it directly instead of through a
 * listener.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;
import android.view.View;

import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;
import garrirex.etcom.com.garrirex.view.IUserWrongTopicView;

public interface IUserWrongTopicModel {
    void getProblemList(final IUserWrongTopicView iUserFragmentWrongTopicView, final boolean isShowLoad, final int page, final int type);
    void delProblem(final IUserWrongTopicView iUserFragmentWrongTopicView, final int idProblemNo, PercentRelativeLayout view_hidden_menu, int position);
    void qryCnt(IUserWrongTopicView iUserFragmentWrongTopicView);
    void redoRecord(Context context, IUserWrongTopicView iUserFragmentWrongTopicView);
    void saveFolder(final IUserWrongTopicView iUserFragmentWrongTopicView, final Context context, View view,int idProblemNo,int mIndex,int problemType);
    void setCsliked(final IUserWrongTopicView iUserFragmentWrongTopicView, final Context context,
                    final View view, final int idProblemNo,final int type,final int csLiked,final int position);
}
