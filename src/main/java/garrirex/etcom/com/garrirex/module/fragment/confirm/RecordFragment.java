/*
 * Shows a paged list of BookBean learning records that UserRecordPresenter loads, with
 * pull-to-refresh, load-more and a cache for each category. initData requests page 1 for position
 * 0. The presenter answers through updateData, which replaces or appends the list cached in
 * bookMap under mCurrentPosition; updateView then picks the layout and adapter from
 * DataCaChe.getKind(). Choosing a Chinese/foreign tab or a top radio item changes mCurrentPosition
 * and either reuses that position's cached list or requests its page 1. The current page number is
 * kept on the first BookBean of each cached list, and mIsFirstLoad decides both replace versus
 * append and which indicator stopRefresh ends.
 */
package garrirex.etcom.com.garrirex.module.fragment.confirm;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.classification.ClassicCourseFragment;
import garrirex.etcom.com.garrirex.module.holder.CompositionHolder;
import garrirex.etcom.com.garrirex.module.holder.MotifHolder;
import garrirex.etcom.com.garrirex.module.holder.OtherHolder;
import garrirex.etcom.com.garrirex.presenter.UserRecordPresenter;
import garrirex.etcom.com.garrirex.view.IUserRecordView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 选择学习记录
 */
public class RecordFragment extends BaseFragment<IUserRecordView, UserRecordPresenter> implements OnRecyclerViewItemClickListener<BookBean>, View.OnClickListener, IUserRecordView {
    private RecyclerView mRecyclerView_bookList;
    private XRefreshView mRefreshLayout;
    private RecyclerView mRecyclerView_topRadio;
    private BaseRecyclerAdapter mAdapter_noTitle;
    private BaseRecyclerAdapter mAdapter_hasTitle;
    private BaseRecyclerAdapter mAdapter_topRadio;
    private TitleManageUtil mTitleManageUtil;
    private View mLayout_selectFamousBookType;
    private TextView mView_chineseFamousBook;//中国名著
    private TextView mView_foreignFamoutBook;//外国名著
    private TextView mView_search;//搜索
    private UserRecordPresenter mUserRecordPresenter;
    private LinearLayoutManager mLinearLayoutManager;
    private TextView mTv_totalCount;
    /**
     * True while the pending request is a refresh or a first page, false while it is a load-more;
     * updateData and stopRefresh both branch on it, so it must be set before each getModuleData
     * call.
     */
    private boolean mIsFirstLoad = true;
    /**
     * Page number of the latest request; it is also written onto the first element of the cached
     * list, so a tab switch can restore it.
     */
    private int mLoadPage = 1;
    /**
     * Key into bookMap: 0 or 1 for the Chinese/foreign tabs, or the item index in the top radio
     * row; every request and cache write uses it.
     */
    private int mCurrentPosition;
    private Map<Integer, List<BookBean>> bookMap;//key 标示当前mCurrentPosition ,用以区分数据，节省重复访问
    /**
     * List currently shown, normally the same object as bookMap's entry for mCurrentPosition, so
     * appending to one shows in the other.
     */
    private List<BookBean> bookBeen;
    /**
     * Total record count, read from getTotalCnt of the first element; it is compared with the list
     * size to decide whether more pages exist.
     */
    private int mTotalCount;
    private int mLastVisiblePosition;
    private View notLayout;


