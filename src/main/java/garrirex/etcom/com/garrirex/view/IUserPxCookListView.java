/*
 * Offers two adapter paths: initAdapter takes CourseInfo rows and setAdapter takes a built
 * BaseRecyclerAdapter; updateView carries no data.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public interface IUserPxCookListView extends IUserBaseView{
    void initAdapter(List<CourseInfo> data);
    void updateView();
    void setAdapter(BaseRecyclerAdapter adapter);
}
