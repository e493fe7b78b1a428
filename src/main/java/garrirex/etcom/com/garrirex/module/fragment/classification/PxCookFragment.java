/*
 * Shows one lecture's details: its title, author, HTML body, and four entry points (courseware,
 * micro-class player, teaching lessons, works). initData takes the CourseInfo passed in the
 * arguments, or, if none was passed, hands the id array to the presenter; the data is shown
 * through setData. setData parses the HTML body on a single background thread and hands the
 * finished text to Poster. The more button opens a CookPop whose praise, comment and collection
 * items route back into this same onClick. The isPraise and SuccessFolder callbacks then update
 * the shared mData, and clear releases listeners, presenter, data and the executor.
 */
package garrirex.etcom.com.garrirex.module.fragment.classification;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.LectBean;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.common.view.CookPop;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.CommentListFragment;
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearnDetailsFragment;
import garrirex.etcom.com.garrirex.presenter.UserPxCookPresenter;
import garrirex.etcom.com.garrirex.view.IUserPxCookView;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 智教发现页面  -->   教学详情
 */
public class PxCookFragment extends BaseFragment<IUserPxCookView ,UserPxCookPresenter> implements View.OnClickListener , IUserPxCookView ,OnCodeBack{

    private ImageView ivBack ,ivMore;
    private TextView tvMc ,tvCw,tvWork ,tvTp,tvAuthor ,tvWorkTitle,tvContent,tvBeganRecruit;
    private View notLayout;
    private CookPop cookPop;
    /**
     * The course being shown; it is null until initData or setData supplies it, and most click
     * handlers read it without a null check.
     */
    private CourseInfo mData;
    /**
     * Id array from the "classId" argument; it is handed to the presenter for loading and
     * forwarded unchanged to WorksFragment.
     */
    private int[] courseIds;
    /**
     * Written on the executor thread and read inside the Runnable posted through Poster.
     */
    private Spannable spannable;
    private String title;
    /**
     * courseId is copied from mData in setData; IdLessonNO comes from arguments and is forwarded
     * to LearnDetailsFragment.
     */
    private String courseId,IdLessonNO;
    /**
     * A single-thread executor runs the HTML parse tasks one at a time, in the order setData
     * submits them.
     */
    private  ExecutorService sRunnableExecutor = Executors. newSingleThreadExecutor();

