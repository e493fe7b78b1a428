/*
 * Comment list contract, split into getters the caller reads (root view, input field, layout
 * manager, current page) and calls it makes (adapter, data, load more, one updated Discinfo,
 * scroll listener, start). Here getArgumentData returns nothing; in IUserCommentView it returns
 * the Discinfo list.
 */
package garrirex.etcom.com.garrirex.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public interface IUserCommentListView extends IUserBaseView {

    View getRootView();

    EditText getEtFolderName();

    void setAdapter(BaseRecyclerAdapter adapter);

    void initAdapter(List<Discinfo> list);

    LinearLayoutManager getLayoutManager();

    void getArgumentData();

    void LoadingMore();

    void updateCommentView(Discinfo discinfo);

    void setScrollListener(RecyclerView.OnScrollListener onScrollListener);

    int getPage();

    void start();
}
