/*
 * Drives the topic detail screen. It clears cached problem lists and loads sub-status data through
 * the model. It also manages two popups: an action menu for a record and a bottom confirmation for
 * deletion. saveFolder and setCsliked read the lazily created menu and the chUnsetStatus taken
 * from the bean last shown, so showPopWind has to run before them. Favorite, like and delete
 * requests go to the UserTopicInfoModel along with the current context, and for deletion also the
 * proxy view.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SubStatuBean;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.CookPop;
import garrirex.etcom.com.garrirex.common.view.popupwindow.BasePopupWindow;
import garrirex.etcom.com.garrirex.model.IUserTopicInfoModel;
import garrirex.etcom.com.garrirex.model.UserTopicInfoModel;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserTopicInfoView;

public class UserTopicInfoPresenter extends MvpBasePresenter<IUserTopicInfoView> {

    private IUserTopicInfoModel infoModel = new UserTopicInfoModel();
    private CookPop mCookPop;
    /**
     * Unset status copied from the bean in the latest showPopWind call, then passed unchanged to
     * the model's praise request.
     */
    private int chUnsetStatus;
    private BasePopupWindow mPopupWindow;

    public UserTopicInfoPresenter(Context context) {
        super(context);
    }

    public void clearCache(){
        DataCaChe.setSelectProblems(null);
        DataCaChe.setMaterProblems(null);
    }

    /**
     * 获取子信息
     * @param subid 子Id
     */
    public void getSubStatu(int subid){
        infoModel.substatuData(subid,getProxyView());
    }

    /**
     * 显示redo的popwindow 菜单
     * @param statuBean
     * @param mOnClickListener
     * @param v
     */
    public void showPopWind(SubStatuBean statuBean, View.OnClickListener mOnClickListener, View v){
        // The menu is built only once and then reused, so the click listener and delete option set
        // on the first call stay in effect. Later calls only refresh its data and anchor.
        if (mCookPop==null){
            mCookPop = new CookPop(getContext());
            mCookPop.setClickListener(mOnClickListener);
            mCookPop.isShowDelete();
        }
        chUnsetStatus = statuBean.getChUnsetStatus();
        mCookPop.setData(statuBean);
        mCookPop.showAsDropDown(v);
    }

    /**
     * 消除cookpop
     */
    public void dissmissPopWind(){
        if (mCookPop!=null&&mCookPop.isShowing()){
            mCookPop.dismiss();
        }
    }

    /**
     * 设置收藏
     * @param idRecordNo
     */
    public void saveFolder(int idRecordNo){
        // The menu is closed first. The favorite check then asks the menu itself, so a record it
        // reports as already saved only gets a short toast and no second request.
        dissmissPopWind();
        if (!mCookPop.isFolder()){
            infoModel.saveFolder(getContext(),idRecordNo);
        }else {
            ToastUtil.showShort(getContext(),"不能重复收藏");
        }
    }

    /**
     * 设置点赞
     */
    public void setCsliked(int idRecordNo) {
        dissmissPopWind();
        infoModel.praise(getContext(),idRecordNo,chUnsetStatus);
    }

    /**
     * 显示删除弹窗
     */
    public void showDeleteWindow(View view,View.OnClickListener listener) {
        final View contentView = UIUtils.inflate(R.layout.delete_problem_prompt);
        // The popup window is created lazily, like the menu, at full width and wrapped height.
        if (mPopupWindow == null) {
            mPopupWindow = new BasePopupWindow(getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setContentView(contentView);
        }
        // Both buttons share one listener, so the caller tells confirm from cancel by the id of
        // the clicked view.
        contentView.findViewById(UIUtils.getResources("btn_confirm", "id")).setOnClickListener(listener);
        contentView.findViewById(UIUtils.getResources("btn_cancel", "id")).setOnClickListener(listener);
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 删除popwindow移除
     */
    public void deletePopDissmiss(){
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * 删除题目
     * @param idRecordNo
     */
    public void delProblem(int idRecordNo) {
        // Deletion goes straight to the model; closing the confirmation popup is left to
        // deletePopDissmiss.
        infoModel.delProblem(getContext(),getProxyView(),idRecordNo);
    }


}