    @Override
    protected void initTitle() {
        // Hides the activity's radio group and records this class as the activity's current tag.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass());
        // View.GONE is passed for the shared title bar; this layout supplies its own iv_back and
        // iv_more buttons.
        titleManageUtil = new TitleManageUtil(getMainActivity(),View.GONE);
    }
    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.px_cook_layout);
        // Ids are resolved by name at runtime, but onClick compares against R.id constants, so
        // these names must match those ids.
        ivBack = (ImageView)  rootView.findViewById(UIUtils.getResources("iv_back","id"));
        ivMore = (ImageView)  rootView.findViewById(UIUtils.getResources("iv_more","id"));
        tvMc = (TextView) rootView.findViewById(UIUtils.getResources("tv_mc","id"));
        tvCw = (TextView) rootView.findViewById(UIUtils.getResources("tv_cw","id"));
        tvWork = (TextView) rootView.findViewById(UIUtils.getResources("tv_work","id"));
        tvTp = (TextView) rootView.findViewById(UIUtils.getResources("tv_tp","id"));
        tvAuthor = (TextView) rootView.findViewById(UIUtils.getResources("tv_author","id"));
        tvWorkTitle = (TextView) rootView.findViewById(UIUtils.getResources("tv_workTitle","id"));
        tvContent = (TextView) rootView.findViewById(UIUtils.getResources("tv_text","id"));
        tvContent.setTextIsSelectable(true);
        notLayout = rootView.findViewById(UIUtils.getResources("not_layout","id"));
        tvBeganRecruit = (TextView) rootView.findViewById(UIUtils.getResources("tv_began_recruit","id"));
        // onCodeBack later restarts the fragment registered under this TAG.
        TAG = getMainActivity().getTAG();
    }

    @Override
    protected void initListener() {
        ivBack.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        tvMc.setOnClickListener(this);
        tvCw.setOnClickListener(this);
        tvWork.setOnClickListener(this);
        tvTp.setOnClickListener(this);
        tvBeganRecruit.setOnClickListener(this);
        // Registers this fragment with the activity as its OnCodeBack receiver.
        getMainActivity().setCodeBack(this);
    }

    @Override
    protected void initData() {
        // Loading runs only while mData is null, so a fragment that already holds data does not
        // load it again.
        if(mData == null){
            Bundle mBundle = getArguments();
            if(mBundle != null){
                courseIds = mBundle.getIntArray("classId");
                IdLessonNO = mBundle.getString("IdLessonNo");
                mData = mBundle.getParcelable("parament");
                // Without a passed CourseInfo, loading is delegated to the presenter with the id
                // array.
                if(mData == null){
                    getPresenter().initData(courseIds);
                }else{
                    // Keeps the presenter's class id in step with the passed course before showing
                    // it.
                    getPresenter().setmClassId(mData.getCourseId());
                    setData(mData);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Besides this layout's own views, the switch also handles tv_praise, tv_comment and
        // tv_collection from CookPop, because cookPop.setClickListener(this) routes the popup's
        // clicks here.
        switch (view.getId()) {
            case R.id.tv_began_recruit:
                // Clears any cached submission before the learning details screen opens.
                DataCaChe.setSubMit(null);
                LearnDetailsFragment fm = (LearnDetailsFragment) FragmentFactory.getFragment(LearnDetailsFragment.class);
                Bundle mBundle = new Bundle();
                mBundle.putString("IdLessonNo",IdLessonNO);
                // Here "parament" carries the int lecture number, not the Parcelable CourseInfo
                // that this fragment reads under the same key.
                mBundle.putInt("parament",mData.getLectInfo().getIdLectNo());
                fm.setArguments(mBundle);
                FragmentFactory.startFragment(getMainActivity(),fm);
                break;
            case R.id.iv_back:
                onCodeBack();
                break;
            case R.id.tv_praise: //点赞
                // The popup actions run only if the popup was ever created, that is, after iv_more
                // was tapped with data loaded.
                if(cookPop != null) {
                    getPresenter().setCsliked(mData);
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_comment:   //评论
                if(cookPop != null) {
                    // CommentListFragment is started by class with no arguments, so the lecture
                    // number is passed through DataCaChe.
                    DataCaChe.setIdLectNo(mData.getLectInfo().getIdLectNo()+"");
                    FragmentFactory.startFragment(getMainActivity(),CommentListFragment.class);
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_collection:
                if(cookPop != null) {
                    getPresenter().saveFolder(mData);
                    cookPop.dismiss();
                }

                break;
            case R.id.iv_more:
                // Taps before data arrives are ignored, because the popup needs mData.
                if(mData != null) {
                    // The popup is created once and reused; setData refreshes it on every show, so
                    // praise and collection changes appear.
                    if(cookPop == null){
                        cookPop = new CookPop(getMainActivity());
                        cookPop.setClickListener(this);
                    }
                    cookPop.setData(mData);
                    cookPop.showAsDropDown(view);
                }
                break;
            case R.id.tv_cw:
                // Each entry acts only when selected, and setData selects it only when the
                // matching flag is above zero.
                if(tvCw.isSelected()) {
                    toCourseware(Constants.CONTENT_TYPE_TAG[8],title,mData.getLectInfo().getIdLectNo());
                }
                break;
            case R.id.tv_mc:
                if(tvMc.isSelected()) {
                    // Opens the player activity; the intent built here carries no lecture data.
                    Intent detailPlayer = AppIntent.getDetailPlayer(UIUtils.getmContext());
                    startActivity(detailPlayer);
                }
                break;
            case R.id.tv_tp:
                if(tvTp.isSelected()) {
                    toLesson(courseId, Constants.CONTENT_TYPE_TAG[7] ,title);
                }
                break;
            case R.id.tv_work:
                if(tvWork.isSelected()) {
                    toWorks();
                }
                break;
        }
    }
    /**
     * 添加课件页面
     */
    public void toCourseware(String gType ,String title ,int idLectNo ){
        // Packs gtype, the lecture title as fragmentTag, and the lecture number as pid for
        // CoursewareFragment.
        BaseFragment fragment = FragmentFactory.getFragment(CoursewareFragment.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("gtype",gType);
        mBundle.putString("fragmentTag",title);
        mBundle.putInt("pid",idLectNo);
        fragment.setArguments(mBundle);
        FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
    }

    /**
     * 跳转到优课页面
     * @param classId 课程id
     * @param gType  类型
     */
    public void toLesson(String classId ,String gType ,String title) {
        BaseFragment fragment = FragmentFactory.getFragment(LessonFragment.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("classId",classId);
        mBundle.putString("gtype",gType);
        mBundle.putString("fragmentTag",title);
        // pid is read from mData rather than from a parameter, so this needs data to be loaded.
        mBundle.putInt("pid",mData.getLectInfo().getIdLectNo());
        fragment.setArguments(mBundle);
        FragmentFactory.startFragment(MainActivity.getMainActivity(), fragment);
    }

    /**
     * 跳转到作业列表页面
     */
    public void toWorks(){
        BaseFragment worksFragment = FragmentFactory.getFragment(WorksFragment.class);
        Bundle mBundle = new Bundle();
        // Forwards the same id array this fragment received.
        mBundle.putIntArray("classId",courseIds);
        worksFragment.setArguments(mBundle);
        FragmentFactory.startFragment(MainActivity.getMainActivity(), worksFragment);
    }

    @Override
    public void setData(CourseInfo mData) {
        this.mData = mData;
        courseId = mData.getCourseId();
        final LectBean lectBean = mData.getLectInfo();
        // Caches the lecture number and raw content in DataCaChe so that other screens can read
        // them.
        DataCaChe.setIdLectNo(lectBean.getIdLectNo()+"");
        DataCaChe.setTxtRawContent(lectBean.getTxtRawContent());
        final String  spacedContent = StringUtil.spaceRunsToNbsp(lectBean.getTxtRawContent());
        // The parse runs off the calling thread; the worker never touches tvContent itself and
        // hands setText to Poster instead.
        sRunnableExecutor.execute(new Runnable(){
            public  void run(){
                HtmlSpanner hs = new HtmlSpanner();
                spannable = hs.fromHtml(spacedContent);
                Poster.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        tvContent.setText(spannable);
                    }
                });

            }
        });
        title =  lectBean.getsTitle();
        tvWorkTitle.setText(lectBean.getsTitle());

        // Formats the author name into the R.string.author template.
        String author = getResources().getString(R.string.author,mData.getAuthorInfo().getsAuthorName());
        tvAuthor.setText(author);
        // Selection mirrors the flags: for example, getIsCsattach() of 0 leaves courseware
        // unselected, so onClick ignores taps on it.
        tvCw.setSelected(lectBean.getIsCsattach() > 0);
        tvMc.setSelected(lectBean.getIsMiclass() > 0);
        tvTp.setSelected(lectBean.getIsTeaching() > 0);
        tvWork.setSelected(mData.getIsWricous() > 0);
        // The start button becomes visible only once data has been shown.
        tvBeganRecruit.setVisibility(View.VISIBLE);
    }

    @Override
    public void isPraise(int parise) {
        LectBean lectInfo = mData.getLectInfo();
        // A positive value adds one like and anything else removes one: 5 likes become 6 with
        // parise 1, or 4 with parise 0.
        if(parise > 0) {
            lectInfo.setnLikedCount(lectInfo.getnLikedCount() + 1);
        }else{
            lectInfo.setnLikedCount(lectInfo.getnLikedCount() -1);
        }
        mData.setLectInfo(lectInfo);
        // The raw parise value is kept as the status, which CookPop receives on its next setData.
        mData.setChUnsetStatus(parise);
    }

    @Override
    public UserPxCookPresenter createPresenter() {
       return new UserPxCookPresenter(getContext());
    }

    @Override
    public void SuccessFolder() {
        // Marks the course as collected, so the popup reflects it the next time it is shown.
        mData.setChCollectStatus(1);
    }

    @Override
    public void showNotLayout() {
        notLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCodeBack() {
        // Returns to the fragment stored in TAG, then drops this class's instance from
        // FragmentFactory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(PxCookFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Adds comments counted elsewhere: 12 stored plus a cached 3 gives 15, and the cache is
        // reset to 0 so that a later resume does not add them again.
        int commentCnt = DataCaChe.getCommentCnt();
        if(commentCnt > 0 && mData != null && mData.getLectInfo() != null){
            int commentCount =  mData.getLectInfo().getnCommentCount();
            mData.getLectInfo().setnCommentCount(commentCount + commentCnt);
            DataCaChe.setCommentCnt(0);
        }
    }

    @Override
    public void clear() {
        cookPop = null;
        // Clears the nested writ, micro-class and lecture data before the listeners are detached.
        if(mData != null){
            if(mData.getWritInfo() != null) {
                mData.getWritInfo().clear();
            }
            if(mData.getMiclassinfo() != null){
                mData.getMiclassinfo().clear();
            }
            if(mData.getLectInfo() != null){
                mData.getLectInfo().clear();
            }
        }
        if(ivBack != null){
            ivBack.setOnClickListener(null);
        }
        if(ivMore != null){
            ivMore.setOnClickListener(null);
        }
        if(tvMc != null){
            tvMc.setOnClickListener(null);
        }
        if(tvCw != null){
            tvCw.setOnClickListener(null);
        }
        if(tvWork != null) {
            tvWork.setOnClickListener(null);
        }
        if(tvTp != null){
            tvTp.setOnClickListener(null);
        }
        if(tvBeganRecruit != null) {
            tvBeganRecruit.setOnClickListener(null);
        }
        UserPxCookPresenter presenter = getPresenter();
        if(presenter != null){
            presenter.clear();
        }
        spannable = null;
        if(sRunnableExecutor != null){
            // shutdown accepts no new tasks, but a parse already queued may still run afterwards.
            sRunnableExecutor.shutdown();
        }
        sRunnableExecutor = null;
        // The base class cleanup runs last, after this fragment's own references are released.
        super.clear();
    }
}
