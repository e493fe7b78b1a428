/*
 * Runs the wrong-topic list screen. Page loads, count queries and redo requests go straight to the
 * model, with getProxyView() passed along so the model can report back to the view. The presenter
 * is also the list's row click listener: onItemClick switches on the clicked view's id and either
 * asks the view to navigate or calls the model. Removing a topic first shows a confirmation
 * dialog.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.WrongTopicBean;
import garrirex.etcom.com.garrirex.common.view.DeleteDialog;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentRelativeLayout;
import garrirex.etcom.com.garrirex.model.IUserWrongTopicModel;
import garrirex.etcom.com.garrirex.model.UserWrongTopicModel;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserWrongTopicView;

public class UserWrongTopicPresenter extends MvpBasePresenter<IUserWrongTopicView> implements OnRecyclerViewItemClickListener<WrongTopicBean>{


    private IUserWrongTopicModel userWrongTopicModel;

    /**
     * Holds this presenter typed as the raw listener interface, so getmItemClickListener can hand
     * it to an adapter and row clicks come back to onItemClick.
     */
    private OnRecyclerViewItemClickListener mItemClickListener = this;

    public UserWrongTopicPresenter(Context context) {
        super(context);
        userWrongTopicModel = new UserWrongTopicModel(context);
    }


    /**
     * The model's parameter order differs from this method's: isShowLoad comes before page and
     * pageSize, so keep the mapping when changing either signature.
     */
    public void getWrongTopoc(int page, int pageSize, boolean isShowLoad){
        userWrongTopicModel.getProblemList(getProxyView(), isShowLoad, page, pageSize);
    }

    public void getCnt(){
        userWrongTopicModel.qryCnt(getProxyView());
    }

    /**
     * Description：点击事件
     * @param mView
     * @param wrongTopicBean
     * @param position
     */
    @Override
    public void onItemClick(final View mView, final WrongTopicBean wrongTopicBean, final int position) {
        // Dispatch is by child view id, so one listener serves every clickable part of a row; an
        // id not listed here does nothing.
        switch (mView.getId()){
            case R.id.main_ll:
                getProxyView().toSeeOriginal(position);
                break;

            case R.id.collect:
                userWrongTopicModel.saveFolder(getProxyView(), getContext(), mView, wrongTopicBean.getSubId(), position, wrongTopicBean.getIdRecordNo());
                break;

            case R.id.liked:
                userWrongTopicModel.setCsliked(getProxyView(), getContext(), mView, wrongTopicBean.getSubId(),
                        wrongTopicBean.getChUnsetStatus(), position, wrongTopicBean.getIdRecordNo());
                break;

            case R.id.comment:
                getProxyView().toComment(wrongTopicBean.getIdRecordNo());
                break;

            case R.id.delete_topic:
                // The model is only called from the dialog's confirm callback, so nothing is
                // removed unless the user confirms.
                final DeleteDialog deleteDialog = new DeleteDialog(getContext(), "确定将此题移除错题本?", new DeleteDialog.OnSureClickedLisener() {
                    @Override
                    public void onSureClick() {
                        // Searches from the root view because mView is only the clicked child, and
                        // the row to remove has to be found elsewhere in the hierarchy.
                        View rootView = mView.getRootView();
                        // Rows must be tagged with their record number converted to a String, for
                        // example record 42 tagged "42". If no view matches, findViewWithTag
                        // returns null and that null is passed to the model. A matching view that
                        // is not a PercentRelativeLayout throws ClassCastException.
                        PercentRelativeLayout viewWithTag = (PercentRelativeLayout) rootView.findViewWithTag(wrongTopicBean.getIdRecordNo() + "");
                        userWrongTopicModel.delProblem(getProxyView(), wrongTopicBean.getIdRecordNo(), viewWithTag, position);
                    }
                }, null);
                deleteDialog.show();
                break;
        }
    }

    public OnRecyclerViewItemClickListener getmItemClickListener() {
        return mItemClickListener;
    }

    public void redoRecord(){
        userWrongTopicModel.redoRecord(getContext(), getProxyView());
    }
}
