/*
 * Shows a searchable, paged list of exam papers, with a panel of past search keywords and a popup
 * for picking the paper type. A new search, a type change, pull-to-refresh and load-more all ask
 * the presenter's getContent for data using the shared page, keyword and type fields, and results
 * arrive through setContent. isFirstLoadData decides whether a result replaces mPaperList or is
 * appended to it, and which XRefreshView indicator stopRefresh stops. isLoadingMore decides
 * whether another page may be requested. Touching the search box toggles between the history panel
 * and the results view, and the back handler reads the same visibility to choose between closing
 * the panel and leaving the fragment.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ExaminationBean;
import garrirex.etcom.com.garrirex.bean.HistoryContent;
import garrirex.etcom.com.garrirex.common.adapter.SearchPaperAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.RecycleViewDivider;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.popupwindow.BasePopupWindow;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.common.widget.TagLayout;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentLinearLayout;
import garrirex.etcom.com.garrirex.module.DAO.HistoryContentDAO;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserSearchPaperPresenter;
import garrirex.etcom.com.garrirex.view.IUserSearchPaperView;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the view driven by UserSearchPaperPresenter. It also listens for clicks, for touches
 * on the search box, for back presses through OnCodeBack, and for XRefreshView pull and load
 * events.
 */
public class SearchPaperFragment extends BaseFragment<IUserSearchPaperView, UserSearchPaperPresenter> implements View.OnClickListener, IUserSearchPaperView ,OnCodeBack,View.OnTouchListener , XRefreshView.XRefreshViewListener{


    private RecyclerView mRecyclerView;//搜索结果列表
    /**
     * Zero-based adapter position of the last visible row. For example, position 9 with
     * mTotalCount 35 makes the counter read 10/35.
     */
    private int mLastVisiblePosition; //最后一个可见的item
    private LinearLayoutManager mLayoutManger;
    private SearchPaperAdapter mAdapter_papers;
    private TextView mTv_totalCount; //总数目
    private XRefreshView mXRefreshView;
    //底部弹窗
    private BasePopupWindow mPopupWindow;
    private RadioGroup rg_search;
    /**
     * Starts at 1. A new search, a type change and a refresh reset it to 1; only onLoadMore
     * increases it.
     */
    private int page = 1; //页码
    /**
     * Type code sent with every request. setChecked maps picker index 0 to 4 onto codes 3, 4, 5, 6
     * and 8, and initData starts with 3.
     */
    private int type = 3; //热门，默认

    /**
     * Set from DataCaChe only when a first-page result arrives, so appended pages keep the earlier
     * total.
     */
    private int mTotalCount; //总数目

    private ImageView search_left_img;
    private TextView tv_type;
    private LinearLayout search_ll_choose;
    private View recyclerLayout;
    private EditText mEt_searchContent;//搜索框内容

    private HistoryContentDAO dao;
    private ImageView iv_delete;

    /**
     * Keyword reused by refresh and load-more. It starts empty, so initData's first request
     * carries no keyword.
     */
    private String mStr_searchContent = "";
    private LinearLayout ll_search_paper;
    private LinearLayout ll_none_content;
    private TagLayout ll_tag;
    /**
     * True while the history panel is open; onTouch flips it and picks its branch from it.
     */
    private boolean isHistoryShow ; //历史纪录是否显示

