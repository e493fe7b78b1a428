/*
 * Builds the explore home screen: statistics, the current event, an image banner and entry points
 * to the exam, question, paper, article, exchange, practice and assessment screens. On each resume
 * it resets shared DataCaChe state and fills the screen from data the presenter already holds, or
 * asks the presenter to fetch it. The presenter then answers through setContent, setGralData and
 * initBanner. Banner autoplay follows the fragment's start and stop. Clicks on the banner or on
 * recycler items open PxCookActivity with skipType 0, while the record entry uses skipType 1.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AppBanner;
import garrirex.etcom.com.garrirex.bean.ExploreBean;
import garrirex.etcom.com.garrirex.bean.SearchByBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.AppBannerUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.PxCookActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.practice.PracticeMainFragment;
import garrirex.etcom.com.garrirex.presenter.UserExplorePresenter;
import garrirex.etcom.com.garrirex.view.IUserExploreView;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

/**
 * 探索模块
 */

public class ExploreMainFragment extends BaseFragment<IUserExploreView, UserExplorePresenter> implements IUserExploreView, View.OnClickListener, OnBannerListener, OnRecyclerViewItemClickListener {

    private TextView tv_people_num;//多少人已经兑换
    private TextView tv_chinese_num;//多少份好文章
    private TextView tv_question_num;//多少道题目
    private TextView tv_test_paper_sum;//多少套试卷
    private TextView tv_exam_record;//模考记录
    private TextView tv_event_name;//活动名称
    private TextView tv_event_time;//活动时间
    private TextView tv_event_content;//活动内容
    private LinearLayout ll_practice;
    private RelativeLayout ll_question;
    private RelativeLayout ll_text_paper;
    private Banner banner;


    @Override
    protected void initTitle() {
        // Clears the activity's back handler that other fragments, such as ExchangeListFragment,
        // may have set, and shows the bottom radio group again.
        getMainActivity().setCodeBack(null);
        getMainActivity().isShowRadioGroup(View.VISIBLE).setTAG(getClass());
        getPresenter().initTitle(getMainActivity());
    }

    @Override
    public void initTitle(Activity activity) {
        // Only sets the main title text. No back image or click listener is set up here, unlike
        // the sub-screens.
        new TitleManageUtil(activity, 0).setMainTitleText("探索");
    }

