/*
 * The same comment-screen contract as IUserCommentListView, except for getArgumentData. The caller
 * attaches a scroll listener and reads getPage, so paging state lives in the view.
 */
package garrirex.etcom.com.garrirex.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;

import java.util.List;

public interface IUserCommentView extends IUserBaseView {

    View getRootView();

    EditText getEtFolderName();

    void setAdapter(BaseRecyclerAdapter adapter);

    void initAdapter(List<Discinfo> list);

    LinearLayoutManager getLayoutManager();

    /**
     * Returns the comment list held by the view, letting the caller read the initial Discinfo
     * entries directly.
     */
    List<Discinfo> getArgumentData();

    void LoadingMore();

    void updateCommentView(Discinfo discinfo);

    void setScrollListener(RecyclerView.OnScrollListener onScrollListener);

    int getPage();

    void start();
}
