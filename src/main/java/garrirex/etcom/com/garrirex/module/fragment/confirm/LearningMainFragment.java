/*
 * Drives the learning home screen: five fixed category tiles that show read and catalog counts,
 * plus a horizontal list of synced textbook courses. The presenter supplies the data. It feeds
 * tile counts through statisticInformation and the catalog text through initModulesView. Course
 * lists go through mHandler, which is registered in MessageHandlerList under this class, so that
 * setRecycleAdapter rebuilds the list when a what-0 message is handled. Tile and course clicks
 * write the chosen category or book into DataCaChe's static state before navigating, and clear
 * unregisters the handler and drops every view and list reference.
 */
package garrirex.etcom.com.garrirex.module.fragment.confirm;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.StatisticBean;
import garrirex.etcom.com.garrirex.bean.SysCourseChild;
import garrirex.etcom.com.garrirex.bean.UserInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.LearningView;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.classification.PxCookFragment;
import garrirex.etcom.com.garrirex.module.fragment.classification.PxCookListFragment;
import garrirex.etcom.com.garrirex.module.holder.SyncCourseHolder;
import garrirex.etcom.com.garrirex.presenter.UserLearningPresenter;
import garrirex.etcom.com.garrirex.view.IUserLearningView;

import java.util.List;

public class LearningMainFragment extends BaseFragment<IUserLearningView, UserLearningPresenter> implements IUserLearningView, View.OnClickListener {

    private Activity mActivity;
    private TextView tvCatalogCount;
    private TextView tvSyncCourse;
    private RecyclerView recyclerView;

    private LearningView mView_motherRead;
    private LearningView mView_famousRead;
    private LearningView mView_nationKnowledge;
    private LearningView mView_allArticle;
    private LearningView mView_baseKnowledge;

    private BaseRecyclerAdapter mRecycleAdapter;
    private List<SysCourseChild> mChildren;
    /**
     * Forwards every message to handlerMsg. It is registered in MessageHandlerList in initView and
     * removed and nulled in clear.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            handlerMsg(msg);
        }
    };

    /**
     * Only what == 0 is acted on. Its obj is cast unchecked to a List<SysCourseChild>, replaces
     * mChildren and triggers a fresh adapter build. Any other what value is ignored.
     */
    private void handlerMsg(Message msg) {
        switch (msg.what) {
            case 0:
                mChildren = (List<SysCourseChild>) msg.obj;
                setRecycleAdapter();
                break;
        }
    }

    @Override
    protected void initTitle() {
        // The presenter builds the title from the activity saved in onAttach. The main activity
        // then shows its radio group and records this class as its current tag.
        getPresenter().initTitle(mActivity);
        getMainActivity().isShowRadioGroup(View.VISIBLE).setTAG(getClass());
    }

    @Override
    protected void initView() {
        // Views are found by resource name through UIUtils.getResources. These names must resolve
        // to the same ids that onClick compares against R.id constants, or tile clicks fall
        // through the switch.
        rootView = UIUtils.inflate(R.layout.fragment_learning_main);
        MessageHandlerList.addHandler(getClass(), mHandler);
        tvCatalogCount = (TextView) rootView.findViewById(UIUtils.getResources("tv_catalogCount", "id"));
        tvSyncCourse = (TextView) rootView.findViewById(UIUtils.getResources("tvSyncCourse", "id"));
        recyclerView = (RecyclerView) rootView.findViewById(UIUtils.getResources("recyclerView", "id"));
        LinearLayoutManager layoutManager = new LinearLayoutManager(recyclerView.getContext());
        // Horizontal orientation, so the synced courses scroll sideways in one row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        //初始化控件
        mView_motherRead = (LearningView) rootView.findViewById(UIUtils.getResources("lv_motif", "id"));
        // Icons and titles are fixed here. Counts and view tags arrive later from
        // statisticInformation.
        mView_motherRead.setIconPath(R.mipmap.study_motif_img);
        mView_famousRead = (LearningView) rootView.findViewById(UIUtils.getResources("lv_classics", "id"));
        mView_famousRead.setIconPath(R.mipmap.study_masterpiece_img);
        mView_nationKnowledge = (LearningView) rootView.findViewById(UIUtils.getResources("lv_general", "id"));
        mView_nationKnowledge.setIconPath(R.mipmap.study_sinology_img);
        mView_allArticle = (LearningView) rootView.findViewById(UIUtils.getResources("lv_kingWrite", "id"));
        mView_allArticle.setIconPath(R.mipmap.study_writing_img);
        mView_baseKnowledge = (LearningView) rootView.findViewById(UIUtils.getResources("lv_knowledge", "id"));
        mView_baseKnowledge.setIconPath(R.mipmap.study_basis_img);
        //添加文字
        mView_motherRead.setTitle(getString(R.string.reading_classics));
        mView_famousRead.setTitle(getString(R.string.reading_famous));
        mView_nationKnowledge.setTitle(getString(R.string.reading_chinese));
        mView_allArticle.setTitle(getString(R.string.reading_writing));
        mView_baseKnowledge.setTitle(getString(R.string.reading_basic));

    }

