/*
 * Course-list view contract extending the base view; it receives either the loaded training list
 * or an error.
 */
package garrirex.etcom.com.garrirex.module.Interface;

import garrirex.etcom.com.garrirex.bean.TrainListBean;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.util.List;

/**
 * 我的课程页面的ui
 */
public interface IUserMyCourseView extends IUserBaseView {

    void initUI(List<TrainListBean> mTrainList);
    void onError();
}