    @Override
    public void initBanner(AppBanner appBanner) {
        //设置banner布局样式
        banner.setBannerStyle(1);
        //设置banner图片加载器
        banner.setImageLoader(new RoundBottomLoader());
        //设置banner图片资源
        banner.setImages(appBanner.getComp());
        //设置banner是否轮播
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        // start() is needed after configuration for the banner to begin showing the supplied
        // images.
        banner.start();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.activity_explore);
        ll_question = (RelativeLayout) rootView.findViewById(R.id.ll_question);
        ll_text_paper = (RelativeLayout) rootView.findViewById(R.id.ll_text_paper);
        ll_practice = (LinearLayout) rootView.findViewById(R.id.ll_practice);
        tv_people_num = (TextView) rootView.findViewById(R.id.tv_people_num);
        tv_event_name = (TextView) rootView.findViewById(R.id.tv_event_name);
        tv_event_content = (TextView) rootView.findViewById(R.id.tv_event_content);
        tv_event_time = (TextView) rootView.findViewById(R.id.tv_event_time);
        tv_chinese_num = (TextView) rootView.findViewById(R.id.tv_chinese_num);
        tv_question_num = (TextView) rootView.findViewById(R.id.tv_question_num);
        tv_test_paper_sum = (TextView) rootView.findViewById(R.id.tv_test_paper_sum);
        tv_exam_record = (TextView) rootView.findViewById(R.id.tv_exam_record);
        banner = (Banner) rootView.findViewById(R.id.banner);
    }

    @Override
    protected void initListener() {
        // These views are looked up only to attach the shared onClick listener, so no fields are
        // kept for them.
        rootView.findViewById(R.id.ll_exchange).setOnClickListener(this);
        rootView.findViewById(R.id.ll_test).setOnClickListener(this);
        ll_question.setOnClickListener(this);
        ll_text_paper.setOnClickListener(this);
        rootView.findViewById(R.id.ll_chinese).setOnClickListener(this);
        ll_practice.setOnClickListener(this);
        tv_exam_record.setOnClickListener(this);
        rootView.findViewById(R.id.tv_assessment).setOnClickListener(this);
        rootView.findViewById(R.id.tv_assessment_records).setOnClickListener(this);
        rootView.findViewById(R.id.card_view).setOnClickListener(this);
        rootView.findViewById(R.id.px_cook_record).setOnClickListener(this);
        banner.setOnBannerListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The banner field is null until initView runs, hence the check. Autoplay is resumed on
        // start and stopped on stop, so it runs only while the fragment is started.
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    protected void initData() {
    }


    /**
     * 进入模拟考试
     */
    private void requestData() {
        // Sets the DataCaChe flag before opening the simulated exam screen.
        DataCaChe.setIsDoes(true);
        FragmentFactory.startFragment(getActivity(), SimulateExamFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears class and work ids and the pending exchange product list on return, so selections
        // made in sub-screens don't carry over.
        DataCaChe.setClassId(0);
        DataCaChe.setWorkId(0);
        if (DataCaChe.getExchangeProductList() != null) {
            DataCaChe.getExchangeProductList().clear();//清除商品列表
        }
        // Cached presenter data is drawn at once; otherwise a request is made, and the data
        // arrives later through setContent or setGralData.
        if (getPresenter().getmExploreDataBean() != null) {
            setContent(getPresenter().getmExploreDataBean());
        } else {
            getPresenter().getContent();
        }
        if (getPresenter().getmExploreBean() != null) {
            setGralData(getPresenter().getmExploreBean());
        } else {
            getPresenter().getGralData();
        }
        // The banner is cached in AppBannerUtil, so it is fetched only while nothing is cached
        // there.
        if (AppBannerUtil.getBanner() == null) {
            getPresenter().getAppBanner();
        } else {
            initBanner(AppBannerUtil.getBanner());
        }
        // When the upMaterial preference is true, the content counts are requested again even if
        // they were just drawn from cache.
        boolean isUpMaterial = SPTool.getBoolean("upMaterial", false);
        if (isUpMaterial) {
            getPresenter().getContent();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.px_cook_record:
                // skipType tells PxCookActivity which view to open: 1 here for the record, 0 from
                // the banner and item clicks.
                Intent recordIntent = new Intent(mActivity, PxCookActivity.class);
                recordIntent.putExtra("skipType", 1);
                startActivity(recordIntent);
                break;
            case R.id.tv_assessment_records:
                FragmentFactory.startFragment(getMainActivity(), AssessmentRecordFragment.class);
                break;
            case R.id.tv_assessment:
                startActivity(AppIntent.getAssessmentActivity(getContext()));
                break;
            case R.id.ll_practice:
                FragmentFactory.startFragment(getMainActivity(), PracticeMainFragment.class);
                break;
            case R.id.ll_test:
                requestData();
                break;
            case R.id.tv_exam_record:
                FragmentFactory.startFragment(getMainActivity(), SimulateRecordsExamListFragment.class);
                break;
            case R.id.ll_question:
                FragmentFactory.startFragment(getActivity(), SearchQuestionFragment.class);
                break;
            case R.id.ll_text_paper:
                FragmentFactory.startFragment(getActivity(), SearchPaperFragment.class);
                break;
            case R.id.ll_chinese:
                FragmentFactory.startFragment(getActivity(), NiceArticleFragment.class);
                break;
            case R.id.ll_exchange:
                FragmentFactory.startFragment(getActivity(), ExchangeFragment.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void setGralData(ExploreBean mExploreBean) {
        // A null bean leaves the event texts unchanged.
        if (mExploreBean != null) {
            tv_event_name.setText(mExploreBean.getName());
            tv_event_content.setText("活动内容：" + mExploreBean.getContent());
            tv_event_time.setText("活动时间: " + mExploreBean.getTime());
        }
    }

    @Override
    public void setContent(SearchByBean mSearchByBean) {
        if (mSearchByBean != null) {
            tv_chinese_num.setText(mSearchByBean.getaCount() + "篇");
            // The highlight runs from index 0 to the digit count plus one. For a count of 25, the
            // text becomes "25人已兑换" and the range is 0 to 3, covering the number and the character
            // after it.
            String str = "" + mSearchByBean.getCreditorditemCount() + "人已兑换";
            SpannableString spannableString = StringUtil.SpannableTextViewString(getContext(), R.color.yellow_text, 0, String.valueOf(mSearchByBean.getCreditorditemCount()).length() + 1, str);
            tv_people_num.setText(spannableString);
            String questionNum = MainActivity.getMainActivity().getString(R.string.search_question_num, mSearchByBean.getpCount());
            // The highlight range runs from just past the last 目 to the last 道 in the formatted
            // resource string. If either character is missing, lastIndexOf gives -1, so the start
            // becomes 0 or the end becomes -1.
            int quetionStartIndex = questionNum.lastIndexOf("目") + 1;
            int quetionEndIndex = questionNum.lastIndexOf("道");
            SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12, quetionStartIndex, quetionEndIndex, questionNum);
            tv_question_num.setText(sp);
            String paperNum = MainActivity.getMainActivity().getString(R.string.search_paper_num, mSearchByBean.getTstfileCount());
            // Uses the same range rule as the question count, with 卷 and 套 as the markers around
            // the paper count.
            int paperStartIndex = paperNum.lastIndexOf("卷") + 1;
            int paperEndIndex = paperNum.lastIndexOf("套");
            SpannableString paperStr = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12, paperStartIndex, paperEndIndex, paperNum);
            tv_test_paper_sum.setText(paperStr);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public UserExplorePresenter createPresenter() {
        return new UserExplorePresenter(getContext());
    }

    @Override
    public void OnBannerClick(int position) {
        //轮播图
        Intent intent = new Intent(mActivity, PxCookActivity.class);
        // The banner position is ignored, so every slide opens the same PxCookActivity view.
        intent.putExtra("skipType", 0);
        startActivity(intent);
    }

    @Override
    public void onItemClick(View mView, Object o, int position) {
        //智能刷题-小标签的点击事件
        Intent intent = new Intent(mActivity, PxCookActivity.class);
        // The clicked view, item and position are ignored, so every item click opens the same view
        // as the banner.
        intent.putExtra("skipType", 0);
        startActivity(intent);
    }
}
