/*
 * Shows a thematic course bundle: a picture banner, a buy button, how many have bought it, and a
 * list of its courses. initData reads the "pid" argument and asks the presenter for details, and
 * the initUI callback takes the loaded TrainDetailBean. initUI fills the views, builds the course
 * adapter, and posts message 0 through MessageHandlerList so the banner is set up in handleMsg.
 * Purchase state lives in mDetailBean.getIsBuy(). Activity results, handler messages 1 and 3 and
 * onResume update it and repaint tvBuy. clear releases views, lists and the handler when the
 * fragment is torn down.
 */
package garrirex.etcom.com.garrirex.module.fragment.courses;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OtheCourse;
import garrirex.etcom.com.garrirex.bean.TrainDetailBean;
import garrirex.etcom.com.garrirex.common.adapter.CoursesInfoAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.L;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideImageLoader;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserThematicPresenter;
import garrirex.etcom.com.garrirex.view.IUserThematicView;

import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;

import java.util.List;

public class ThematicInfoFragment extends BaseFragment<IUserThematicView, UserThematicPresenter>
        implements IUserThematicView, View.OnClickListener, OnCodeBack {

    /**
     * Auto-play is started in onStart and stopped in onStop; images are set only in pageData.
     */
    @BindView(R.id.banner)  Banner mBanner;

    @BindView(R.id.tv_totalCourses) TextView tvTotalCourses;
    @BindView(R.id.tv_buyCount) TextView tvBuyCount;
    @BindView(R.id.tv_buy) TextView tvBuy;

    @BindView(R.id.recyclerView) RecyclerView mRecyclerView;    //课程信息

    /**
     * buyColor paints tvBuy in the bought state, no_buyColor in the not-bought state.
     */
    @BindColor(R.color.theme_bg_19) int buyColor;
    @BindColor(R.color.theme_bg_32) int no_buyColor;

    /**
     * Starts as a format pattern; initUI overwrites it with the formatted text.
     */
    @BindString(R.string.buy_count) String buyCount;

    private CoursesInfoAdapter mInfoAdapter;
    private OtheCourse mOtheCourse;

    private List<String> picUrls;
    private List<OtheCourse> courses;

    /**
     * REQUEST_CODE is used when an unbought course item opens the scanner; onActivityResult opens
     * the player only for this code.
     */
    private int REQUEST_CODE = 0xB1;    //扫一扫请求码
    private int PAY_REQUEST_CODE = 0xB3;    //支付请求码
    /**
     * Payment result codes; either one marks the bundle as bought whatever the request code was.
     */
    private int RESULT_PAY = 0xA2;          //支付操作
    private int RESULT_WX_PAY = 0xA3;       //微信支付操作
    private int tId;
    /**
     * Index of the last clicked course; message 2 writes the updated course back into courses at
     * this index.
     */
    private int mPosition;
    /**
     * Receives messages routed by MessageHandlerList to this class and hands them to handleMsg.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            handleMsg(msg);
        }
    };

    @Override
    public UserThematicPresenter createPresenter() {
        return new UserThematicPresenter(getContext());
    }

    /**
     * Being static, it is shared by every instance of the class and stays set until clear nulls
     * it.
     */
    public static TrainDetailBean mDetailBean;//课程信息，绘制view

    @Override
    protected void initTitle() {
        TitleManageUtil.getInstance(getActivity(), 0)
                .setMainTitleText("专题详情")
                .setLeftImage(R.mipmap.back).isShowLeftImage(View.VISIBLE)
                .setRightText("扫码").isShowRightText(View.VISIBLE)
        .initTitleClickListener(this);//设置监听
    }

    @Override
    protected void initView() {
        // Registered under this class, so
        // MessageHandlerList.sendMessage(ThematicInfoFragment.class, ...) reaches handleMsg; clear
        // removes it again.
        MessageHandlerList.addHandler(ThematicInfoFragment.class, mHandler);

        // rootView must be inflated before ButterKnife.bind so the bound views resolve against
        // this layout.
        rootView = UIUtils.inflate(R.layout.thematic_info_layout);
        ButterKnife.bind(this,rootView);
        //线性布局的recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(
                getContext()));


    }

    @Override
    protected void initListener() {
        // Hands this fragment to the activity as its OnCodeBack callback.
        mActivity.setCodeBack(this);
    }

    @Override
    protected void initData() {
        Bundle mBundle = getArguments();
        if (null!=mBundle){
            // "pid" defaults to 0 when absent; with no arguments at all, no request is made.
            tId = mBundle.getInt("pid", 0);
            getPresenter().getTrainDetails(tId);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if(mBanner!=null) {
            mBanner.startAutoPlay();
        }
    }
    @Override
    public void onStop() {
        super.onStop();
        if(mBanner!=null) {
            mBanner.stopAutoPlay();
        }
    }

    @OnClick({R.id.tv_buy})
    public void onViewClick(View v){
        switch (v.getId()){
          case R.id.tv_buy:
              // isBuy of 0 means not bought, and only then is the order screen opened with payType
              // 1. Its result returns to onActivityResult as RESULT_PAY or RESULT_WX_PAY.
              if (mDetailBean.getIsBuy()==0){ //已购买就不需要跳转了
                 Intent intent = AppIntent.getOrderActivity(getContext());
                  intent.putExtra("payType", 1);
                  startActivityForResult(intent, PAY_REQUEST_CODE);
              }
              break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The left title image acts as back.
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.right_tv:
                // Scanning needs at least one course, because the first course's videos and name
                // go to the scanner.
                if (mDetailBean == null || mDetailBean.getCourses() == null || mDetailBean.getCourses().isEmpty())
                    break;
                Intent intent = AppIntent.getCaptureActivity(mActivity);
                intent.putParcelableArrayListExtra("object", mDetailBean.getCourses().get(0).getVideos());
                intent.putExtra("title", mDetailBean.getCourses().get(0).getCName());
                // A RESULT_OK scan under this code marks the bundle bought but opens no player,
                // since only REQUEST_CODE does that.
                startActivityForResult(intent, SCAN_REQUEST_CODE);
                break;
        }
    }

    private int SCAN_REQUEST_CODE = 0xB2;    //扫一扫/购买请求码
    private int RESULT_OK = 0xA1;           //扫一扫操作
    /**
     * Set by message 3 so that onResume repaints the button once the user is back on this page.
     */
    private boolean isPurchasing = false;   //是否正在面对面购买

    @Override
    public void onCodeBack() {
        // Starts the fragment identified by TAG, then removes this class's fragment.
        FragmentFactory.startFragment(mActivity, TAG);
        FragmentFactory.removeFragment(getClass());
        System.gc();
        System.runFinalization();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Message 3 already set isBuy to 1, so the button is repainted here and the flag resets.
        // isAdded keeps views untouched while detached.
        if(isPurchasing){ //正在面对面购买
            if(isAdded()&&mDetailBean!=null){
                if(mDetailBean.getIsBuy()>0){
                    tvBuy.setText("已购买");
                    tvBuy.setBackgroundColor(buyColor);
                    isPurchasing = false;
                }
            }
        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Compared against this class's field 0xA1, which the scanner returns after a scan.
        if(resultCode==RESULT_OK){
            String QRCode = data.getExtras().getString("qr_scan_result");
            // A scan result of "1" means bought. For REQUEST_CODE, the player then opens the
            // clicked course, or courses.get(0) when none was clicked.
            if(StringUtil.isNotEmpty(QRCode)&&"1".equals(QRCode)){ //已购买
                    mDetailBean.setIsBuy(1);
                    tvBuy.setText("已购买");
                    tvBuy.setBackgroundColor(buyColor);
                L.e(QRCode);
                if(requestCode==REQUEST_CODE){
                    Intent mintent = AppIntent.getCourseDetailPlayer(mActivity);
                    if(mOtheCourse==null)
                        mOtheCourse = courses.get(0);
                    mintent.putParcelableArrayListExtra("object", mOtheCourse.getVideos());
                    mintent.putExtra("title", mOtheCourse.getCName());
                    mintent.putExtra("parament", mDetailBean.getIsBuy()); //跳转页面的
                    startActivity(mintent);
                }

            }

        }
        // Results from the order screen, whether the payment went through the plain or the WeChat
        // path.
        if(resultCode==RESULT_PAY||resultCode==RESULT_WX_PAY){
            mDetailBean.setIsBuy(1);
            tvBuy.setText("已购买");
            tvBuy.setBackgroundColor(buyColor);
        }


    }


    /**
     * 页面数据源
     */

    public void pageData(){
        //设置样式
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        // Runs only from message 0, after initUI has set a non-empty picUrls.
        mBanner.setImageLoader(new GlideImageLoader());
        mBanner.setImages(picUrls);
        mBanner.isAutoPlay(true);
        mBanner.setIndicatorGravity(BannerConfig.CENTER);
        mBanner.start();
    }

    /**
     * 0 sets up the banner, 1 marks the bundle bought and repaints, 2 updates a course's learning
     * tag, 3 marks it bought and defers repainting to onResume.
     */
    private void handleMsg(Message msg) {
        switch (msg.what){
            case 0:
                if(picUrls!=null&&picUrls.size()>0){ //图片数据源
                    pageData();
                }
                break;
            case 1: //购买数据刷新
                mDetailBean.setIsBuy(1);
                tvBuy.setText("已购买");
                tvBuy.setBackgroundColor(buyColor);
                break;
            case 2:
                // msg.obj is the status string for the last clicked course: "1" shows "在学" and "2"
                // shows "已学".
                if(mOtheCourse!=null){
                    String isFinish = (String) msg.obj;
                    // The tag is looked up from the window root by course id plus "TAG", e.g. cId
                    // 12 finds the view tagged "12TAG".
                    View mView= rootView.getRootView();
                    TextView tag = (TextView) mView.findViewWithTag(mOtheCourse.getCId() + "TAG");
                    // A tag already showing "已学" is left alone, so a finished course never falls
                    // back to "在学".
                    if (tag != null && !StringUtil.isEqual("已学", tag.getText().toString())) {
                        switch (isFinish) {
                            case "1": //正在学习
                                tag.setBackground(UIUtils.getDrawable(R.drawable.tag_orange_bg));
                                tag.setText("在学");
                                break;
                            case "2"://已经学完
                                tag.setBackground(UIUtils.getDrawable(R.drawable.tag_blue_bg));
                                tag.setText("已学");
                                break;
                        }
                        mOtheCourse.setIsFinish(Integer.parseInt(isFinish));
                        courses.set(mPosition,mOtheCourse);//原有数据刷新
                    }
                }

                break;
            case 3:
                isPurchasing = true;
                mDetailBean.setIsBuy(1);

                break;
        }
    }

    @Override
    public void initUI(TrainDetailBean detailBean) {
        mDetailBean = detailBean;
        if(mDetailBean.getPicUrls()!=null&&mDetailBean.getPicUrls().size()>0){
            picUrls = mDetailBean.getPicUrls();
            // The banner is started through the handler (message 0) rather than called directly.
            MessageHandlerList.sendMessage(ThematicInfoFragment.class, 0, "");
        }
        if(mDetailBean.getIsBuy()>0){
            tvBuy.setText("已购买");
            tvBuy.setBackgroundColor(buyColor);
        }else {
            // Not bought shows the discounted price, e.g. "¥ 9.9 购买" when getDctPrice() gives 9.9.
            tvBuy.setText("¥ " + mDetailBean.getDctPrice() + " 购买");
            tvBuy.setBackgroundColor(no_buyColor);
        }
        // Format the pattern with the count, then find where the count's digits sit. E.g. a count
        // of 25 gives start at the last "25" and end at start+2. That range is colored with
        // theme_bg_12.
        buyCount = String.format(buyCount,mDetailBean.getBuyCount());
        int start = buyCount.lastIndexOf("" + mDetailBean.getBuyCount());
        SpannableString spannableString = StringUtil.SpannableTextViewString(getContext(), R.color.theme_bg_12,
                start, start + ("" + mDetailBean.getBuyCount()).length(), buyCount);
        tvBuyCount.setText(spannableString);
        //课程信息
        if(mDetailBean.getCourses()!=null){
            courses = mDetailBean.getCourses();
            // Shows the total number of courses, e.g. three courses give "本书共3节课".
            tvTotalCourses.setText("本书共" + courses.size()+"节课");
            // A click stores the position and course for message 2 and sets the share title. It
            // then opens the player if bought, otherwise the scanner with REQUEST_CODE.
            mInfoAdapter = new CoursesInfoAdapter(new OnRecyclerViewItemClickListener<OtheCourse>() {
                @Override
                public void onItemClick(View mView, OtheCourse otheCourse, int position) {
                    mPosition = position;
                    mOtheCourse = otheCourse;
                    DataCaChe.setShareTitle(mOtheCourse.getCName());//获得分享的信息
                    if(mDetailBean.getIsBuy()>0){ //已经购买了
                        Intent intent = AppIntent.getCourseDetailPlayer(mActivity);
                        intent.putParcelableArrayListExtra("object", otheCourse.getVideos());
                        intent.putExtra("title", otheCourse.getCName());
                        intent.putExtra("parament", mDetailBean.getIsBuy()); //跳转页面的
                        startActivity(intent);
                    }else { //没有购买
                        Intent cIntent = AppIntent.getCaptureActivity(mActivity);
                        cIntent.putParcelableArrayListExtra("object", otheCourse.getVideos());
                        cIntent.putExtra("title", otheCourse.getCName());
                        startActivityForResult(cIntent, REQUEST_CODE);
                    }
                }
            });

            // Items are added before the adapter is attached to the RecyclerView.
            mInfoAdapter.addItems(courses);
            mRecyclerView.setAdapter(mInfoAdapter);
        }
    }

    @Override
    public void clear() {
        // Each reference is null-checked, so clear can run even when initUI never delivered data.
        if(mRecyclerView!=null){
            mRecyclerView.removeAllViews();
            mRecyclerView.setAdapter(null);
            mRecyclerView = null;
        }
        if(mInfoAdapter!=null){
            mInfoAdapter.clear();
            mInfoAdapter = null;
        }
        if(mDetailBean!=null){
            if(mDetailBean.getCourses()!=null)
                mDetailBean.getCourses().clear();
            mDetailBean = null;
        }
        if(courses!=null){
            for(int i=0;i<courses.size();i++)
            courses.get(i).getVideos().clear();
            courses.clear();
        }
        if(picUrls!=null){
            picUrls.clear();
        }

        if(mOtheCourse!=null){
            // Empties the clicked course's video list.
            mOtheCourse.getVideos().clear();
        }
        // Unregister before nulling mHandler, so MessageHandlerList stops delivering messages to
        // this fragment.
        MessageHandlerList.removeHandler(getClass());
        mHandler = null;
        super.clear();
    }
}
