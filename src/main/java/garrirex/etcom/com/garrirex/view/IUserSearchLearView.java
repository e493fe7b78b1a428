/*
 * BookBean results go to initAdapter, or a built adapter goes to setAdapter. oldData and
 * showNoData switch states, addView adds TextView children, remveAllView clears them, and loading
 * can be toggled.
 */
package garrirex.etcom.com.garrirex.view;

import android.widget.TextView;

import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public interface IUserSearchLearView extends IUserBaseView{
    void initAdapter(List<BookBean> list);

    void setAdapter(BaseRecyclerAdapter adapter);

    void showLoading();

    void hideLoading();
    void oldData();
    void showNoData();
    void addView(TextView textView);
    void remveAllView();
}
