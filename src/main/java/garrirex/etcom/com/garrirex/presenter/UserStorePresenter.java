/*
 * Backs a favourites list. It loads pages of stored items by favour type into the view and removes
 * items through one model delete call. The last argument of that call picks the mode: 1 clears and
 * 0 removes a single item. Each path forwards to the view only the callbacks that belong to its
 * mode, and start is overridden to do nothing.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.StoreBean;
import garrirex.etcom.com.garrirex.model.IUserStoreModel;
import garrirex.etcom.com.garrirex.model.UserStoreModel;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserStoreView;

import java.util.List;

public class UserStorePresenter extends MvpBasePresenter<IUserStoreView> {

    private IUserStoreModel iUserStoreModel;

    public UserStorePresenter(Context context) {
        super(context);
        iUserStoreModel = new UserStoreModel();
    }

    public void getStoreData(int page, String chFavorType, boolean isShowDialog) {
        // Success, error, finish and cancel each end the view's refresh, so the indicator stops
        // whichever outcome the model reports. Success sets the list first.
        iUserStoreModel.getStoreData(page, chFavorType, isShowDialog, new IUserStoreModel.GetStoreDataListener() {
            @Override
            public void success(List<StoreBean> storeBean) {
                getProxyView().setContent(storeBean);
                getProxyView().stopRefresh();
            }

            @Override
            public void error() {
                getProxyView().stopRefresh();
            }

            @Override
            public void finish() {
                getProxyView().stopRefresh();
            }

            @Override
            public void cancel() {
                getProxyView().stopRefresh();
            }
        });
    }

    @Override
    public void start() {

    }

    public void clear(List<StoreBean> mList_collections, int positon) {
        // Mode 1: the list and position are passed on, and only the clear callbacks reach the
        // view. The per-item callbacks are ignored on this path.
        iUserStoreModel.deleteData(new IUserStoreModel.DeleteDataListener() {

            @Override
            public void clearSuccess() {
                getProxyView().clearSuccess();
            }

            @Override
            public void clearFailed() {
                getProxyView().clearFailed();
            }

            @Override
            public void deleteItemSuccess(int position) {

            }

            @Override
            public void deleteItemFailed() {

            }
        }, mList_collections, positon, 1);
    }

    public void deleteItem(List<StoreBean> mList_collections, int positon) {
        // Mode 0: only the per-item callbacks reach the view. The view receives the position
        // reported by the model rather than the one passed in.
        iUserStoreModel.deleteData(new IUserStoreModel.DeleteDataListener() {

            @Override
            public void clearSuccess() {

            }

            @Override
            public void clearFailed() {

            }

            @Override
            public void deleteItemSuccess(int position) {
                getProxyView().deleteItemSuccess(position);
            }

            @Override
            public void deleteItemFailed() {
                getProxyView().deleteItemFailed();
            }
        }, mList_collections, positon, 0);
    }

    @Override
    public void dettachView() {
    }
}
