/*
 * initUI takes TopicBean rows, and onError takes no cause.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.TopicBean;

import java.util.List;

public interface IUserLiveCourseView extends IUserBaseView {
    void initUI(List<TopicBean> data);
    void onError();
}
