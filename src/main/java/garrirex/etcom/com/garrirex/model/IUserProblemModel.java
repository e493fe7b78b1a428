/*
 * Both methods take the problem view itself instead of a listener and return nothing, so any
 * result is delivered through that view. One works from a SelectBean, and the other loads with a
 * Context and an AllSubInfoBean.
 */
package garrirex.etcom.com.garrirex.model;

import android.content.Context;

import garrirex.etcom.com.garrirex.bean.AllSubInfoBean;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.view.IUserProblemView;

/**
 * 习题解析model 接口
 */

public interface IUserProblemModel {
    void initProblem(SelectBean selectBean, IUserProblemView userProblemView);

    void getProblem(Context context, IUserProblemView userProblemView, AllSubInfoBean allSubInfoBean);
}
