/*
 * Loads pages of past homework and deletes entries through UserHistoryHomeWorkModel. Both success
 * and failure of a load stop the view's refresh indicator. Deletion reports success, with the
 * position given by the model, or failure.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.HistoryHomeWork;
import garrirex.etcom.com.garrirex.model.IUserHistoryHomeWorkModel;
import garrirex.etcom.com.garrirex.model.UserHistoryHomeWorkModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserHistoryHomeWorkView;

import java.util.List;

public class UserHistoryHomeWorkPresenter extends MvpBasePresenter<IUserHistoryHomeWorkView>{

    private IUserHistoryHomeWorkModel iUserHistoryHomeWorkModel=new UserHistoryHomeWorkModel();

    public UserHistoryHomeWorkPresenter(Context context) {
        super(context);
    }
    /**
     * 获取历史作业数据
     * @param page
     */
    public void getContent(int page,boolean isShowLoad){
        // isShowLoad is passed through to the model; the lastTime reported on success is ignored.
        iUserHistoryHomeWorkModel.getContent(getContext(), isShowLoad, page, new IUserHistoryHomeWorkModel.GetContentListener() {
            @Override
            public void success(List<HistoryHomeWork> historyWorkResult, long lastTime) {
                getProxyView().setContent(historyWorkResult);
                getProxyView().stopRefresh();
            }

            @Override
            public void failed() {
                getProxyView().stopRefresh();
            }
        });
    }
    /**
     * 删除历史作业
     * @param homeWorkerList
     * @param position
     */
    public void deleteItem(List<HistoryHomeWork> homeWorkerList,final int position){
                //删除数据
        iUserHistoryHomeWorkModel.deleteData(getContext(), new IUserHistoryHomeWorkModel.DeleteDataListener() {
            @Override
            public void deleteItemSuccess(int position) {
                // This position is the callback's parameter, which hides the method's own, so the
                // view receives the value the model reports.
                getProxyView().deleteItemSuccess(position);
            }

            @Override
            public void deleteItemFailed() {
                getProxyView().deleteItemFailed();
            }
        }, homeWorkerList, position);
    }
}
