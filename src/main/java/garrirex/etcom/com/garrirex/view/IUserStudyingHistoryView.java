/*
 * initAdapter takes StudyHistoryBean rows, setHistoryAdapter takes a built BaseRecyclerAdapter,
 * and isShowNotView takes no arguments and returns nothing.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.StudyHistoryBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public interface IUserStudyingHistoryView extends IUserBaseView {
    void initAdapter(List<StudyHistoryBean> data);
    void setHistoryAdapter(BaseRecyclerAdapter adapter);
    void isShowNotView();
}
