/*
 * Defines how a user's exercise list is fetched page by page for a user id. The result or a
 * failure is delivered through a listener, and clear() is inherited from IUserBaseModel.
 */
package garrirex.etcom.com.garrirex.model;

import garrirex.etcom.com.garrirex.bean.WorkBean;

import java.util.ArrayList;

/**
 * 所有的课后习题的接口
 */

public interface IUserAllWorkModel extends IUserBaseModel {

    interface OnGetWorkDataListener{
        void onSuccesGetWorkData(ArrayList<WorkBean> arrayList);
        void onFailedGetWorkData();
    }

    void getWorkData(String userId, int page, OnGetWorkDataListener onGetWorkDataListener);
}
