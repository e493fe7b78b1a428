/*
 * Shows a homework-submission screen with a completion counter and a list of work packages, and
 * hands loading, submitting and image upload to UserSubMitPresenter. The presenter answers through
 * the IUserSubmitView callbacks: it fills the list, reports completion, and drives the PushImgDia
 * upload dialog. An int kept in SPTool, keyed by DataCaChe.getWorkId(), decides whether the
 * fragment sets its own title, starts the presenter, handles back, and reacts to item clicks. A
 * Handler registered in MessageHandlerList lets other code start the presenter (what 0) or submit
 * (what 1). showPushWindow must run before the progress setters, which use mPushImgPop without a
 * null check.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.adapter.SubmitAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.PromptDialog;
import garrirex.etcom.com.garrirex.common.view.PushImgDia;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserSubMitPresenter;
import garrirex.etcom.com.garrirex.view.IUserSubmitView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 交作业---提交作业
 */
public class SubMitFragment extends BaseFragment<IUserSubmitView, UserSubMitPresenter>
        implements View.OnClickListener, IUserSubmitView, OnCodeBack,
        OnRecyclerViewItemClickListener<SelectBean> {
    private SubmitAdapter mSubmitAdapter;
    private TextView count;
    private PromptDialog mDialog;
    private RecyclerView MaterRecyclerView;
    private UserSubMitPresenter userSubMitPresenter;
    private PushImgDia mPushImgPop;
    /**
     * True when the presenter last reported the work as not done. It picks the warning text in the
     * submit dialog and enables the scroll-to-notice click on the counter.
     */
    private boolean flag;

    @Override
    protected void initTitle() {
        // A stored value above 0 selects the standalone layout: radio group hidden, back arrow
        // shown, shared title. Otherwise the title is left as it is.
        int workId = SPTool.getInt(DataCaChe.getWorkId() + "", 0);
        if (workId > 0) {
            getMainActivity().isShowRadioGroup(View.GONE);
            titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
            titleManageUtil.setMainTitleText(DataCaChe.getShareTitle());
            titleManageUtil.setLeftImage(R.mipmap.back);
            titleManageUtil.isShowLeftImage(View.VISIBLE);
            titleManageUtil.initTitleClickListener(this);
        }
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.submit_layout);
        TAG = getMainActivity().getTAG();
        count = (TextView) rootView.findViewById(R.id.count);
        MaterRecyclerView = (RecyclerView) rootView.findViewById(R.id.MaterRecyclerView);
        MaterRecyclerView.setLayoutManager(new LinearLayoutManager(MaterRecyclerView.getContext()));
        MaterRecyclerView.setHasFixedSize(true);
        MaterRecyclerView.setNestedScrollingEnabled(false);
        // Registers mHandler under this class so other code can reach it by class. clear() removes
        // it again.
        MessageHandlerList.addHandler(this.getClass(), mHandler);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    getMainActivity().setCodeBack(SubMitFragment.this);
                    // The presenter is cached here as well as in onResume, because case 1 uses the
                    // field directly. A what-1 message that arrives before either assignment would
                    // find it null.
                    userSubMitPresenter = getPresenter();
                    userSubMitPresenter.start();
                    break;
                case 1:
                    userSubMitPresenter.subMitData();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initListener() {
        count.setOnClickListener(this);
        rootView.findViewById(R.id.bt_Sibmit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Uses the same stored-value test as initTitle. With 0 or less, the presenter is not
        // started here and no back callback is set.
        int workId = SPTool.getInt(DataCaChe.getWorkId() + "", 0);
        if (workId > 0) {
            getPresenter().start();
            getMainActivity().setCodeBack(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the cached presenter that the click handlers and mHandler use.
        userSubMitPresenter = getPresenter();
    }

    /**
     * 交作业状态
     *
     * @param isDoWork 是否完成作业
     * @param complete 完成个数
     * @param sumSub   总个数
     */
    @Override
    public void isDoWork(boolean isDoWork, int complete, int sumSub) {
        // Inverted so that flag means "not finished".
        flag = !isDoWork;
        // The span starts just after the first "成" and ends at the last "/". For a text like
        // "已完成3/5", indexOf gives 2, so start is 3, and lastIndexOf("/") is 4, which colours only
        // the "3".
        String comple = UIUtils.getmContext().getString(R.string.complete, complete, sumSub);
        int indexOf = comple.indexOf("成");
        int start = indexOf + 1;
        int lastIndexOf = comple.lastIndexOf("/");
        SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(),
                R.color.theme_bg_12, start, lastIndexOf, comple);
        count.setText(sp);
    }

    @Override
    public void setMaterAdapter(List<WorkPackageBean> mData) {
        MaterRecyclerView.setVisibility(View.GONE);
        if (mData != null && mData.size() > 0) {
            MaterRecyclerView.setVisibility(View.VISIBLE);
            if (mSubmitAdapter == null) {
                mSubmitAdapter = new SubmitAdapter(getContext(), mData);
                mSubmitAdapter.setmOnItemClickListener(this);
                MaterRecyclerView.setAdapter(mSubmitAdapter);
            } else {
                mSubmitAdapter.setmPackageBeen(mData);
            }
        }
    }

    @Override
    public void setIndexCount(int index) {
        // Like the other progress setters, this assumes showPushWindow has already created
        // mPushImgPop.
        mPushImgPop.setProgressIndex(index);
    }

    @Override
    public void setProgreText(String progreIndex) {
        // Highlights from just after the first "传" to the end. If there is no "传", indexOf returns
        // -1, so the span starts at 0 and covers the whole text.
        int indexOf = progreIndex.indexOf("传");
        mPushImgPop.setTVprogress(getContext(), indexOf + 1, progreIndex.length(), progreIndex);
    }

    @Override
    public void setProgreMax(int max) {
        mPushImgPop.setProgressMax(max);
    }

    /**
     * 显示上传图片弹窗
     */
    @Override
    public void showPushWindow(View.OnClickListener onClickListener) {
        // Each call builds a new dialog and replaces the earlier reference. The dismiss and show
        // helpers below act only on the latest one.
        mPushImgPop = new PushImgDia(getContext());
        mPushImgPop.show();
        mPushImgPop.clickListener(onClickListener);
    }

    /*取消弹窗*/
    @Override
    public void dismissPop() {
        if (mPushImgPop != null && mPushImgPop.isShowing()) {
            mPushImgPop.stopAnimation();
            mPushImgPop.dismiss();
        }
    }

    @Override
    public void showPromptLayout() {
        // Does nothing when no dialog exists or it is already hidden. showProgresLayout follows
        // the same rule.
        if (mPushImgPop != null && mPushImgPop.isShowing()) {
            mPushImgPop.ShowPromptLayout();
        }
    }

    @Override
    public void showProgresLayout() {
        if (mPushImgPop != null && mPushImgPop.isShowing()) {
            mPushImgPop.ShowProgresLayout();
        }
    }

    @Override
    public void black() {
        // Uses the same back behaviour as the title's back arrow.
        onCodeBack();
    }

    @Override
    public void startSheet() {
        // The upload dialog is closed before the sheet activity opens. The fragment's TAG goes
        // along as the "tag" extra.
        dismissPop();
        Intent sheetActivity = AppIntent.getSheetActivity(UIUtils.getmContext());
        sheetActivity.putExtra("tag", TAG);
        startActivity(sheetActivity);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.bt_Sibmit:
                // A new dialog is built on every press. The upload starts only from the right-hand
                // confirm button.
                mDialog = new PromptDialog(MainActivity.getMainActivity());
                mDialog.setTwoBtnOut();
                mDialog.setRightTxt("确定");
                if (flag) {
                    mDialog.setMsg("作业没有完成是否确认提交?");
                } else {
                    mDialog.setMsg("是否确认提交作业?");
                }
                mDialog.show();
                mDialog.setLeftOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                mDialog.setRightOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                        userSubMitPresenter.upLoadImg();
                    }
                });
                break;
            case R.id.count:
                if (flag) {
                    // Has an effect only while the work is reported unfinished.
                    userSubMitPresenter.noticeScroll();
                }
                break;
        }
    }

    @Override
    public void onCodeBack() {
        int workId = SPTool.getInt(DataCaChe.getWorkId() + "", 0);
        // Stored value above 0: return to the fragment recorded in TAG and drop this one.
        // Otherwise post a SheetNextBean to EventBus for a subscriber to navigate.
        if (workId > 0) {
            FragmentFactory.startFragment(getMainActivity(), TAG);
            FragmentFactory.removeFragment(this.getClass());
        } else {
            SheetNextBean sheetNextBean = new SheetNextBean();
            int unIdex = DataCaChe.getUnIdex();
            // An attach sequence is added only when the cached index is positive. In both cases
            // the serial comes from DataCaChe.getSeq().
            if (unIdex > 0) {
                sheetNextBean.setAttachSeq(DataCaChe.getUnIdex());
                sheetNextBean.setSerial(DataCaChe.getSeq());
            } else {
                sheetNextBean.setSerial(DataCaChe.getSeq());
            }
            EventBus.getDefault().post(sheetNextBean);
        }
    }

    @Override
    public UserSubMitPresenter createPresenter() {
        return new UserSubMitPresenter(getContext());
    }

    /**
     * 跳转到答题卡详细界面
     */
    @Override
    public void onItemClick(View mView, SelectBean selectBean, int position) {
        int workId = SPTool.getInt(DataCaChe.getWorkId() + "", 0);
        // Acts only in the non-standalone case, which is the same branch in which onCodeBack posts
        // to EventBus.
        if (workId < 1) {
            SheetNextBean sheetNextBean = new SheetNextBean();
            sheetNextBean.setSubId(selectBean.getAttachId());
            // With serial 2 and outline seq 5, the event carries attachSeq 5 and serial 2. With
            // serial 0, only serial is set, to 5.
            if (selectBean.getSerial() > 0) {
                sheetNextBean.setAttachSeq(selectBean.getOutlineSeq());
                sheetNextBean.setSerial(selectBean.getSerial());
            } else {
                sheetNextBean.setSerial(selectBean.getOutlineSeq());
            }
            EventBus.getDefault().post(sheetNextBean);
        }
    }

    @Override
    public void clear() {
        // Listeners are detached before the fields are nulled, and the handler is unregistered
        // before mHandler is cleared. super.clear() runs last.
        if (count != null) {
            count.setOnClickListener(null);
        }
        if (rootView != null) {
            rootView.findViewById(R.id.bt_Sibmit).setOnClickListener(null);
        }
        if (mSubmitAdapter != null) {
            mSubmitAdapter.setmOnItemClickListener(null);
        }
        if (MaterRecyclerView != null) {
            MaterRecyclerView.setAdapter(null);
            MaterRecyclerView.clearOnChildAttachStateChangeListeners();
        }
        MaterRecyclerView = null;
        mDialog = null;
        mPushImgPop = null;
        userSubMitPresenter = null;
        MessageHandlerList.removeHandler(this.getClass());
        mHandler = null;
        super.clear();
    }
}
