/*
 * Loads or refreshes the homework list and queries single works. No method returns data or takes a
 * listener.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.XMPPWorkBean;

public interface IUserHomeWorkModel {
    //获取作业列表
    void getWorkList(Context context, boolean isRefresh);
    void clear();

    void forXmppWork();

    void qryOneWork(XMPPWorkBean workBean);

    void setIndex(int index);
}
