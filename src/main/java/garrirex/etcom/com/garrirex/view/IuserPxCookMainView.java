/*
 * View contract that receives either the PxCookInfo list to build its UI or a failure.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.PxCookInfo;

import java.util.List;

public interface IuserPxCookMainView extends IUserBaseView{

    void initUI(List<PxCookInfo> lists);
    void  onError(Throwable e);
}
