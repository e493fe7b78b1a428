/*
 * Learned-course callbacks: render MyCourseBean items, report an error without details, or open
 * replay with an ArrayList of ReplayInfo and a name.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.MyCourseBean;
import garrirex.etcom.com.garrirex.bean.ReplayInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：已经学习的视图接口
 */

public interface IUserHaveLearnView extends IUserBaseView {

    void initUI(List<MyCourseBean> list);

    void onError();

    void toReplay(ArrayList<ReplayInfo> list, String name);
}
