/*
 * Builds a question search screen with a keyword box, toggles for question type and difficulty, a
 * drill-down of knowledge point tags, and a panel of past searches. initForSelectTagGroup fetches
 * the knowledge tree over HTTP, stores it in DataCaChe, and fills the candidate tag group with the
 * children of the top-level entry whose id is 103. Clicking a candidate tag appends its name to
 * the selected path and replaces the candidates with its children, while clicking a path tag cuts
 * the path back to that tag. Confirm writes the path depth and last tag id into DataCaChe, then
 * passes the keyword, the type and level lists and the first-level type in a Bundle to
 * SearchQuestionListFragment. Touching the search box switches between the filter layout and the
 * history layout, which reads and writes HistoryContentDAO entries of type 0.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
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
import android.widget.ScrollView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.HistoryContent;
import garrirex.etcom.com.garrirex.bean.KnowLedgeCourse;
import garrirex.etcom.com.garrirex.bean.KnowledgeBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.popupwindow.BasePopupWindow;
import garrirex.etcom.com.garrirex.common.widget.TagGroup;
import garrirex.etcom.com.garrirex.module.DAO.HistoryContentDAO;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserSearchQuestionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchQuestionFragment extends BaseFragment implements View.OnClickListener, OnCodeBack, View.OnTouchListener,IUserSearchQuestionView
{
    /**
     * 显示搜索记录历史的布局
     */
    private LinearLayout mLayout_history;
    /**
     * 显示搜索界面的布局
     */
    private ScrollView mSV_searchLayout;

    /**
     * 显示搜索记录标签
     */
    private TagGroup mTagGroup_history;
    private EditText mEdit_searchContent;
    /**
     * Codes of the question types that are switched on, in the order they were turned on.
     * toNewFragment casts this to ArrayList for the Bundle, so it must stay an ArrayList instance.
     */
    private List<String> mList_questionType = new ArrayList<>();
    /**
     * Codes of the difficulty levels that are switched on. It follows the same rules as
     * mList_questionType and is passed as an ArrayList under the key question_level.
     */
    private List<String> mList_questionLevel = new ArrayList<>();
    private TextView mTv_choice_one, mTv_fill, mTv_judge, mTv_explain, mTv_choice_mutiple;
    private TextView mTv_verySimple, mTv_simple, mTv_medium, mTv_hard, mTv_veryHard;
    private TextView mView_confirm;
    private LinearLayout mLayout_questionType, mLayout_questionLevel;
    private TagGroup mTagGroup_forSelect;
    private TagGroup mTagGroup_selected;
    private ImageView mView_close;
    private LinearLayout mLayout_firstType;
    private TextView mTv_firstType, mTv_save_searchConent;
    private ImageView mIv_firstTagType, mView_history;
    /**
     * 数据库
     */
    private HistoryContentDAO mHistoryContentDAO;
    /**
     * 是否显示搜索记录
     */
    private boolean mIsShowHistoryLayout = false;
    /**
     * 搜索内容
     */
    private String mStr_searchContent;
    /**
     * A new popup is built each time showDialog_changeFirstType runs. menuView holds its inflated
     * content, and initRadioButton_firstType reads its radio buttons from there.
     */
    private BasePopupWindow mPopupWindow;
    private View menuView;
    /**
     * 知识库所有分类
     */
    private List<KnowledgeBean> knowledgeBeanList;
    /**
     * 知识库基础知识中二级分类
     */
    private List<KnowledgeBean> mKnowledgeBeanListLevel2;
    /**
     * 知识库第一级分类（默认基础知识=3）
     * 作文  1,
     * 阅读  2,
     * 基础知识  3,
     */
    private int mFirstTagType = 3;
    /**
     * First-level type codes used as switch cases in updateDisplay_firstType and
     * initRadioButton_firstType. The name constants beside them are shown in mTv_firstType, and
     * updateDisplay_firstType compares them to decide whether the type and level filters are
     * visible.
     */
    public final int FIRST_TAG_TYPE_BASE = 3;
    public final int FIRST_TAG_TYPE_ARTCLE =1;
    public final int FIRST_TAG_TYPE_READ = 2;
    public final String FIRST_TAG_NAME_BASE = "基础知识";
    public final String FIRST_TAG_NAME_ARTCLE = "作文";
    public final String FIRST_TAG_NAME_READ = "阅读";

    ///////////////////////////////////////////////////////////////////////////
    // 试题类型
    ///////////////////////////////////////////////////////////////////////////
    public final String TYPE_CHOICE_ONE = "2";
    /**
     * Type codes are strings because they go into mList_questionType and are sent as a string
     * list. Each code belongs to exactly one toggle in onClick.
     */
    public final String TYPE_FILL = "1";
    public final String TYPE_JUDGE = "7";
    public final String TYPE_EXPLAIN = "4";
    public final String TYPE_CHOICE_MULTIPLE = "3";

    ///////////////////////////////////////////////////////////////////////////
    // 试题难度
    ///////////////////////////////////////////////////////////////////////////
    public final String LEVEL_VERY_SIMPLE = "20";
    /**
     * Difficulty codes are added to mList_questionLevel by the five level toggles in onClick, with
     * one code for each toggle.
     */
    public final String LEVEL_SIMPLE = "40";
    public final String LEVEL_MEDIUM = "50";
    public final String LEVEL_HARD = "60";
    public final String LEVEL_VERY_HARD = "80";
    /**
     * 保存被选中的知识点标签 的数据
     */
    public List<String> mList_str_SelectedTagData = new ArrayList<>();
    /***
     * 保存每个选中的知识点标签的子知识点集合
     * key:知识点标签名称
     * value:子知识点的集合
     */
    public Map mTag_TagList = new HashMap();
    /**
     * 保存选中的最后一个知识点标签的id
     */
    public int[] mId_lastSelectedTag = new int[1];

    /**
     * Filled by getTagSelectedData with the keys strId and level, then handed to DataCaChe. strId
     * holds the mId_lastSelectedTag array itself, not a copy of its value.
     */
    private Map<String, Object> mMap_seletedTagData = new HashMap<>();

    @Override
    protected void initTitle() {
        // Hides the main activity's radio group, records this class as its tag and registers this
        // fragment as its OnCodeBack target, so onCodeBack below handles back.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(),View.GONE);
    }

    @Override
    protected void initView() {
        // Inflates activity_search_question and looks up every view this class later reads. It
        // also copies TAG from the activity and opens the history DAO.
        rootView = UIUtils.inflate(R.layout.activity_search_question);
        TAG = getMainActivity().getTAG();
        mView_confirm = (TextView) rootView.findViewById(R.id.tv_confirm);
        mLayout_questionType = (LinearLayout) rootView.findViewById(R.id.ll_type);
        mLayout_questionLevel = (LinearLayout) rootView.findViewById(R.id.ll_question_level);
        mTagGroup_forSelect = (TagGroup) rootView.findViewById(R.id.tag_group_for_select);
        mTagGroup_selected = (TagGroup) rootView.findViewById(R.id.tag_group_selected);
        mView_close = (ImageView) rootView.findViewById(R.id.search_left_img);
        mLayout_firstType = (LinearLayout) rootView.findViewById(R.id.search_ll_choose);
        mTv_firstType = (TextView) rootView.findViewById(R.id.et_topic);
        mIv_firstTagType = (ImageView) rootView.findViewById(R.id.iv_opean);
        mEdit_searchContent = (EditText) rootView.findViewById(R.id.et_input);
        mTv_save_searchConent = (TextView) rootView.findViewById(R.id.right_tv);
        mTv_choice_one = (TextView) rootView.findViewById(R.id.tv_choice_one);
        mTv_fill = (TextView) rootView.findViewById(R.id.tv_fill);
        mTv_judge = (TextView) rootView.findViewById(R.id.tv_judge);
        mTv_explain = (TextView) rootView.findViewById(R.id.tv_explain);
        mTv_choice_mutiple = (TextView) rootView.findViewById(R.id.tv_choice_multiple);
        mTv_verySimple = (TextView) rootView.findViewById(R.id.tv_very_simple);
        mTv_simple = (TextView) rootView.findViewById(R.id.tv_simple);
        mTv_medium = (TextView) rootView.findViewById(R.id.tv_medium);
        mTv_veryHard = (TextView) rootView.findViewById(R.id.tv_very_hard);// 非常难
        mTv_hard = (TextView) rootView.findViewById(R.id.tv_hard); // 难
        mView_history = (ImageView) rootView.findViewById(R.id.iv_delete); // 历史记录显示
        mSV_searchLayout = (ScrollView) rootView.findViewById(R.id.sv_search_question); //搜索布局
        mLayout_history= (LinearLayout)rootView.findViewById(R.id.ll_search_question);//历史记录布局
        mTagGroup_history = (TagGroup) rootView.findViewById(R.id.tag_group_history);
        // The DAO is built on MainActivity's context, and every call here uses history type 0.
        mHistoryContentDAO = new HistoryContentDAO(MainActivity.getMainActivity());
    }

    @Override
    protected void initListener()
    {
        // Each toggle, the close and confirm views, the first-level chooser and the history
        // controls route through the single onClick switch.
        mTv_choice_one.setOnClickListener(this);
        mTv_fill.setOnClickListener(this);
        mTv_judge.setOnClickListener(this);
        mTv_explain.setOnClickListener(this);
        mTv_choice_mutiple.setOnClickListener(this);
        mTv_verySimple.setOnClickListener(this);
        mTv_simple.setOnClickListener(this);
        mTv_medium.setOnClickListener(this);
        mTv_veryHard.setOnClickListener(this);
        mTv_hard.setOnClickListener(this);
        mView_close.setOnClickListener(this);
        mView_confirm.setOnClickListener(this);
        mLayout_firstType.setOnClickListener(this);
        mIv_firstTagType.setOnClickListener(this);
        // The search box uses a touch listener instead of a click listener, so the history panel
        // toggles on ACTION_DOWN in onTouch.
        mEdit_searchContent.setOnTouchListener(this);
        mTv_save_searchConent.setOnClickListener(this);
        mView_history.setOnClickListener(this); //清空所有的搜索记录
    }
    /**
     * 初始化数据
     */
    @Override
    protected void initData()
    {
        // The only data loading step is the knowledge tag request. History is read only when the
        // history panel opens.
        initForSelectTagGroup();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Sets the shared activity window to pan rather than resize while the keyboard is up on
        // this screen. onStop puts back resize with the keyboard hidden.
        MainActivity.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    /**
     * 获取知识点
     */
    private void initForSelectTagGroup()
    {
        // 默认显示基础知识的知识点
        mTv_firstType.setText(FIRST_TAG_NAME_BASE);
        // Request parameters come from SPTool: the login ticket defaults to an empty string and
        // the version defaults to 0.
        Map map = new HashMap();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("version", SPTool.getInt("version", 0));
        HttpMethods.getInstance().getKnowledge(new ProgressSubscriber<>(new SubscriberOnNextListener<KnowLedgeCourse>() {
            @Override
            public void onNext(KnowLedgeCourse knowLedgeCourse)
            {
                if (knowLedgeCourse != null)
                {
                    // The full top-level list is kept in the field and in DataCaChe, so
                    // getForSelectedTagGroupData can switch first-level types later without a new
                    // request.
                    knowledgeBeanList = knowLedgeCourse.getContent();
                    DataCaChe.setKnowledgeBean(knowledgeBeanList);
                    for (int i = 0; i < knowledgeBeanList.size(); i++)
                    {
                        // Id 103 is the same id updateDisplay_firstType uses for
                        // FIRST_TAG_TYPE_BASE, so the default candidates match the 基础知识 label set
                        // above.
                        if (knowledgeBeanList.get(i).getId() == 103)
                        {
                            mKnowledgeBeanListLevel2 = knowledgeBeanList.get(i).getDatas();
                            addTag_forSelectTagGroup(MainActivity.getMainActivity(),mKnowledgeBeanListLevel2, mTagGroup_forSelect);
                        }
                    }
                }
            }

            // The error handler is empty, so knowledgeBeanList stays null and the candidate group
            // stays empty. getForSelectedTagGroupData then falls back to whatever DataCaChe holds.
            @Override
            public void onError(Throwable e) {

            }
        }, getMainActivity()), map);
    }


    @Override
    public void onClick(View v)
    {
        // Dispatches every click registered in initListener by view id. The ten type and level
        // toggles share clickQuestionOption and differ only in their view, list and code.
        switch (v.getId())
        {
            case R.id.iv_delete: // 删除（清空所有）历史记录
                deleteAllHistory();
                break;
            case R.id.tv_choice_one:
                clickQuestionOption(mTv_choice_one, mList_questionType, TYPE_CHOICE_ONE);
                break;
            case R.id.tv_fill:
                clickQuestionOption(mTv_fill, mList_questionType, TYPE_FILL);
                break;
            case R.id.tv_judge:
                clickQuestionOption(mTv_judge, mList_questionType, TYPE_JUDGE);
                break;
            case R.id.tv_explain:
                clickQuestionOption(mTv_explain, mList_questionType, TYPE_EXPLAIN);
                break;
            case R.id.tv_choice_multiple:
                clickQuestionOption(mTv_choice_mutiple, mList_questionType, TYPE_CHOICE_MULTIPLE);
                break;
            case R.id.tv_very_simple:
                clickQuestionOption(mTv_verySimple, mList_questionLevel, LEVEL_VERY_SIMPLE);
                break;
            case R.id.tv_simple:
                clickQuestionOption(mTv_simple, mList_questionLevel, LEVEL_SIMPLE);
                break;
            case R.id.tv_medium:
                clickQuestionOption(mTv_medium, mList_questionLevel, LEVEL_MEDIUM);
                break;
            case R.id.tv_hard:
                clickQuestionOption(mTv_hard, mList_questionLevel, LEVEL_HARD);
                break;
            case R.id.tv_very_hard:
                clickQuestionOption(mTv_veryHard, mList_questionLevel, LEVEL_VERY_HARD);
                break;
            case R.id.tv_confirm: //确定
                // The tag data must reach DataCaChe before navigation, and the keyword is read at
                // this moment, so text typed after the last save is still sent.
                getTagSelectedData();
                mStr_searchContent = mEdit_searchContent.getText().toString();
                toNewFragment();
                break;
            case R.id.search_left_img:
                onCodeBack();
                break;
            case R.id.search_ll_choose: // 选择一级分类（基础知识、阅读、作文）
                // The keyword is captured before the popup opens, so a first-level switch does not
                // lose typed text.
                mStr_searchContent = mEdit_searchContent.getText().toString();
                showDialog_changeFirstType(v);
                break;
            case R.id.right_tv: // 保存搜索词条
                confirmSearchContent();
                break;
            default:
                break;
        }
    }

    /**
     * 删除所有的搜索历史记录
     */
    private void deleteAllHistory()
    {
        // Deletes every entry of type 0, then reads type 0 again, so the history group shows
        // whatever the DAO still returns instead of being emptied blindly.
        mHistoryContentDAO.delHistoryContent(0);
        List<HistoryContent> contents = mHistoryContentDAO.getHistoryContents(0);
        addHistoryContentView(MainActivity.getMainActivity(), contents, mTagGroup_history);
    }

    /**
     * 确认搜索词条
     */
    private void confirmSearchContent()
    {
        // The text of mTv_save_searchConent is the state of a two-way button. It reads 确认 while
        // the history panel is open, set in onTouch, and 清除 otherwise, where a tap wipes all
        // search conditions.
        if (TextUtils.equals("清除", mTv_save_searchConent.getText().toString())) //如果搜索框边的文字是清除,则需要清除所有的数据
        {
            clearAllSearchConditionData();
        } else {
            // An empty box leaves mStr_searchContent at its previous value, so that earlier value
            // is what gets saved to history.
            if (!mEdit_searchContent.getText().toString().equals(""))
            {
                mStr_searchContent = mEdit_searchContent.getText().toString();
            }
            saveHistorySearchContent();
            // After saving, the filter layout is shown again and the flag is reset, so the next
            // touch on the search box reopens history.
            mLayout_history.setVisibility(View.GONE);
            mSV_searchLayout.setVisibility(View.VISIBLE);
            mIsShowHistoryLayout = false;
        }
        //确认后将按钮文字改为清除
        if (TextUtils.equals("确认", mTv_save_searchConent.getText().toString()))
        {
            mTv_save_searchConent.setText("清除");
        }
    }

    /**
     * 选择题型和难度的监听
     *
     * @param view
     * @param list
     * @param type
     */
    private void clickQuestionOption(View view, List<String> list, String type)
    {
        // The view's selected state decides whether this is an add or a remove. A code is only
        // added when its view turns selected, so the list holds at most one copy of each. For
        // example, tapping tv_fill then tv_judge gives ["1","7"], and tapping tv_fill again leaves
        // ["7"].
        if (view.isSelected())
        {
            view.setSelected(false);
            for (int i = 0; i < list.size(); i++)
            {
                if (list.get(i).equals(type)) list.remove(i);
            }
        } else {
            view.setSelected(true);
            list.add(type);
        }
    }

    /**
     * 跳转到搜索题目的列表页面
     */
    private void toNewFragment()
    {
        // The list screen reads these keys: search_content, question_type, question_level and
        // first_tag_type. The tag path is not in the Bundle and travels through DataCaChe instead.
        Bundle bundle = new Bundle();
        bundle.putString("search_content", mStr_searchContent);
        bundle.putStringArrayList("question_type", (ArrayList<String>) mList_questionType);
        bundle.putStringArrayList("question_level", (ArrayList<String>) mList_questionLevel);
        bundle.putInt("first_tag_type", mFirstTagType);
        // The fragment is fetched from FragmentFactory and gets its arguments before it is
        // started.
        BaseFragment fragment = FragmentFactory.getFragment(SearchQuestionListFragment.class);
        fragment.setArguments(bundle);
        FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
    }

    /***
     * 清除所有查询条件的数据
     *      包括搜索框中的内容
     *          知识点标签清空之前选中的类别，重新选择
     */
    private void clearAllSearchConditionData()
    {
        // Resets the keyword and the selected path, and shows the second-level candidates of the
        // current first-level type again. mTag_TagList and mId_lastSelectedTag are left as they
        // are.
        mEdit_searchContent.setText("");
        mTagGroup_selected.removeAllViews();
        addTag_forSelectTagGroup(MainActivity.getMainActivity(),mKnowledgeBeanListLevel2, mTagGroup_forSelect);
        mList_str_SelectedTagData.clear();
    }

    /**
     * 保存搜索内容
     * 将历史纪录保存到数据库
     */
    private void saveHistorySearchContent()
    {
        HistoryContent historyContent = new HistoryContent();
        historyContent.setContent(mStr_searchContent);
        // Type 0 is the type that deleteAllHistory and onTouch read, so a saved entry appears in
        // the history panel.
        historyContent.setType(0);
        mHistoryContentDAO.saveHistoryContent(historyContent);
    }

    /***
     * 保存选中了的标签数据（层级与对象）
     * Map<strId,<String,Object>>
     * 根据不同的level,id返回对应的数据
     */
    private void getTagSelectedData()
    {
        // The same map instance is reused on every confirm. strId is the whole one-element array,
        // so its current content is whatever tag was clicked last.
        mMap_seletedTagData.put("strId", mId_lastSelectedTag);

        // The level letter comes from how many tags are in the selected path: 0 gives "", 1 gives
        // C, 2 gives S and 3 gives T. For example, a path of two tags stores level S together with
        // the id of the last clicked tag.
        switch (mTagGroup_selected.getChildCount())
        {
            case 0:
                mMap_seletedTagData.put("level", "");
                break;
            case 1:
                mMap_seletedTagData.put("level", "C");
                break;
            case 2:
                mMap_seletedTagData.put("level", "S");
                break;
            case 3:
                mMap_seletedTagData.put("level", "T");
                break;
        }
        DataCaChe.setSearchQuestionTagSelectedData(mMap_seletedTagData);
    }

    @Override
    public void onCodeBack() {

        // Back works in two steps. While the history panel hides the filters, back only returns to
        // the filters and turns the button to 清除. Otherwise it opens ExploreMainFragment, removes
        // this fragment from the factory and empties the selected tag path.
        if (mSV_searchLayout.getVisibility() == View.GONE)
        {
            if (mLayout_history != null)
            {
                mLayout_history.setVisibility(View.GONE);
            }
            mSV_searchLayout.setVisibility(View.VISIBLE);
            mIsShowHistoryLayout = false;
            if (TextUtils.equals("确认", mTv_save_searchConent.getText().toString()))
            {
                mTv_save_searchConent.setText("清除");
            }
        } else {
            FragmentFactory.startFragment(getMainActivity(), ExploreMainFragment.class);
            FragmentFactory.removeFragment(SearchQuestionFragment.class);
            if(mList_str_SelectedTagData != null)
            {
                mList_str_SelectedTagData.clear();
            }
            if(mTag_TagList != null)
            {
                mTag_TagList.clear();
            }
            if(mTagGroup_selected != null)
            {
                mTagGroup_selected.removeAllViews();
            }
        }
    }

    /**
     * 切换第一级分类标签
     * （基础知识、阅读、作文）
     *
     * @param type
     */
    public void updateDisplay_firstType(String type)
    {
        // Both inputs matter here. The name passed in decides the label and whether the filters
        // are visible, while mFirstTagType, which the caller must set first, picks the tree id: 1
        // maps to 101, 2 to 102 and 3 to 103. 作文 and 阅读 hide the type and level filters, and only
        // 基础知识 shows them.
        mTv_firstType.setText(type);
        if (type.equals(FIRST_TAG_NAME_ARTCLE) || type.equals(FIRST_TAG_NAME_READ))
        {
            mLayout_questionType.setVisibility(View.GONE);
            mLayout_questionLevel.setVisibility(View.GONE);
        } else if (type.equals(FIRST_TAG_NAME_BASE)) {
            mLayout_questionType.setVisibility(View.VISIBLE);
            mLayout_questionLevel.setVisibility(View.VISIBLE);
        }
        switch (mFirstTagType) {
            case FIRST_TAG_TYPE_ARTCLE:
                getForSelectedTagGroupData(101);
                break;
            case FIRST_TAG_TYPE_READ:
                getForSelectedTagGroupData(102);
                break;
            case FIRST_TAG_TYPE_BASE:
                getForSelectedTagGroupData(103);
                break;
        }

    }

    /**
     * 为待选择的标签布局填充数据
     *
     * @param firstTypeTagName 标签id
     */
    private void getForSelectedTagGroupData(int firstTypeTagName)
    {
        // Falls back to the cached tree when this instance has no list, for example after a failed
        // request.
        if(knowledgeBeanList == null)
        {
            knowledgeBeanList = DataCaChe.getKnowledgeBean();
        }

        if (knowledgeBeanList != null)
        {
            for (KnowledgeBean kb : knowledgeBeanList)
            {
                // Stops at the first matching top-level id. If nothing matches, or the cache is
                // empty too, mKnowledgeBeanListLevel2 and the candidate group keep their old
                // contents.
                if (kb.getId() == firstTypeTagName)
                {
                    mKnowledgeBeanListLevel2 = kb.getDatas();
                    addTag_forSelectTagGroup(MainActivity.getMainActivity(),mKnowledgeBeanListLevel2, mTagGroup_forSelect);
                    break;
                }
            }
        }
    }

    /**
     * IUserSearchQuestionView callbacks with empty bodies. Of this group of callbacks, only
     * setKeyContent below does any work.
     */
    @Override
    public void setContent(Object o)
    {

    }

    @Override
    public void setChecked(String parp, int checked)
    {

    }

    @Override
    public void setCheckData(List<KnowledgeBean> list)
    {

    }

    @Override
    public void setShowTagData(String content)
    {

    }

    @Override
    public void setLastShowTagData(String content)
    {

    }

    @Override
    public void setTagClick(List<KnowledgeBean> list)
    {

    }

    /**
     * 点击历史记录中的词条以后，在搜索框中显示对应词条的内容
     *
     * @param key
     */
    @Override
    public void setKeyContent(String key)
    {
        // Fills the box with the chosen history entry, puts the cursor at its end and returns to
        // the filter layout. This leaves the button in its 清除 state, the same as onTouch does when
        // it closes the panel.
        mTv_save_searchConent.setText("清除");
        mEdit_searchContent.setText(key);
        mEdit_searchContent.setSelection(key.length());
        mLayout_history.setVisibility(View.GONE);
        mSV_searchLayout.setVisibility(View.VISIBLE);
        mIsShowHistoryLayout = false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event)
    {
        // Each ACTION_DOWN on the search box flips between the two layouts. Opening history also
        // empties the box and reloads the type 0 entries from the DAO. Returning false leaves the
        // touch unconsumed, so the EditText still handles it as usual.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                if (mIsShowHistoryLayout == true)
                {
                    mTv_save_searchConent.setText("清除");
                    mLayout_history.setVisibility(View.GONE);
                    mSV_searchLayout.setVisibility(View.VISIBLE);
                    mIsShowHistoryLayout = false;
                } else {
                    mTv_save_searchConent.setText("确认");
                    mEdit_searchContent.setText("");
                    mLayout_history.setVisibility(View.VISIBLE);
                    mSV_searchLayout.setVisibility(View.GONE);
                    mIsShowHistoryLayout = true;
                    List<HistoryContent> contents = mHistoryContentDAO.getHistoryContents(0);
                    addHistoryContentView(MainActivity.getMainActivity(), contents, mTagGroup_history);
                }
                break;
        }
        return false;
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Puts the shared activity window back to resize mode with the keyboard hidden, undoing
        // the pan mode set in onResume.
        MainActivity.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 检索，改变第一层的分类标签（弹出分类选择窗口）
     *
     * @param v
     */
    public void showDialog_changeFirstType(View v)
    {
        // The arrow points up while the popup is open, and the dismiss listener below turns it
        // back to down2.
        mIv_firstTagType.setImageResource(R.mipmap.up1);
        WindowManager windowManager = (WindowManager) MainActivity.getMainActivity().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);// 获取屏幕尺寸
        menuView = MainActivity.getMainActivity().getLayoutInflater().inflate(R.layout.pop_search_question, null);
        // A full-size popup is created on each call and anchored below the clicked chooser view.
        mPopupWindow = new BasePopupWindow(getContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setContentView(menuView);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss()
            {
                mIv_firstTagType.setImageResource(R.mipmap.down2);
            }
        });
        initRadioButton_firstType();
        mPopupWindow.showAsDropDown(v);
    }

    /**
     * 初始化获取第一层级的分类标签
     * (基础知识、阅读、作文)
     */
    private void initRadioButton_firstType()
    {
        // The current type's button is checked before the change listener is attached, so this
        // preset does not run the listener and does not clear the path.
        final RadioGroup radioGroup_firstType = (RadioGroup) menuView.findViewById(R.id.rg_search);
        final RadioButton radioButton_base = (RadioButton) menuView.findViewById(R.id.rb_base);
        final RadioButton radioButton_article = (RadioButton) menuView.findViewById(R.id.rb_article);
        final RadioButton radioButton_read = (RadioButton) menuView.findViewById(R.id.rb_read);
        //选中当前正处于的第一层级类别
        switch (mFirstTagType)
        {
            case FIRST_TAG_TYPE_ARTCLE: //作文
                radioButton_article.setChecked(true);
                break;
            case FIRST_TAG_TYPE_READ: //阅读
                radioButton_read.setChecked(true);
                break;
            case FIRST_TAG_TYPE_BASE: //基础知识
                radioButton_base.setChecked(true);
                break;
        }

        radioGroup_firstType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId)
            {
                // Any real change of first-level type drops the selected path and the stored
                // sibling lists, because those tags belong to the old tree. RadioGroup does not
                // report a tap on the button that is already checked, so that tap keeps the path.
                mList_str_SelectedTagData.clear();
                mTagGroup_selected.removeAllViews();
                mTag_TagList.clear();
                switch (checkedId)
                {
                    case R.id.rb_base: //基础知识
                        mFirstTagType = FIRST_TAG_TYPE_BASE;
                        // mFirstTagType is set before updateDisplay_firstType runs because that
                        // method picks the tree id from the field.
                        updateDisplay_firstType(FIRST_TAG_NAME_BASE);
                        break;
                    case R.id.rb_article: //作文
                        mFirstTagType = FIRST_TAG_TYPE_ARTCLE;
                        updateDisplay_firstType(FIRST_TAG_NAME_ARTCLE);
                        break;
                    case R.id.rb_read: //阅读
                        mFirstTagType = FIRST_TAG_TYPE_READ;
                        updateDisplay_firstType(FIRST_TAG_NAME_READ);
                        break;
                }
                mPopupWindow.dismiss();
            }
        });
    }

    /**
     * 将知识点标签添加到对应的布局中
     *
     * @param list_data
     *            知识点标签序列
     * @param tagGroup
     *            对应的标签布局
     */
    public void addTag_forSelectTagGroup(Context context,final List<KnowledgeBean> list_data, final TagGroup tagGroup)
    {
        // The group is always cleared first, so a null or empty list leaves it empty. This
        // happens, for example, after clicking a leaf tag with no children. Each tag view stores
        // its index j as its view tag.
        tagGroup.removeAllViews();
        if (list_data != null && list_data.size() > 0)
        {
            for (int j = 0; j < list_data.size(); j++)
            {
                final TextView textView_tag = createTag_textView(context,list_data.get(j).getName(), tagGroup, j);
                final int j_final = j;
                textView_tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {
                        clickTag_forSelect(textView_tag, list_data, j_final);
                    }
                });
                tagGroup.addView(textView_tag);
            }
        }
    }

    /**
     * 待选择的知识点标签的点击处理
     *
     * @param textView_tag
     * @param list_data
     * @param j
     */
    private void clickTag_forSelect(TextView textView_tag, List<KnowledgeBean> list_data, int j)
    {
        Log.e("TAG",textView_tag.getText().toString());

        // The view tag is the index j that createTag_textView stored, so it selects the same bean
        // that j does.
        int tag = (int) textView_tag.getTag();
        mId_lastSelectedTag[0] = list_data.get(tag).getId();
        String text = textView_tag.getText().toString();
        // Pops the last path entry if its name is in the list being clicked, which means it is a
        // sibling of the clicked tag. For example, with path [A] and candidates L shown again (A's
        // siblings), clicking B in L makes the path [B] instead of [A, B].
        for (int i = 0; i < list_data.size(); i++)
        {
            if(!mList_str_SelectedTagData.isEmpty())
            {
                int size = mList_str_SelectedTagData.size();
                String lastName = mList_str_SelectedTagData.get(size - 1);
                if (lastName.equals(list_data.get(i).getName()))
                {
                    mList_str_SelectedTagData.remove(size - 1);
                    break;
                }
            }
        }
        // The clicked tag's children become the new candidates. A tag with no children empties the
        // candidate group.
        addTag_forSelectTagGroup(MainActivity.getMainActivity(),list_data.get(j).getDatas(), mTagGroup_forSelect);
        // 在标签选择板块添加选中的标签
        mList_str_SelectedTagData.add(text);
        addTag_seletedTagGroup(MainActivity.getMainActivity());
        // 存储每个被选中的标签的子分类
        mTag_TagList.put(text, list_data);
    }

    /**
     * 根据内容创建一个标签
     * @param context
     * @param text
     * @param tagGroup
     * @param j
     * @return
     */
    @NonNull
    private TextView createTag_textView(Context context,String text, TagGroup tagGroup, int j)
    {
        // Inflating with the group as parent but not attaching gives the view TagGroup's layout
        // params, and callers add it to the group themselves.
        final TextView textView_tag = (TextView) LayoutInflater.from(context).inflate(R.layout.text, tagGroup, false);
        textView_tag.setText(text);
        textView_tag.setTag(Integer.valueOf(j));
        return textView_tag;
    }

    /**
     * 将已有知识点标签中被选中的标签集合添加至“标签选择板块”
     */
    public void addTag_seletedTagGroup(final Context context)
    {
        // Rebuilds the path view from mList_str_SelectedTagData, so the list is the only state
        // that matters. Each view stores its position as its view tag.
        mTagGroup_selected.removeAllViews();
        for (int i = 0; i < mList_str_SelectedTagData.size(); i++)
        {
            TextView textView =  createTag_textView(context,mList_str_SelectedTagData.get(i), mTagGroup_selected, i);
            textView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    tagSelectedClick(textView, context);
                }
            });
            mTagGroup_selected.addView(textView);
        }
    }

    /**
     * Only names found in mKnowledgeBeanListLevel2 change mId_lastSelectedTag, and a deeper tag
     * leaves the stored id as it was. The path is then cut after the clicked name, and the tag's
     * sibling list is shown as candidates. For example, with path [A, A1, A2], clicking A1 gives
     * [A, A1] and shows A's children.
     */
    private void tagSelectedClick(TextView textView, Context context)
    {
        Log.e("TAG",textView.getText().toString());
        int click_position = -1;
        for (int i = 0; i < mKnowledgeBeanListLevel2.size(); i++)
        {
            if (StringUtil.isEqual(textView.getText().toString(), mKnowledgeBeanListLevel2.get(i).getName()))
            {
                mId_lastSelectedTag[0] = mKnowledgeBeanListLevel2.get(i).getId();
            }
        }
        // If the same name occurs more than once in the path, its last position wins.
        for (int i = 0; i < mList_str_SelectedTagData.size(); i++)
        {
            if (mList_str_SelectedTagData.get(i).equals(textView.getText().toString()))
            {
                click_position = i;
            }
        }
        // Walks backward, so each removal leaves the indexes still to be visited unchanged.
        for (int i = mList_str_SelectedTagData.size() - 1; i > click_position; i--)
        {
            mList_str_SelectedTagData.remove(i);
        }
        addTag_seletedTagGroup(context);
        List<KnowledgeBean> knowledgeBeanList = (List<KnowledgeBean>) mTag_TagList.get(textView.getText().toString());
        addTag_forSelectTagGroup(MainActivity.getMainActivity(),knowledgeBeanList, mTagGroup_forSelect);
    }

    /**
     * 将搜索记录添加到历史记录中
     * @param context
     * @param list_data
     * @param ll_history_tag
     */
    public void addHistoryContentView(Context context,List<HistoryContent> list_data,TagGroup ll_history_tag)
    {
        // Rebuilds the history group from the DAO result. A null or empty result leaves it empty,
        // and tapping an entry fills the search box through setKeyContent.
        ll_history_tag.removeAllViews();
        if(list_data != null && list_data.size() > 0)
        {
            for(int i = 0 ; i < list_data.size();i++)
            {
                TextView textView = (TextView)LayoutInflater.from(context).inflate(R.layout.text_gray_black,ll_history_tag,false);
                textView.setText(list_data.get(i).getContent());
                textView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        setKeyContent(textView.getText().toString());
                        Log.e("TAG",textView.getText().toString());
                    }
                });
                ll_history_tag.addView(textView);
            }
        }
    }

    @Override
    public MvpBasePresenter createPresenter()
    {
        // The presenter is a plain MvpBasePresenter, because the view callbacks above do no work
        // apart from setKeyContent.
        return new MvpBasePresenter(getContext());
    }

    /**
     * 清理无用信息，优化内存
     */
    @Override
    public void clear()
    {
         // Detaches every listener from initListener first, so no click can reach the lists and
         // maps after they are nulled below.
         mTv_choice_one.setOnClickListener(null);
         mTv_fill.setOnClickListener(null);
         mTv_judge.setOnClickListener(null);
         mTv_explain.setOnClickListener(null);
         mTv_choice_mutiple.setOnClickListener(null);
         mTv_verySimple.setOnClickListener(null);
         mTv_simple.setOnClickListener(null);
         mTv_medium.setOnClickListener(null);
         mTv_veryHard.setOnClickListener(null);
         mTv_hard.setOnClickListener(null);
         mView_close.setOnClickListener(null);
         mView_confirm.setOnClickListener(null);
         mLayout_firstType.setOnClickListener(null);
         mIv_firstTagType.setOnClickListener(null);
         mEdit_searchContent.setOnTouchListener(null);
         mTv_save_searchConent.setOnClickListener(null);
         mView_history.setOnClickListener(null);

        if(mTagGroup_selected != null) mTagGroup_selected.removeAllViews();

        if(mList_questionType != null)
        {
            mList_questionType.clear();
            mList_questionType = null;
        }
        if(mList_questionLevel != null)
        {
            mList_questionLevel.clear();
            mList_questionLevel = null;
        }

        // Calls clear on each KnowledgeBean before emptying the list. The same bean objects are
        // reached from knowledgeBeanList, which is handled further down.
        if(mKnowledgeBeanListLevel2 != null)
        {
            for (int i = 0; i < mKnowledgeBeanListLevel2.size(); i++)
            {
                KnowledgeBean knowledgeBean = mKnowledgeBeanListLevel2.get(i);
                if(knowledgeBean != null)
                {
                    knowledgeBean.clear();
                }
            }
            mKnowledgeBeanListLevel2.clear();
            mKnowledgeBeanListLevel2 = null;
        }
        if(mList_str_SelectedTagData != null)
        {
            mList_str_SelectedTagData.clear();
            mList_str_SelectedTagData = null;
        }
         if (mTag_TagList != null)
         {
             mTag_TagList.clear();
             mTag_TagList = null;
         }

        if(knowledgeBeanList != null)
        {
            for (int i = 0; i < knowledgeBeanList.size(); i++)
            {
                KnowledgeBean knowledgeBean = knowledgeBeanList.get(i);
                if(knowledgeBean != null)
                {
                    knowledgeBean.clear();
                }
            }
            knowledgeBeanList.clear();
            knowledgeBeanList = null;
        }

        // After this point the nulled fields are gone, so no method here that uses them may run on
        // this instance.
        mView_close = null;
        mIv_firstTagType = null;
        mView_history = null;
        mEdit_searchContent = null;
        mHistoryContentDAO = null;
        mPopupWindow = null;
        mId_lastSelectedTag = null;
        if (mMap_seletedTagData != null)
        {
            mMap_seletedTagData.clear();
            mMap_seletedTagData = null;
        }
       mHistoryContentDAO = null;
       // The base class cleanup runs last, after this fragment's own state has been released.
       super.clear();
    }
}
