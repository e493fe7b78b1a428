/*
 * Implements a book search screen. Pressing the keyboard's search action sends the field's text to
 * the presenter. When the field becomes empty while the presenter holds no results, search terms
 * saved in preferences are shown as clickable tags, and each tag runs that search again. The
 * presenter calls back through IUserSearchLearView: addView and remveAllView build the tag area,
 * initAdapter and setAdapter show results, and showNoData shows the empty message. These callbacks
 * switch which of the three areas is visible. Scrolling the list shows a position counter, and
 * tapping a result writes its title and id into DataCaChe and opens PassedGatesFragment.
 */
package garrirex.etcom.com.garrirex.module.fragment.confirm;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.BookBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.WordWrapView;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.holder.SearchLearnHolder;
import garrirex.etcom.com.garrirex.presenter.UserSearchLearPresenter;
import garrirex.etcom.com.garrirex.view.IUserSearchLearView;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class SearchLearningFragment extends BaseFragment<IUserSearchLearView, UserSearchLearPresenter>
        implements View.OnClickListener, OnCodeBack, IUserSearchLearView, TextView.OnEditorActionListener, TextWatcher, OnRecyclerViewItemClickListener<BookBean> {
    private EditText etSearch;
    private TextView tvNoData;
    private WordWrapView wordView;
    /**
     * Holds the saved-search tags; it is shown by addView and hidden by setAdapter and showNoData.
     */
    private View oldLayout;
    private TextView mTv_totalCount;
    /**
     * Index of the last visible row, refreshed on every scroll step and used only to build the
     * counter text.
     */
    private int mLastVisiblePosition;
    private RecyclerView mRecyclerView;
    private BaseRecyclerAdapter mRecyclerAdapter;
    private LinearLayoutManager mLinearLayoutManager;

    /**
     * Holds the same EditText as etSearch once setEditListener has run; history tag clicks and the
     * search action read and write it through this field.
     */
    private EditText mEditText;


    /**
     * Container around the result list, shown and hidden together with mRecyclerView.
     */
    private View recyclerLayout;

    /**
     * 标题栏的初始化
     */
    @Override
    protected void initTitle() {
        // Records this fragment's class as the activity's tag and makes this fragment the handler
        // for back presses, which arrive in onCodeBack.
        getMainActivity().setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText(R.string.search);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(0);
        titleManageUtil.initTitleClickListener(this);
    }

    /**
     * 主页面初始化
     */
    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.learning_search_layout);
        TAG = getMainActivity().getTAG();
        // Most views are looked up by resource name through UIUtils.getResources, while
        // tv_total_count is looked up by its generated R.id.
        etSearch = (EditText) rootView.findViewById(UIUtils.getResources("et_search", "id"));
        etSearch.setSingleLine();
        mTv_totalCount = (TextView) rootView.findViewById(R.id.tv_total_count);
        // The counter stays hidden until the user scrolls the list.
        mTv_totalCount.setVisibility(View.GONE);
        tvNoData = (TextView) rootView.findViewById(UIUtils.getResources("tv_noData", "id"));
        mRecyclerView = (RecyclerView) rootView.findViewById(UIUtils.getResources("recyclerView", "id"));
        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        wordView = (WordWrapView) rootView.findViewById(UIUtils.getResources("wordView", "id"));
        oldLayout = rootView.findViewById(UIUtils.getResources("old_layout", "id"));
        recyclerLayout = rootView.findViewById(UIUtils.getResources("recyclerLayout", "id"));
    }


    /**
     * 各控件监听的设置
     */
    @Override
    protected void initListener() {
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the idle state is handled, so the counter disappears as soon as scrolling
                // stops and is visible only while the list moves.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        mTv_totalCount.setVisibility(View.GONE);
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // For example, if the last visible index is 9 and 25 results were loaded, the
                // counter reads "10/25条记录". mTotalCount stays 0 until initAdapter has run.
                mLastVisiblePosition = mLinearLayoutManager.findLastVisibleItemPosition();
                mTv_totalCount.setVisibility(View.VISIBLE);
                mTv_totalCount.setText((mLastVisiblePosition + 1) + "/" + mTotalCount + "条记录");

            }
        });

        // Must run before any history tag is clicked, because tag clicks call setText on
        // mEditText.
        setEditListener(etSearch);
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {
        getPresenter().start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Reached from the title bar's back arrow, since initTitle registered this fragment as
            // the title click listener.
            case R.id.left_img:
                onCodeBack();
                break;
        }

    }

    @Override
    public void onCodeBack() {
        // Shows the fragment identified by TAG and then removes this class from the factory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(this.getClass());
    }

    @Override
    public UserSearchLearPresenter createPresenter() {
        return new UserSearchLearPresenter(getContext());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void addView(TextView textView) {

        // Skips all view work when the fragment is no longer attached to an activity.
        if (isAdded()) {
            // Hides the result list and its container so the history tags take their place.
            if (mRecyclerView.getVisibility() == View.VISIBLE) {
                recyclerLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
            }

            if (tvNoData.getVisibility() == View.VISIBLE) {
                tvNoData.setVisibility(View.GONE);
            }

            // Each call appends one tag, so callers clear the area first; oldData does this
            // through remveAllView.
            wordView.addView(textView);
            oldLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void remveAllView() {
        if (isAdded()) {
            wordView.removeAllViews();
        }
    }

    @Override
    public void showNoData() {
        if (isAdded()) {

            // Unlike the other callbacks, this one checks each view for null before changing its
            // visibility.
            if (mRecyclerView != null) {
                mRecyclerView.setVisibility(View.GONE);
            }

            if (oldLayout != null) {
                oldLayout.setVisibility(View.GONE);
            }

            if (mTv_totalCount != null) {
                mTv_totalCount.setVisibility(View.GONE);
            }

            if (tvNoData != null) {
                tvNoData.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void setAdapter(BaseRecyclerAdapter mAdapter) {
        if (isAdded()) {

            // Showing results hides both the no-data text and the history area.
            if (tvNoData.getVisibility() == View.VISIBLE) {
                tvNoData.setVisibility(View.GONE);
            }

            if (oldLayout.getVisibility() == View.VISIBLE) {
                oldLayout.setVisibility(View.GONE);
            }

            // Because initAdapter reuses one adapter, later searches pass the same instance here
            // again.
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setVisibility(View.VISIBLE);
            recyclerLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void oldData() {

        remveAllView();

        // Reads the set saved under "old_search" and falls back to the presenter's getNullSet when
        // nothing is stored. The set is then handed to the presenter.
        Set oldStr = SPTool.getStringSet("old_search", getPresenter().getNullSet());

        getPresenter().setOldStr(oldStr);

        // A null or empty set leaves the tag area empty, because remveAllView already ran.
        if (oldStr != null && oldStr.size() > 0) {

            // Tags appear in the set's iteration order, which a Set does not tie to the order the
            // terms were added.
            Iterator iterator = oldStr.iterator();
            while (iterator.hasNext()) {
                final String next = (String) iterator.next();
                TextView textView = new TextView(UIUtils.getmContext());
                textView.setTextColor(getResources().getColor(R.color.black));
                // Text size is 4% of screen width in pixels; for example, a 1080-px-wide screen
                // gives 43, which px2dip converts before it is passed to setTextSize.
                int size = (int) (DisplayParams.getInstance(UIUtils.getmContext()).screenWidth * 0.04);
                textView.setTextSize(UIUtils.px2dip(size));
                textView.setText(next);

                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Puts the term in the field and searches immediately. The text is not
                        // empty, so afterTextChanged does not reload the history.
                        mEditText.setText(next);
                        getPresenter().seachData(next);
                    }
                });

                addView(textView);
            }
        }

    }

    public void setEditListener(EditText mEditText) {
        this.mEditText = mEditText;
        this.mEditText.setOnEditorActionListener(this);
        this.mEditText.addTextChangedListener(this);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action starts a query. Returning false in both branches leaves the event
        // unconsumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyw = mEditText.getText().toString();
            getPresenter().seachData(keyw);
            return false;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The history is reloaded only when the field is empty and the presenter holds no results.
        // While results exist, clearing the field keeps them on screen.
        if (StringUtil.isEmpty(s)
                && (getPresenter().getmDatas() == null
                || getPresenter().getmDatas().size() < 1)) {
            oldData();
        }
    }

    @Override
    public void onItemClick(View mView, BookBean data, int position) {

        // Writes the book's title, its id and an isSub flag of false into DataCaChe before
        // switching to PassedGatesFragment.
        DataCaChe.setShareTitle(data.getsTxtbookTitle());
        DataCaChe.setBoolId(data.getIdTxtBookNo());
        DataCaChe.setIsSub(false);

        FragmentFactory.startFragment(MainActivity.getMainActivity(), PassedGatesFragment.class);
    }

    /**
     * Size of the latest result list, used as the denominator of the scroll counter.
     */
    private int mTotalCount;

    @Override
    public void initAdapter(List<BookBean> mDatas) {

        // mDatas must not be null, because its size is read before anything else.
        mTotalCount = mDatas.size();
        // The adapter is built once, on the first results, with this fragment as the item click
        // listener. Later searches only replace its data.
        if (mRecyclerAdapter == null) {
            mRecyclerAdapter = new BaseRecyclerAdapter(mDatas, R.layout.new_classics_item, SearchLearnHolder.class, this);
        } else {
            mRecyclerAdapter.setmDatas(mDatas);
        }
        setAdapter(mRecyclerAdapter);
    }

}
