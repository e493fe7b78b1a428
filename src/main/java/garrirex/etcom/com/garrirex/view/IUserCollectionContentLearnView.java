/*
 * Lets a caller build or attach the recycler adapter from CoursesPassedgateBean items, update the
 * submit state from status and isFee codes, and move to another fragment.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.CoursesPassedgateBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public interface IUserCollectionContentLearnView extends IUserBaseView {

    void setAdapter(BaseRecyclerAdapter adapter);

    void initAdapter(List<CoursesPassedgateBean> list);

    void setSubmit(int status, int isFee);

    void toNewFragment(CoursesPassedgateBean bean);

    void toPrasingFragment();

}
