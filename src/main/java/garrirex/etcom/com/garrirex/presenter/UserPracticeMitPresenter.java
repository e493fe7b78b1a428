/*
 * Forwards practice-submission work to a UserPracticeMitModel. initData and sorting go straight to
 * the model. noticeScroll turns the model's unanswered index into handler messages for a given
 * screen. subMitData asks the view to show the confirm result once the model reports success.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.model.IUserPracticeMitModel;
import garrirex.etcom.com.garrirex.model.UserPracticeMitModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserPracticeMitView;

import java.util.List;

public class UserPracticeMitPresenter extends MvpBasePresenter<IUserPracticeMitView> {

    private IUserPracticeMitModel iUserPracticeMitModel=new UserPracticeMitModel();

    public UserPracticeMitPresenter(Context context) {
        super(context);
    }

    /**
     * Empty, so starting this presenter triggers no loading.
     */
    @Override
    public void start() {

    }

    /**
     * 初始化UI
     * @param gtId
     */
    public void initData(int gtId){
        iUserPracticeMitModel.initData(gtId);
    }

    /**
     * 排序
     * @param mDatas
     * @return
     */
    private List<SelectBean> getSorting(List<SelectBean> mDatas){
        return iUserPracticeMitModel.getSorting(mDatas);
    }

    /**
     * 滚动
     * @param TAG
     */
    public void noticeScroll(Class TAG){
        // Both messages go to the handler registered under TAG: what=2 carries false, then what=4
        // carries the index returned by the model's getUnIndex.
        MessageHandlerList.sendMessage(TAG, 2,false);
        MessageHandlerList.sendMessage(TAG, 4,iUserPracticeMitModel.getUnIndex());
    }

    /**
     * 提交数据
     * @param gtId
     */
    public void subMitData(int gtId){
        iUserPracticeMitModel.subMitData(gtId, new IUserPracticeMitModel.SubMitDataListener() {
            @Override
            public void success() {
                 getProxyView().startConfirmResult();
            }

            // A failed submission leaves the view unchanged.
            @Override
            public void failed() {

            }
        });
    }



}
