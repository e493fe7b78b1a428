/*
 * Main learning fragment callbacks: the caller can fetch the existing BaseRecyclerAdapter, set the
 * modules title, trigger a request, and deliver StatisticBean statistics.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.StatisticBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;

import java.util.List;

/**
 * 描述：mainFragment
 */

public interface IUserLearningView extends IUserBaseView {

    BaseRecyclerAdapter getAdapter();

    void initModulesView(CharSequence modulesTitle);

    void request();

    void statisticInformation(List<StatisticBean> list);
}
