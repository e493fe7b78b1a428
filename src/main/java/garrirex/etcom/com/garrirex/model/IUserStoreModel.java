/*
 * Contract for a paged store list and deletion from it. Loading reports finish, success, cancel or
 * error. Deleting works on the caller's list and reports either per-item results by position or
 * whole-list clear results.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.StoreBean;

import java.util.List;

public interface IUserStoreModel {
    interface GetStoreDataListener{
        void finish();
        void success(List<StoreBean> datas);
        void cancel();
        void error();

    }
    void getStoreData(int page ,String modleIds,boolean flag,GetStoreDataListener listener);
    interface DeleteDataListener{
        void deleteItemSuccess(int position);
        void deleteItemFailed();
        void clearSuccess();
        void clearFailed();
    }
    void deleteData(DeleteDataListener listener,List<StoreBean> mDatas,int number,int position);

}
