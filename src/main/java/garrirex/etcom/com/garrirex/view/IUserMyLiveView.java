/*
 * Fills the screen from MyCourseBean rows through initUI, or signals failure through onError,
 * which passes no cause.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.MyCourseBean;

import java.util.List;

/**
 * Description:我的直播
 */
public interface IUserMyLiveView extends IUserBaseView {
    void initUI(List<MyCourseBean> data);
    void onError();
}