    @Override
    protected void initListener() {
        // Passes null as the back callback, so this screen registers no back handler of its own.
        // PassedGatesFragment, by contrast, registers itself.
        getMainActivity().setCodeBack(null);
        //控制监听
        mView_allArticle.setOnClickListener(this);
        mView_baseKnowledge.setOnClickListener(this);
        mView_motherRead.setOnClickListener(this);
        mView_famousRead.setOnClickListener(this);
        mView_nationKnowledge.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is kept for the presenter's initTitle call and is set back to null in
        // clear.
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public void onResume() {
        // Each time the screen resumes, DataCaChe's class and work ids are reset to 0.
        DataCaChe.setClassId(0);
        DataCaChe.setWorkId(0);
        boolean isUpMaterial = SPTool.getBoolean("upMaterial", false);
        // The course gallery is requested on the first resume, when no adapter exists yet, or
        // whenever the "upMaterial" preference is true. Otherwise the existing list is kept as it
        // is.
        if (mRecycleAdapter == null || isUpMaterial) {
            //无论是否登录 只要读取APP内部的列表都刷新一下
            getPresenter().GalleryUI();
        }
        //配置教材
        UserInfo userInfo = LoginUserDao.queryUserInfo();
        if (userInfo != null) {
            String txtbookName = userInfo.getsTxtbookName();

            // The textbook name is formatted into syn_course. The span runs from the first "(" to
            // the end of the string, coloured title_default_text. Its size is the label's text
            // size divided by 1.3 and truncated: 40 px gives 30 px, which px2sp then converts.
            String str = getString(R.string.syn_course, txtbookName);
            SpannableString sp = StringUtil.SpannableTextViewString(getMainActivity(), R.color.title_default_text, str.indexOf("("), str.length(), str, UIUtils.px2sp((int) (tvSyncCourse.getTextSize() / 1.3)));

            // The label is replaced only when its text differs, so resuming with the same textbook
            // leaves the existing text in place.
            if (!StringUtil.isEqual(tvSyncCourse.getText().toString(), sp.toString())) {
                tvSyncCourse.setText(sp);
            }
        }
        // searType is called on every resume, whether or not the gallery branch ran.
        getPresenter().searType();
        super.onResume();
    }

    @Override
    public void initModulesView(CharSequence charSequence) {
        // Text is set only while the fragment is added.
        if (isAdded()) {
            tvCatalogCount.setText(charSequence);
        }
    }

    public void setRecycleAdapter() {
        // Every call builds a new adapter from the current mChildren rather than updating the old
        // one. Nothing happens while the fragment is not added.
        if (isAdded()) {
            mRecycleAdapter = new BaseRecyclerAdapter<>(mChildren, UIUtils.getResources("sync_course_item", "layout"), SyncCourseHolder.class, new OnRecyclerViewItemClickListener<SysCourseChild>() {
                @Override
                public void onItemClick(View mView, SysCourseChild data, int position) {
                    // A course with size 0 only shows a short toast. Otherwise the sync flag, the
                    // first course id as book id, all course ids and the name are cached before
                    // navigating. Size 1 opens PxCookFragment and larger sizes open
                    // PxCookListFragment. For example, size 2 with ids {12, 15} sets book id "12"
                    // and opens the list. Both targets receive the id array as "classId" and the
                    // lesson id as the string "IdLessonNo".
                    if (data.getSize() > 0) {
                        DataCaChe.isSyncCourse = true;
                        DataCaChe.setBookId(data.getCourseIds()[0] + "");
                        DataCaChe.setCourseIds(data.getCourseIds());
                        //保存书名
                        DataCaChe.setBookTitle(data.getName());
                        if (data.getSize() > 1) {
                            PxCookListFragment fragment = (PxCookListFragment) FragmentFactory.getFragment(PxCookListFragment.class);
                            Bundle bundle = new Bundle();
                            bundle.putIntArray("classId", data.getCourseIds());
                            bundle.putString("IdLessonNo", data.getLessonId() + "");
                            fragment.setArguments(bundle);
                            FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
                        } else {
                            PxCookFragment fragment = (PxCookFragment) FragmentFactory.getFragment(PxCookFragment.class);
                            Bundle bundle = new Bundle();
                            bundle.putIntArray("classId", data.getCourseIds());
                            bundle.putString("IdLessonNo", data.getLessonId() + "");
                            fragment.setArguments(bundle);
                            FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
                        }
                    } else {
                        ToastUtil.showShort(UIUtils.getmContext(), "暂无内容");
                    }
                }
            });

            recyclerView.setAdapter(mRecycleAdapter);
        }
    }

    @Override
    public void statisticInformation(List<StatisticBean> statisticBeen) {
        // The list position, not a field of the bean, picks the tile: 0 mother, 1 famous, 2
        // nation, 3 all-article, 4 base. Entries past index 4 are ignored, and a shorter list
        // leaves the remaining tiles unchanged. Each tile's view tag is set to a fixed number, in
        // order 5, 6, 7, 1, 3.
        for (int i = 0; i < statisticBeen.size(); i++) {
            switch (i) {
                case 0:
                    mView_motherRead.setReadCount(statisticBeen.get(i).geteBookSum());
                    mView_motherRead.setCatalogCount(statisticBeen.get(i).getBookSum());
                    mView_motherRead.setTag(5);
                    break;
                case 1:
                    mView_famousRead.setReadCount(statisticBeen.get(i).geteBookSum());
                    mView_famousRead.setCatalogCount(statisticBeen.get(i).getBookSum());
                    mView_famousRead.setTag(6);
                    break;
                case 2:
                    mView_nationKnowledge.setReadCount(statisticBeen.get(i).geteBookSum());
                    mView_nationKnowledge.setCatalogCount(statisticBeen.get(i).getBookSum());
                    mView_nationKnowledge.setTag(7);
                    break;
                case 3:
                    mView_allArticle.setReadCount(statisticBeen.get(i).geteBookSum());
                    mView_allArticle.setCatalogCount(statisticBeen.get(i).getBookSum());
                    mView_allArticle.setTag(1);
                    break;
                case 4:
                    mView_baseKnowledge.setReadCount(statisticBeen.get(i).geteBookSum());
                    mView_baseKnowledge.setCatalogCount(statisticBeen.get(i).getBookSum());
                    mView_baseKnowledge.setTag(3);
                    break;
            }
        }
    }

    @Override
    public void request() {
        // Posts the current mChildren with what 0. handlerMsg then stores the same list again and
        // rebuilds the adapter on a later turn of the handler's queue. This must not run after
        // clear, which nulls mHandler.
        mHandler.obtainMessage(0, mChildren).sendToTarget();
    }

    @Override
    public BaseRecyclerAdapter getAdapter() {
        // Returns null until setRecycleAdapter has run, and again after clear.
        return mRecycleAdapter;
    }

    @Override
    public void onClick(View v) {
        // Each tile writes its kind, read tag and a module index from 1 to 5 into DataCaChe, then
        // calls toRecordFragment. The kinds are motif 5, classics 1, general 2, writing 3,
        // knowledge 4. Only classics and general also set a search type, 1 and 3.
        switch (v.getId()) {
            case R.id.lv_motif:
                DataCaChe.setKind(5);
                DataCaChe.setReadTAG("母题阅读");
                DataCaChe.setCurrentModuleIndex(1);
                getPresenter().toRecordFragment();
                break;
            case R.id.lv_classics:
                DataCaChe.setKind(1);
                DataCaChe.setSearchType(1);
                DataCaChe.setReadTAG("名著导读");
                DataCaChe.setCurrentModuleIndex(2);
                getPresenter().toRecordFragment();
                break;
            case R.id.lv_general:
                DataCaChe.setKind(2);
                DataCaChe.setSearchType(3);
                DataCaChe.setReadTAG("国学通识");
                DataCaChe.setCurrentModuleIndex(3);
                getPresenter().toRecordFragment();
                break;
            case R.id.lv_kingWrite:
                DataCaChe.setKind(3);
                DataCaChe.setReadTAG("万能作文");
                DataCaChe.setCurrentModuleIndex(4);
                getPresenter().toRecordFragment();
                break;
            case R.id.lv_knowledge:
                DataCaChe.setKind(4);
                DataCaChe.setReadTAG("基础知识");
                DataCaChe.setCurrentModuleIndex(5);
                getPresenter().toRecordFragment();
                break;
        }
    }

    @Override
    public UserLearningPresenter createPresenter() {
        return new UserLearningPresenter(getContext());
    }


    @Override
    public void clear() {
        // The RecyclerView drops its adapter before the references go. The handler is removed from
        // MessageHandlerList before being nulled. The course list is emptied, and super.clear runs
        // last.
        if (recyclerView != null) {
            recyclerView.removeAllViews();
            recyclerView.setAdapter(null);
            recyclerView = null;
        }
        mActivity = null;
        MessageHandlerList.removeHandler(getClass());
        mHandler = null;
        if (mRecycleAdapter != null) {
            mRecycleAdapter.clear();
            mRecycleAdapter = null;
        }
        if (mChildren != null) {
            mChildren.clear();
        }
        mChildren = null;
        super.clear();
    }
}
