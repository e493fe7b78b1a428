/*
 * Main course fragment callbacks: receive TrainListBean items for its adapter, and stop
 * refreshing.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.TrainListBean;

import java.util.List;

/**
 * 描述：mainFragment
 */

public interface IUserCoursesMainView extends IUserBaseView {

    void setAdapter(List<TrainListBean> list);

    void stopRefresh();

}