    /**
     * True means the next result replaces the list and the refresh header is stopped. onLoadMore
     * sets it false, so the next result is appended and the footer is stopped instead.
     */
    private boolean isFirstLoadData = true;
    /**
     * The same list object is handed to the adapter on creation and again through setDatas, so it
     * is the single source of the rows shown.
     */
    private List<ExaminationBean> mPaperList = new ArrayList<>();
    private ImageView iv_opean;
    private TextView right_tv;
    /**
     * Picker index 0 to 4 of the last chosen type, used to pre-check the matching radio button
     * each time the popup is rebuilt.
     */
    private int selectedId = 0;

    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        // Lets the window resize for the soft keyboard while this screen is set up; onResume and
        // onStop later replace this mode.
        getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        titleManageUtil = new TitleManageUtil(getMainActivity(),View.GONE);

    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.activity_search_paper);
        // Remembers which fragment the activity last recorded, so onCodeBack can return to it.
        TAG = getMainActivity().getTAG();

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.lv_search_paper);
        mLayoutManger = new LinearLayoutManager(mRecyclerView.getContext());
        mRecyclerView.setLayoutManager(mLayoutManger);
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                mRecyclerView.getContext(), LinearLayoutManager.HORIZONTAL,1, R.color.default_line_color));
        mXRefreshView = (XRefreshView) rootView.findViewById(R.id.refreshLayout);

        recyclerLayout = rootView.findViewById(R.id.recyclerLayout);
        // Without this, XRefreshView would not call onLoadMore and only the first page could be
        // shown.
        mXRefreshView.setPullLoadEnable(true);
        mTv_totalCount = (TextView) rootView.findViewById(R.id.tv_total_count);
        // The position counter stays hidden until the list is first scrolled.
        mTv_totalCount.setVisibility(View.GONE);
        search_left_img = (ImageView) rootView.findViewById(R.id.search_left_img);
        search_ll_choose = (LinearLayout) rootView.findViewById(R.id.search_ll_choose);//选择试卷类型
        tv_type = (TextView) rootView.findViewById(R.id.et_topic);
        iv_opean = (ImageView) rootView.findViewById(R.id.iv_opean);
        mEt_searchContent = (EditText) rootView.findViewById(R.id.et_input);
        ll_search_paper = (LinearLayout) rootView.findViewById(R.id.ll_search_paper);
        ll_none_content = (PercentLinearLayout) rootView.findViewById(R.id.ll_none_content);
        iv_delete = (ImageView) rootView.findViewById(R.id.iv_delete);
        ll_tag = (TagLayout) rootView.findViewById(R.id.ll_tag);
        right_tv = (TextView) rootView.findViewById(R.id.right_tv);
        right_tv.setText("搜索");
        // History entries for this screen are stored and read with type 0.
        dao = new HistoryContentDAO(MainActivity.getMainActivity());
    }

    @Override
    protected void initListener() {
        search_left_img.setOnClickListener(this);
        search_ll_choose.setOnClickListener(this);
        mEt_searchContent.setOnTouchListener(this);
        right_tv.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        mXRefreshView.setXRefreshViewListener(this);
        // While the list moves, onScrolled shows the "last visible / total" counter. Any
        // scroll-state change hides it again, so it disappears once scrolling settles; a new drag
        // hides it briefly until the next onScrolled shows it.
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                mTv_totalCount.setVisibility(View.GONE);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                mLastVisiblePosition = mLayoutManger.findLastVisibleItemPosition();
                mTv_totalCount.setVisibility(View.VISIBLE);
                mTv_totalCount.setText((mLastVisiblePosition + 1) + "/" + mTotalCount + "条记录");
            }
        });

    }


    @Override
    protected void initData() {
        tv_type.setText("热门");
        // First load: page 1, empty keyword, type 3. Only this call passes true as the last
        // argument; every other request passes false.
        getPresenter().getContent(page, mStr_searchContent, type,true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // While the fragment is in front, the keyboard pans the window instead of resizing it.
        MainActivity.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                //清空历史纪录
                dao.delHistoryContent(0);
                List<HistoryContent> contents = dao.getHistoryContents(0);
                addHistoryContentView(MainActivity.getMainActivity(),contents,ll_tag);
                break;
            case R.id.search_left_img:
                // The back arrow behaves exactly like the back key.
                onCodeBack();
                break;
            case R.id.search_ll_choose:
                //点击出现试卷类型选择窗口
                show(v,iv_opean);
                break;

            case R.id.right_tv:
                //点击搜索
                //显示出来搜索结果
                ll_search_paper.setVisibility(View.GONE);
                mXRefreshView.setVisibility(View.VISIBLE);

                // Empty text only shows a toast. The keyword, page and list stay as they were, and
                // nothing is requested or saved.
                if (!mEt_searchContent.getText().toString().equals("")) {
                    mStr_searchContent = mEt_searchContent.getText().toString();
                    // A new keyword is a fresh load from its first page, as a type change is.
                    page = 1;
                    isFirstLoadData = true;
                    isLoadingMore = true;
                    mPaperList.clear();
                    // The text passed here equals mStr_searchContent, which was saved just above.
                    getPresenter().getContent(page, mEt_searchContent.getText().toString(), type,false);

                    // Each submitted keyword is stored as a type 0 history entry, so it appears as
                    // a tag the next time the panel opens.
                    HistoryContent mContent = new HistoryContent();
                    mContent.setContent(mStr_searchContent);
                    mContent.setType(0);
                    dao.saveHistoryContent(mContent);
                    isHistoryShow = false;
                } else {
                    Toast.makeText(MainActivity.getMainActivity(), "请输入搜索内容", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     *试卷列表
     * @param examinationBeen
     */
    @Override
    public void setContent(List<ExaminationBean> examinationBeen) {
        // A null result changes nothing but the counter's visibility: the list, the empty view and
        // isLoadingMore are left untouched.
        mTv_totalCount.setVisibility(View.GONE);
        if (examinationBeen != null) {
            // Only a first page decides between the empty view and the list. For example, page 1
            // with 0 items shows ll_none_content and hides recyclerLayout. An empty later page
            // keeps the rows already shown.
            if(page == 1){
                ll_none_content.setVisibility(examinationBeen != null && examinationBeen.size() > 0 ? View.GONE : View.VISIBLE);
                recyclerLayout.setVisibility(examinationBeen != null && examinationBeen.size() > 0 ? View.VISIBLE : View.GONE);
            }
            if(isFirstLoadData){
                mPaperList.clear();
                mPaperList.addAll(examinationBeen);
                // The total shown by the scroll counter is read from DataCaChe, which is why it is
                // refreshed only on first loads.
                mTotalCount = DataCaChe.getTotalCnt();
            }else {
                if(!isFirstLoadData){
                    mPaperList.addAll(examinationBeen);
                }
            }

            // A page with fewer than 10 items is treated as the last one. onLoadMore then stops
            // requesting until a type change or a refresh sets isLoadingMore again.
            if(examinationBeen.size() < 10){
                isLoadingMore = false;
            }
            setAdapter();//展示出来
        }
    }

    /**
     * 显示结果
     */
    private void setAdapter() {
        // The adapter is created on the first result and then only refreshed with setDatas, so its
        // reference to mPaperList never changes.
        if (mAdapter_papers == null) {
            mAdapter_papers = new SearchPaperAdapter(MainActivity.getMainActivity(),mPaperList);
            mRecyclerView.setAdapter(mAdapter_papers);
        } else {
            mAdapter_papers.setDatas(mPaperList);
        }
    }

    /**
     *点击了热门，测试，模拟，真题，重点考
     * @param name
     * @param flag
     */
    @Override
    public void setChecked(String name,int flag){
        // Resets the page and re-enables load-more for the new type. The radio listener has
        // already set isFirstLoadData to true, so the result replaces the list. The keyword is
        // taken from the box as it is now, even if empty. A flag outside 0 to 4 updates the label
        // and page but sends no request.
        tv_type.setText(name);
        page = 1;
        isLoadingMore = true;
        switch (flag){
            case 0:
                type = 3;//热门
                mStr_searchContent = mEt_searchContent.getText().toString();
                getPresenter().getContent(page, mStr_searchContent, 3,false);
                break;
            case 1:
                type = 4;//测试
                mStr_searchContent = mEt_searchContent.getText().toString();
                getPresenter().getContent(page, mStr_searchContent, 4,false);
                break;
            case 2:
                type = 5;//模拟
                mStr_searchContent = mEt_searchContent.getText().toString();
                getPresenter().getContent(page, mStr_searchContent, 5,false);
                break;
            case 3:
                type = 6;//真题
                mStr_searchContent = mEt_searchContent.getText().toString();
                getPresenter().getContent(page, mStr_searchContent, 6,false);
                break;
            case 4:
                type = 8;//重点考
                mStr_searchContent = mEt_searchContent.getText().toString();
                getPresenter().getContent(page, mStr_searchContent, 8,false);
                break;
        }
    }

    /**
     *此方法用于搜索历史记录
     */
    @Override
    public void setKeyContent(String key){
        // Fills the box with the tapped keyword and puts the cursor at its end, then shows the
        // results view. No request is sent here; the user still has to press the search button.
        mEt_searchContent.setText(key);
        mEt_searchContent.setSelection(key.length());
        //显示出来搜索结果
        ll_search_paper.setVisibility(View.GONE);
        mXRefreshView.setVisibility(View.VISIBLE);

        isHistoryShow = false;
    }

    @Override
    public void showWaitDialog() {

    }

    @Override
    public void dismissWaitDialog() {

    }

    @Override
    public void stopRefresh() {
        // Chooses the indicator to stop from the same flag that told setContent whether to replace
        // or append.
        if (isFirstLoadData) {
            mXRefreshView.stopRefresh();
        } else {
            mXRefreshView.stopLoadMore();
        }
    }

    @Override
    public UserSearchPaperPresenter createPresenter() {
        return new UserSearchPaperPresenter(getContext());
    }
    /***
     * 返回处理：历史记录显示时先关闭，否则返回上一界面
     */
    @Override
    public void onCodeBack() {
        // The results view is GONE only while onTouch has the history panel open, so back first
        // closes the panel. Otherwise it restores pan mode, starts the fragment saved in TAG and
        // removes this one.
        if (mXRefreshView.getVisibility() == View.GONE) {//如果历史记录窗口在显示，关闭它
            ll_search_paper.setVisibility(View.GONE);
            mXRefreshView.setVisibility(View.VISIBLE);
            isHistoryShow = false;
        } else {
            getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            FragmentFactory.startFragment(getMainActivity(), TAG);
            FragmentFactory.removeFragment(SearchPaperFragment.class);
        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN toggles the panel. Opening it clears the box and reloads the tags from
        // the DAO. Returning false leaves the touch unconsumed, so the EditText still takes focus
        // and shows the keyboard.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (isHistoryShow) {
                    ll_search_paper.setVisibility(View.GONE);
                    mXRefreshView.setVisibility(View.VISIBLE);
                    isHistoryShow = false;
                } else {
                    mEt_searchContent.setText("");
                    ll_search_paper.setVisibility(View.VISIBLE);
                    ll_none_content.setVisibility(View.GONE);
                    mXRefreshView.setVisibility(View.GONE);
                    isHistoryShow = true;
                    List<HistoryContent> contents = dao.getHistoryContents(0);
                    addHistoryContentView(MainActivity.getMainActivity(),contents,ll_tag);
                }
                break;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        // Same resets as a new search, but it keeps the current keyword and type and does not
        // clear mPaperList first; the result replaces it because isFirstLoadData is true.
        page = 1;
        isFirstLoadData = true;
        isLoadingMore = true;
        getPresenter().getContent(page, mStr_searchContent, type,false);
    }

    @Override
    public void onRefresh(boolean isPullDown) {

    }

    @Override
    public void onLoadMore(boolean isSilence) {
        // Requests the next page only while isLoadingMore holds. For example, if page 2 returned 7
        // items, setContent cleared the flag, so the next pull shows a toast and stops the footer
        // without a request.
        if(isLoadingMore){
            page++;
            isFirstLoadData = false;
            getPresenter().getContent(page, mStr_searchContent, type,false);
        }else {
            ToastUtil.showShort(UIUtils.getmContext(),"暂无更多内容");
            mXRefreshView.stopLoadMore();
        }

    }

    @Override
    public void onRelease(float direction) {

    }

    @Override
    public void onHeaderMove(double headerMovePercent, int offsetY) {

    }

    @Override
    public void onStop() {
        super.onStop();
        // On leaving, the window goes back to resizing and the keyboard is kept hidden.
        MainActivity.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }
    //选择试卷类型------------------------------------------------------------------------------------------------------------------------------------------------------------------

    private View menuView;

    public void show(View v, final ImageView iv_opean) {
        // The arrow points up while the popup is open; the dismiss listener below points it down
        // again.
        iv_opean.setImageResource(R.mipmap.up1);

        WindowManager manager = (WindowManager) MainActivity.getMainActivity().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = manager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(outMetrics);

        // The popup and its content are rebuilt on every call, so InitView must re-read selectedId
        // to show the current choice.
        menuView = MainActivity.getMainActivity().getLayoutInflater().inflate(R.layout.pop_search_paper, null);

        mPopupWindow = new BasePopupWindow(getContext(),ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setContentView(menuView);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                iv_opean.setImageResource(R.mipmap.down2);
            }

        });
        // Must run after menuView is inflated, because it looks up the radio buttons inside it.
        InitView();

        mPopupWindow.showAsDropDown(v);
    }

    //初始化弹窗当中的资源文件
    private void InitView(){

        rg_search = (RadioGroup) menuView.findViewById(R.id.rg_search);
        final RadioButton rb_hot_papers = (RadioButton) menuView.findViewById(R.id.hot_papers);
        final RadioButton rb_unit_test_papers = (RadioButton) menuView.findViewById(R.id.unit_test_papers);
        final RadioButton rb_simulate_papers = (RadioButton) menuView.findViewById(R.id.simulate_papers);
        final RadioButton rb_past_papers = (RadioButton) menuView.findViewById(R.id.past_papers);
        final RadioButton rb_important_exam_papers = (RadioButton) menuView.findViewById(R.id.important_exam_papers);

        // The fifth button's label follows the stored grade P, J or S. Any other value, including
        // the empty default, keeps the layout's own text.
        switch (SPTool.getString("grade", "")) {
            case "P":
                rb_important_exam_papers.setText("小升初");
                break;
            case "J":
                rb_important_exam_papers.setText("中考");
                break;
            case "S":
                rb_important_exam_papers.setText("高考");
                break;
            default:
                break;
        }

        // Pre-checks the current choice before the listener is attached below, so restoring the
        // check does not fire a reload.
        switch (selectedId){
            case 0:
                rb_hot_papers.setChecked(true);
                break;
            case 1:
                rb_unit_test_papers.setChecked(true);
                break;
            case 2:
                rb_simulate_papers.setChecked(true);
                break;
            case 3:
                rb_past_papers.setChecked(true);
                break;
            case 4:
                rb_important_exam_papers.setChecked(true);
                break;

        }

        rg_search.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Set before setChecked sends its request, so the new type's first page replaces
                // the old rows.
                isFirstLoadData = true;
                switch(checkedId) {
                    case R.id.hot_papers:
                        selectedId = 0;
                        setChecked("热门",0);
                        mPopupWindow.dismiss();

                        break;
                    case R.id.unit_test_papers:
                        selectedId = 1;
                        setChecked("测试",1);
                        mPopupWindow.dismiss();
                        break;
                    case R.id.simulate_papers:
                        selectedId = 2;
                        setChecked("模拟",2);
                        mPopupWindow.dismiss();
                        break;
                    case R.id.past_papers:
                        selectedId = 3;
                        setChecked("真题",3);
                        mPopupWindow.dismiss();
                        break;
                    case R.id.important_exam_papers:
                        selectedId = 4;
                        // Stays empty when grade is not P, J or S, so the type label is then
                        // cleared.
                        String examPapers = "";
                        switch (SPTool.getString("grade", "")) {
                            case "P":
                                examPapers = "小升初";
                                break;
                            case "J":
                                examPapers =  "中考";
                                break;
                            case "S":
                                examPapers =  "高考";
                                break;
                        }
                        setChecked(examPapers,4);
                        mPopupWindow.dismiss();
                        break;
                }
            }
        });

    }
    /***
     * 历史窗口的标签动态产生
     * @param context
     * @param contents
     */
    public void addHistoryContentView(Context context,List<HistoryContent> contents, TagLayout ll_tag) {
        // Old tags are removed first, so a null or empty list leaves the panel blank. Each tag is
        // inflated against ll_tag for its layout params but added only by addView. Tapping a tag
        // passes its text to setKeyContent.
        ll_tag.removeAllViews();
        if (contents != null && contents.size() > 0) {
            for (int i = 0; i < contents.size(); i++) {

                final TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.text_gray_black, ll_tag, false);

                textView.setText(contents.get(i).getContent());
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setKeyContent(textView.getText().toString());
                        Log.e("TAG",textView.getText().toString());
                    }
                });
                ll_tag.addView(textView);
            }
        }

    }
    //试卷类型---------------------------------------------------------------------------------------------------------

    @Override
    public void clear() {
        // Detaches listeners and the adapter and drops the fragment's references before the base
        // class clears its own state.
        if(mRecyclerView != null){
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView.clearOnScrollListeners();
            mRecyclerView = null;
        }
        if(rg_search != null){
            rg_search.setOnCheckedChangeListener(null);
        }
        if(mAdapter_papers != null){
            mAdapter_papers.clear();
            mAdapter_papers = null;
        }
        mXRefreshView.setXRefreshViewListener(null);
        dao =null;
        if(mPaperList != null){
            mPaperList.clear();
            mPaperList = null;
        }
        mPopupWindow = null;
        super.clear();
    }
}