    @Override
    protected void initTitle() {
        mTitleManageUtil = new TitleManageUtil(getMainActivity(), View.VISIBLE);
        mTitleManageUtil.setMainTitleText(DataCaChe.getReadTAG());
        mTitleManageUtil.setLeftImage(R.mipmap.back);
        mTitleManageUtil.isShowLeftImage(View.VISIBLE);
        mTitleManageUtil.setRightText("历史");
        mTitleManageUtil.isShowRightText(View.VISIBLE);
        mTitleManageUtil.initTitleClickListener(this);
        // Hides the activity's radio group and registers this class as the activity's current tag.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass());
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_recycler);
        // Keeps the activity's tag, so the back image and the back callback can start that
        // fragment again when leaving.
        TAG = getMainActivity().getTAG();
        notLayout = rootView.findViewById(R.id.not_layout);
        mTv_totalCount = (TextView) rootView.findViewById(R.id.tv_total_count);
        mTv_totalCount.setVisibility(View.GONE);
        mRefreshLayout = (XRefreshView) rootView.findViewById(R.id.refreshlayout);
        mRefreshLayout.setPullLoadEnable(true);
        // These ids are resolved by name through UIUtils.getResources rather than through R
        // constants.
        mRecyclerView_bookList = (RecyclerView) rootView.findViewById(UIUtils.getResources("recyclerView", "id"));
        mRecyclerView_topRadio = (RecyclerView) rootView.findViewById(UIUtils.getResources("title_recyclerView", "id"));
        mLayout_selectFamousBookType = rootView.findViewById(UIUtils.getResources("classics_layout", "id"));
        mView_chineseFamousBook = (TextView) rootView.findViewById(UIUtils.getResources("tv_china", "id"));
        mView_foreignFamoutBook = (TextView) rootView.findViewById(UIUtils.getResources("tv_abroad", "id"));
        mView_search = (TextView) rootView.findViewById(UIUtils.getResources("tv_search", "id"));
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView_bookList.setLayoutManager(mLinearLayoutManager);
        // Kind 1 starts on the Chinese tab, which matches the default mCurrentPosition of 0.
        if (DataCaChe.getKind() == 1) {
            mView_chineseFamousBook.setSelected(true);

        }
    }

    @Override
    public void stopRefresh() {
        // A refresh ends the header animation and a load-more ends the footer one; the mode set
        // before the request picks which.
        if (mIsFirstLoad)
            mRefreshLayout.stopRefresh();
        else
            mRefreshLayout.stopLoadMore();
    }

    @Override
    protected void initListener() {
        mView_chineseFamousBook.setOnClickListener(this);
        mView_foreignFamoutBook.setOnClickListener(this);
        mView_search.setOnClickListener(this);
        // The activity's back callback does the same as the back image: it starts the fragment
        // saved in TAG and removes this one.
        getMainActivity().setCodeBack(new OnCodeBack() {
            @Override
            public void onCodeBack() {
                FragmentFactory.startFragment(getMainActivity(), TAG);
                FragmentFactory.removeFragment(RecordFragment.class);
            }
        });
        mRecyclerView_bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The record counter shows only while the user drags and hides when scrolling
                // stops; the settling state leaves it as it is.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mTv_totalCount.setVisibility(View.GONE);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        mTv_totalCount.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
                // Positions are zero-based, so a last visible position of 9 with 45 records reads
                // 10/45条记录.
                mTv_totalCount.setText((mLastVisiblePosition + 1) + "/" + mTotalCount + "条记录");
            }
        });
        mRefreshLayout.setXRefreshViewListener(new XRefreshView.XRefreshViewListener() {
            @Override
            public void onRefresh() {
                // A pull-down refresh reloads page 1 of the current position; with mIsFirstLoad
                // true, updateData replaces the cached list instead of appending to it.
                mIsFirstLoad = true;
                mLoadPage = 1;
                mUserRecordPresenter.getModuleData(mLoadPage, mCurrentPosition, false);
            }

            @Override
            public void onRefresh(boolean isPullDown) {

            }

            @Override
            public void onLoadMore(boolean isSilence) {
                // isLoadingMore is false once the list holds every record, so the footer is just
                // closed without a request.
                if (!isLoadingMore) {
                    mRefreshLayout.stopLoadMore();
                    return;
                }
                mIsFirstLoad = false;
                // The next page is the one stored on the first cached element plus one; for
                // example, stored page 2 requests page 3.
                mLoadPage = bookBeen.get(0).getPage();
                mLoadPage++;
                mUserRecordPresenter.getModuleData(mLoadPage, mCurrentPosition, false);
            }

            @Override
            public void onRelease(float direction) {

            }

            @Override
            public void onHeaderMove(double headerMovePercent, int offsetY) {

            }
        });
    }

    @Override
    protected void initData() {
        // The first request is page 1 for position 0, and it is the only call here that passes
        // true; later calls pass false.
        mUserRecordPresenter = getPresenter();
        mUserRecordPresenter.getModuleData(mLoadPage, mCurrentPosition, true);
    }

    public void updateView() {
        // Kind selects the layout: 1 shows the tab row and search with the titled adapter, 2 shows
        // search with the untitled adapter, 3 and 4 build a top radio row from a string array, and
        // 5 uses the untitled adapter; any other kind renders nothing.
        switch (DataCaChe.getKind()) {
            case 1:
                showLayout_selectFamousChineseOrForeign();
                showLayout_search();
                setAdapter_hasRadioTop();
                break;
            case 2:
                showLayout_search();
                setAdapter_noRadioTop();
                break;
            case 3:
                // Records the page and the total from DataCaChe on the first element, and stores
                // the list under the current position before rendering.
                bookBeen.get(0).setPage(mLoadPage);
                bookBeen.get(0).setTotalCnt(DataCaChe.getTotalCnt());
                bookMap.put(mCurrentPosition, bookBeen);
                String[] stringArray = getResources().getStringArray(R.array.universal_composition);
                List<String> titles = Arrays.asList(stringArray);
                // The radio row is built only once, on the first result for position 0.
                if (mCurrentPosition == 0 && mAdapter_topRadio == null) {
                    initRadioTop(titles);
                }
                setAdapter_hasRadioTop();
                break;
            case 4:
                bookBeen.get(0).setPage(mLoadPage);
                bookBeen.get(0).setTotalCnt(DataCaChe.getTotalCnt());
                bookMap.put(mCurrentPosition, bookBeen);
                String[] stringArray2 = getResources().getStringArray(R.array.basic_knowledge);
                List<String> titles2 = Arrays.asList(stringArray2);
                if (mCurrentPosition == 0 && mAdapter_topRadio == null) {
                    initRadioTop(titles2);
                }
                setAdapter_hasRadioTop();
                break;
            case 5:
                setAdapter_noRadioTop();
                break;
        }
    }

    @Override
    public void onItemClick(View mView, BookBean data, int position) {
        // Every item opens ClassicCourseFragment; the clicked BookBean and its position are not
        // used.
        FragmentFactory.startFragment(getMainActivity(), ClassicCourseFragment.class);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:
                FragmentFactory.startFragment(getMainActivity(), TAG);
                FragmentFactory.removeFragment(RecordFragment.class);
                break;
            case R.id.tv_china:
                // Ignored while the tab is already selected, or before any data has arrived and
                // created bookMap.
                if (!mView_chineseFamousBook.isSelected() && bookMap != null) {
                    mCurrentPosition = 0;
                    mView_chineseFamousBook.setSelected(true);
                    mView_foreignFamoutBook.setSelected(false);
                    DataCaChe.setSearchType(1);
                    // Only a cached list is restored here; position 0 is the position initData
                    // requests, and a non-empty first result is stored under it.
                    if (bookMap.get(mCurrentPosition) != null) {
                        bookBeen = bookMap.get(mCurrentPosition);
                        mLoadPage = bookBeen.get(0).getPage();
                        setAdapter_hasRadioTop();
                    }

                }
                break;
            case R.id.tv_abroad:
                if (!mView_foreignFamoutBook.isSelected() && bookMap != null) {
                    mCurrentPosition = 1;
                    mView_foreignFamoutBook.setSelected(true);
                    mView_chineseFamousBook.setSelected(false);
                    // Search type 2 marks the foreign tab, as 1 marks the Chinese tab.
                    DataCaChe.setSearchType(2);
                    if (bookMap.get(mCurrentPosition) != null) {
                        bookBeen = bookMap.get(mCurrentPosition);
                        mLoadPage = bookBeen.get(0).getPage();
                        setAdapter_hasRadioTop();
                    } else {
                        // With no cache for this tab, page 1 is requested, and updateData stores
                        // the result under position 1.
                        mLoadPage = 1;
                        mUserRecordPresenter.getModuleData(mLoadPage, mCurrentPosition, false);
                    }
                }
                break;
            case R.id.tv_search:
                FragmentFactory.startFragment(getMainActivity(), SearchLearningFragment.class);
                break;
            case R.id.right_tv:
                FragmentFactory.startFragment(getMainActivity(), StudyingHistoryFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateData(List<BookBean> bookBeens) {
        // The cache is created on the first response, which is why the click handlers check
        // bookMap for null.
        if (bookMap == null)
            bookMap = new HashMap<>();
        // First page with data: the response becomes the cached list for this position; for
        // example, 20 records with totalCnt 45 set mTotalCount to 45.
        if (mIsFirstLoad && bookBeens.size() > 0) {
            bookMap.put(mCurrentPosition, bookBeens);
            bookBeen = bookBeens;
            bookBeen.get(0).setPage(mLoadPage);
            mTotalCount = bookBeens.get(0).getTotalCnt();
        } else if (!mIsFirstLoad && bookBeens.size() > 0) {
            // Load-more with data: the new page is appended to the cached list, and its number is
            // written to the first element so the next load-more continues from it.
            List<BookBean> mBookBeen = bookMap.get(mCurrentPosition);
            if (mBookBeen == null)
                mBookBeen = new ArrayList<>();
            mBookBeen.addAll(bookBeens);
            mBookBeen.get(0).setPage(mLoadPage);
            bookBeen = mBookBeen;
            bookMap.put(mCurrentPosition, bookBeen);
        } else if (mIsFirstLoad) {
            // an empty first page shows the empty layout, not the list of the tab before
            isLoadingMore = false;
            notLayout.setVisibility(View.VISIBLE);
            return;
        }
        // An empty load-more page also reaches here and re-renders the current cached list.
        updateView();
    }

    public void setAdapter_noRadioTop() {
        // More pages exist while fewer records are loaded than the total: 20 of 45 sets
        // isLoadingMore, while 45 of 45 clears it so onLoadMore stops at once.
        mTotalCount = bookBeen.get(0).getTotalCnt();
        if (bookBeen.size() < mTotalCount)
            isLoadingMore = true;
        else
            isLoadingMore = false;
        // The adapter is created once and afterwards only has its data swapped.
        if (mAdapter_noTitle == null) {
            mAdapter_noTitle = new BaseRecyclerAdapter<>(bookBeen, R.layout.new_classics_item, MotifHolder.class, this);
            mRecyclerView_bookList.setAdapter(mAdapter_noTitle);
        } else
            mAdapter_noTitle.setmDatas(bookBeen);
        // Hides the empty layout that an empty first page may have shown.
        notLayout.setVisibility(View.GONE);
    }

    @Override
    public void setAdapter_hasRadioTop() {
        // Same paging check as setAdapter_noRadioTop; this variant binds rows with OtherHolder and
        // is reused across tabs and radio items by swapping its data.
        mTotalCount = bookBeen.get(0).getTotalCnt();
        if (bookBeen.size() < mTotalCount)
            isLoadingMore = true;
        else
            isLoadingMore = false;
        if (mAdapter_hasTitle == null) {
            mAdapter_hasTitle = new BaseRecyclerAdapter<>(bookBeen, R.layout.new_classics_item, OtherHolder.class, this);
            mRecyclerView_bookList.setAdapter(mAdapter_hasTitle);
        } else
            mAdapter_hasTitle.setmDatas(bookBeen);
        notLayout.setVisibility(View.GONE);
    }

    @Override
    public void showLayout_search() {
        mView_search.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLayout_selectFamousChineseOrForeign() {
        mLayout_selectFamousBookType.setVisibility(View.VISIBLE);
    }

    @Override
    public void initRadioTop(final List<String> topBarItemList) {
        // The span count equals the number of titles, so all radio items fit in one row.
        mRecyclerView_topRadio.setLayoutManager(new GridLayoutManager(mRecyclerView_topRadio.getContext(), topBarItemList.size()));
        mAdapter_topRadio = new BaseRecyclerAdapter<>(topBarItemList, R.layout.composition_item, CompositionHolder.class, new OnRecyclerViewItemClickListener<String>() {
            @Override
            public void onItemClick(View mView, String title, int position) {
                // bookMap already exists here, since the row is built only from updateView after
                // updateData has created it.
                mCurrentPosition = position;
                if (bookMap.get(position) != null) {
                    bookBeen = bookMap.get(position);
                    mLoadPage = bookBeen.get(0).getPage();
                    setAdapter_hasRadioTop();
                } else {
                    mLoadPage = 1;
                    mUserRecordPresenter.getModuleData(mLoadPage, mCurrentPosition, false);
                }
                // Selection is redrawn by finding each item view by its title, used as a view tag,
                // and selecting only the clicked index.
                View rootView = mView.getRootView();
                for (int i = 0; i < topBarItemList.size(); i++) {
                    View withTag = rootView.findViewWithTag(topBarItemList.get(i));
                    withTag.setSelected(i == position);
                }
            }
        });
        mRecyclerView_topRadio.setAdapter(mAdapter_topRadio);
        mRecyclerView_topRadio.setVisibility(View.VISIBLE);
    }

    @Override
    public UserRecordPresenter createPresenter() {
        // Built with the fragment's context; initData reaches it through getPresenter.
        return new UserRecordPresenter(getContext());
    }

    @Override
    public void clear() {
        // Detaches the adapters and the scroll listener before references are dropped, then
        // empties every cached list and the map before super.clear.
        if (mRecyclerView_bookList != null) {
            mRecyclerView_bookList.removeAllViews();
            mRecyclerView_bookList.setAdapter(null);
            mRecyclerView_bookList.clearOnScrollListeners();
        }
        if (mRecyclerView_topRadio != null) {
            mRecyclerView_topRadio.setAdapter(null);
        }
        if (mAdapter_noTitle != null) {
            mAdapter_noTitle.clear();
            mAdapter_noTitle = null;
        }
        if (mAdapter_hasTitle != null) {
            mAdapter_hasTitle.clear();
            mAdapter_hasTitle = null;
        }
        if (mAdapter_topRadio != null) {
            mAdapter_topRadio = null;
        }
        if (mTitleManageUtil != null) {
            mTitleManageUtil.clear();
            mTitleManageUtil = null;
        }
        if (mRefreshLayout != null)
            mRefreshLayout.setXRefreshViewListener(null);
        mUserRecordPresenter = null;
        mLinearLayoutManager = null;

        if (bookMap != null) {
            // Each cached list is cleared as well as the map; bookBeen usually shares a list with
            // the map, so clearing it again below finds it already empty.
            Iterator<Map.Entry<Integer, List<BookBean>>> iter = bookMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<Integer, List<BookBean>> entry = iter.next();
                entry.getKey();
                List<BookBean> val = entry.getValue();
                if (val != null)
                    val.clear();
            }
            bookMap.clear();
        }
        bookMap = null;
        if (bookBeen != null)
            bookBeen.clear();
        bookBeen = null;
        super.clear();
    }
}
