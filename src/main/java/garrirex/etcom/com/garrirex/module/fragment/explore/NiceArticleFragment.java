/*
 * Lists articles in a paged RecyclerView and lets the user switch to a keyword search backed by a
 * stored search history. The presenter delivers pages through setContent. The first non-empty page
 * creates the adapter; after that, a page 1 result replaces the adapter's list and later pages are
 * appended to it. Paging depends on mPage together with the isLoadingMore flag. Scrolling near the
 * end calls loadMore and a pull calls refresh, both choosing the keyword or the plain request by
 * mIsKeySearch, and onError steps mPage back. Focusing or tapping the search box swaps the list
 * for history tags of type 2, and tapping a tag runs that search again. Opening an article passes
 * its bean to NiceArticleDetailFrament, and onResume redraws that row on return.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArticlesListBean;
import garrirex.etcom.com.garrirex.bean.HistoryContent;
import garrirex.etcom.com.garrirex.common.adapter.ArticleAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.RecycleViewDivider;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.common.widget.TagLayout;
import garrirex.etcom.com.garrirex.module.DAO.HistoryContentDAO;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserArticlesPresenter;
import garrirex.etcom.com.garrirex.view.IUserArticlesView;

import java.util.ArrayList;
import java.util.List;

public class NiceArticleFragment extends BaseFragment<IUserArticlesView, UserArticlesPresenter> implements OnCodeBack, View.OnClickListener, IUserArticlesView,
        View.OnFocusChangeListener, XRefreshView.XRefreshViewListener {

    private RecyclerView mRecyclerView;
    /**
     * Page number of the latest request. It starts at 1; refresh and search reset it to 1,
     * loadMore raises it and onError lowers it again.
     */
    private int mPage = 1;
    private TextView right_tv;
    private TextView tv_totalCount;
    private EditText searchContent;
    private LinearLayoutManager mLayoutManager;
    /**
     * Set through setIsKeySearch; it decides which request refresh and loadMore repeat.
     */
    private boolean mIsKeySearch = false;// 关键字搜索

    private ArticleAdapter mAdapter_articles;
    private List<ArticlesListBean> mList_articles = new ArrayList<ArticlesListBean>();
    private XRefreshView mXRefreshView;
    private View mLayout_noContent;
    View mView_deleteHistory;

    private TagLayout mLayout_historyTags;
    private LinearLayout mLayout_history_search;

    /**
     * True while the search box is in history mode; onClick toggles on it and closeKeyBoard clears
     * it.
     */
    private boolean mFocus;
    private boolean mIsSearchHistoryShowing;

    private HistoryContentDAO dao;
    private ImageView search_left_img;

    private int mLastVisiblePosition;
    /**
     * Total record count, read from DataCaChe on each setContent and shown in the scroll counter.
     */
    private int mTotalCount;
    /**
     * Position of the last opened article; onResume redraws that row so that changes made on the
     * detail screen show.
     */
    private int mPosition;

    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getActivity(), 8);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_aticles);
        TAG = getMainActivity().getTAG();
        tv_totalCount = (TextView) rootView.findViewById(R.id.tv_total_count);
        // The record counter starts hidden and appears only while the list scrolls.
        tv_totalCount.setVisibility(View.GONE);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.lv_article);
        mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mRecyclerView.getContext(), 0,1,R.color.theme_bg_15));

        search_left_img = (ImageView) rootView.findViewById(R.id.search_left_img);
        searchContent = (EditText) rootView.findViewById(R.id.et_searchContent);
        right_tv = (TextView) rootView.findViewById(R.id.right_tv);
        mLayout_history_search = (LinearLayout) rootView
                .findViewById(R.id.layout_history_search);
        mLayout_historyTags = (TagLayout) rootView
                .findViewById(R.id.ll_history_tag);

        mXRefreshView = (XRefreshView) rootView.findViewById(R.id.refreshLayout);
        // 设置是否可以上拉加载
        mXRefreshView.setPullLoadEnable(false);
        // 设置是否自动刷新
        mXRefreshView.setAutoRefresh(false);

        mLayout_noContent = rootView.findViewById(R.id.not_layout);

        // Search history goes through this DAO, and every read, write and delete here uses type 2.
        dao = new HistoryContentDAO(getActivity());

        mView_deleteHistory = rootView.findViewById(R.id.iv_delete);

    }

    @Override
    protected void initListener() {
        search_left_img.setOnClickListener(this);
        searchContent.setOnFocusChangeListener(this);
        searchContent.setOnClickListener(this);
        right_tv.setOnClickListener(this);
        mXRefreshView.setXRefreshViewListener(this);
        mView_deleteHistory.setOnClickListener(this);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    // The counter is hidden again as soon as scrolling stops.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        tv_totalCount.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisiblePosition = mLayoutManager.findLastVisibleItemPosition();
                tv_totalCount.setVisibility(View.VISIBLE);
                // Example: last visible index 9 with 57 records shows "10/57条记录".
                tv_totalCount.setText((mLastVisiblePosition+1)+"/"+ mTotalCount + "条记录");
                int totalItemCount = mLayoutManager.getItemCount();
                // 接近列表末尾时加载下一页
                if (isLoadingMore && ((totalItemCount - mLastVisiblePosition) < 3)) {
                    // Clearing the flag before the request stops further scroll events from asking
                    // for the same page; setContent or onError sets it again. Example: 20 items
                    // with the last visible index 18 leave a gap of 2, which is under 3, so the
                    // next page is requested.
                    isLoadingMore = false;
                    loadMore();
                }
            }
        });
    }

    @Override
    public void onError() {
        // Steps mPage back so the next loadMore asks for the failed page again; e.g. a failed page
        // 3 leaves mPage at 2. Page 1 is never lowered, and setting the flag reopens paging on
        // scroll.
        if (mPage > 1)
            mPage--;
        isLoadingMore = true;
        ToastUtil.showShort(getContext(), "数据加载失败，请稍后再试");
    }

    @Override
    protected void initData() {
        // The first load asks for page 1 with true; refresh and loadMore pass false.
        getPresenter().getContent(mPage, true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the row of the article opened last so that changed counts show; while no
        // non-empty page has loaded, the adapter is null and this is skipped.
        if (mAdapter_articles != null){
            mAdapter_articles.notifyItemChanged(mPosition);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_delete:
                deleteHistorySearch();
                break;
            case R.id.search_left_img:
                onCodeBack();
                break;
            case R.id.right_tv:
                search();
                break;
            case R.id.et_searchContent:
                // Tapping the box toggles between the history panel with the keyboard open and the
                // plain list; onFocusChange runs the same steps when focus itself changes.
                if (!mFocus) {
                    mFocus = true;
                    isShowHistorySearchLayout(true);
                    List<HistoryContent> contents = dao.getHistoryContents(2);
                    addHistoryContentView(contents);
                    openKeyBoard();
                } else {
                    isShowHistorySearchLayout(false);
                    closeKeyBoard();
                }
                break;
        }
    }

    private void deleteHistorySearch() {
        // Deletes the stored type 2 history and empties the tag view at once.
        dao.delHistoryContent(2);
        mLayout_historyTags.removeAllViews();
    }

    private void search() {
        // The keyboard closes before the text is checked, so even an empty query hides it and
        // clears mFocus.
        closeKeyBoard();
        if (TextUtils.isEmpty(searchContent.getText().toString())) {
            ToastUtil.showShort(getActivity(), "请输入搜索内容！");
        } else {
            // A new keyword search always starts at page 1, and each query sent is first passed to
            // the DAO for saving.
            mPage = 1;
            if (mIsSearchHistoryShowing)
                isShowHistorySearchLayout(false);
            saveHistorySearch();
            getPresenter().getKeySearchContent(mPage, searchContent.getText().toString());
        }

    }

    private void saveHistorySearch() {
        HistoryContent content = new HistoryContent();
        content.setContent(searchContent.getText().toString());
        content.setType(2);
        dao.saveHistoryContent(content);
    }

    @Override
    public void onCodeBack() {
        // While the box is in history mode, back only leaves that mode. Otherwise it returns to
        // the TAG fragment and removes this one.
        if (mFocus) {
            mFocus = false;
            isShowHistorySearchLayout(false);
            closeKeyBoard();
        } else {
            FragmentFactory.startFragment(getMainActivity(), TAG);
            FragmentFactory.removeFragment(NiceArticleFragment.class);
        }
    }

    @Override
    public void setContent(final List<ArticlesListBean> mArticles) {
        // Reopens the paging gate for every response, including empty ones. An empty response
        // empties the list and shows the no-content view only on page 1; on later pages the
        // existing list stays.
        isLoadingMore = true;
        tv_totalCount.setVisibility(View.GONE);
        // The total is refreshed for every response, empty or not, so the counter uses the latest
        // value.
        mTotalCount = DataCaChe.getTotalCnt();
        if (mArticles == null || mArticles.size() == 0) {
            if (mPage == 1) {
                mLayout_noContent.setVisibility(View.VISIBLE);
                if (mAdapter_articles != null)
                    mAdapter_articles.setArticleList(new ArrayList<ArticlesListBean>());
            }
        } else {
            if (mAdapter_articles == null) {
                // The first non-empty page becomes the adapter's list directly. An empty first
                // page creates no adapter, so a later non-empty page 1 also arrives here.
                mList_articles = mArticles;
                mAdapter_articles = new ArticleAdapter(MainActivity.getMainActivity(), mList_articles, new OnRecyclerViewItemClickListener<ArticlesListBean>() {
                    @Override
                    public void onItemClick(View mView, ArticlesListBean articlesListBean, int position) {
                        // Remembers the row for onResume and zeroes the cached comment count, so
                        // the detail screen adds only comments made after it opens.
                        mPosition = position;
                        DataCaChe.setCommentCnt(0);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("data", articlesListBean);
                        mBundle.putString("title", articlesListBean.getTitle());
                        mBundle.putString("content", articlesListBean.getContent());
                        BaseFragment niceArticleDetailFrament =FragmentFactory.getFragment(NiceArticleDetailFrament.class);
                        niceArticleDetailFrament.setArguments(mBundle);
                        FragmentFactory.startFragment(MainActivity.getMainActivity(), niceArticleDetailFrament);
                    }
                });
                mRecyclerView.setAdapter(mAdapter_articles);
            } else {
                // Page 1 from a refresh or a new search replaces the list, later pages are
                // appended, and then the whole list is redrawn.
                if (mPage == 1) {
                    mAdapter_articles.setArticleList(mArticles);
                } else {
                    mAdapter_articles.addAll(mArticles);
                }
                mAdapter_articles.notifyDataSetChanged();
            }
            mLayout_noContent.setVisibility(View.GONE);
        }
    }

    @Override
    public void stopRefresh() {
        mXRefreshView.stopRefresh();// 停止刷新
    }

    @Override
    public void setIsKeySearch(boolean isKeySearch) {
        mIsKeySearch = isKeySearch;
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        loadMore();
    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    /**
     * Both refresh and loadMore reuse the current text of the search box for keyword paging. So
     * editing the box without searching changes what the next pages query.
     */
    private void refresh() {
        mPage = 1;
        if (mIsKeySearch)
            getPresenter().getKeySearchContent(mPage, searchContent.getText().toString());
        else
            getPresenter().getContent(mPage, false);
    }

    private void loadMore() {
        // mPage is raised before the request is sent, and onError undoes this if the page fails.
        mPage++;
        if (mIsKeySearch)
            getPresenter().getKeySearchContent(mPage, searchContent.getText().toString());
        else
            getPresenter().getContent(mPage, false);
    }

    @Override
    public UserArticlesPresenter createPresenter() {
        return new UserArticlesPresenter(getContext());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // mFocus follows the real focus state, and the history panel, the tags and the keyboard
        // follow it the same way a tap on the box does.
        mFocus = hasFocus;
        if (mFocus) {
            isShowHistorySearchLayout(true);
            List<HistoryContent> contents = dao.getHistoryContents(2);
            addHistoryContentView(contents);
            openKeyBoard();
        } else {
            isShowHistorySearchLayout(false);
            closeKeyBoard();
        }
    }

    private void openKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(searchContent, InputMethodManager.SHOW_FORCED);
    }

    private void closeKeyBoard() {
        // Clearing mFocus here means that any path which hides the keyboard also ends history mode
        // for onClick and onCodeBack.
        mFocus = false;
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the decor view's window token, so the keyboard closes whichever view holds
            // focus.
            imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    private void addHistoryContentView(List<HistoryContent> contents) {
        // The tags are rebuilt from scratch on each call, so repeated focus does not duplicate
        // them; a null or empty list leaves the panel empty.
        mLayout_historyTags.removeAllViews();
        if (contents != null && contents.size() > 0) {
            for (int i = 0; i < contents.size(); i++) {
                final TextView textView = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.text_gray_black, mLayout_historyTags, false);
                textView.setText(contents.get(i).getContent());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each tag reads its own text when clicked and runs the search again with
                        // it.
                        onHistorySearchTagClick(textView);
                    }
                });
                mLayout_historyTags.addView(textView);
            }
        }
    }

    private void onHistorySearchTagClick(TextView textView) {
        closeKeyBoard();
        String key = textView.getText().toString();
        searchContent.setText(key);
        // Puts the cursor at the end of the inserted text.
        searchContent.setSelection(key.length());
        isShowHistorySearchLayout(false);
        // search hides the panel only if it is still showing; here it is already hidden, so only
        // the request and the history save remain.
        search();
    }

    /**
     * Shows exactly one of the history panel and the refresh list, and records which one in
     * mIsSearchHistoryShowing for search.
     */
    private void isShowHistorySearchLayout(boolean isShow) {
        if (isShow) {
            mLayout_history_search.setVisibility(View.VISIBLE);
            mXRefreshView.setVisibility(View.GONE);
            mIsSearchHistoryShowing = true;
        } else {
            mLayout_history_search.setVisibility(View.GONE);
            mXRefreshView.setVisibility(View.VISIBLE);
            mIsSearchHistoryShowing = false;
        }
    }

    @Override
    public void clear() {
        // Detaches every listener before dropping the views, adapter, DAO and list, and then lets
        // the base class finish.
        search_left_img.setOnClickListener(null);
        searchContent.setOnFocusChangeListener(null);
        searchContent.setOnClickListener(null);
        right_tv.setOnClickListener(null);
        mXRefreshView.setXRefreshViewListener(null);
        mView_deleteHistory.setOnClickListener(null);
        if (mRecyclerView != null) {
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if (mXRefreshView != null) {
            mXRefreshView.removeAllViews();
            mXRefreshView.setXRefreshViewListener(null);
            mXRefreshView = null;
        }
        if (mAdapter_articles != null) {
            mAdapter_articles.clear();
            mAdapter_articles = null;
        }
        dao = null;
        if (mList_articles != null) {
            mList_articles.clear();
        }
        mList_articles = null;
        mLayoutManager = null;
        super.clear();
    }
}
