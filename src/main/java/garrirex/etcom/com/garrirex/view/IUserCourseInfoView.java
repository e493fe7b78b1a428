/*
 * Course detail callbacks: render a TopicDetailBean, receive an untyped Object through
 * signSuccess, or report an error without details.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.TopicDetailBean;

/**
 * 描述：课程详情页面
 */

public interface IUserCourseInfoView extends IUserBaseView {

    void initUI(TopicDetailBean topicDetailBean);

    void signSuccess(Object object);

    void onError();
}
