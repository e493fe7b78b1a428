/*
 * Same shape as IUserMyLiveView: MyCourseBean rows through initUI and an argument-less onError.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.MyCourseBean;

import java.util.List;

public interface IUserToLearnView extends IUserBaseView {
    void initUI(List<MyCourseBean> data);
    void onError();
}
