/*
 * Answer sheet for a practice checkpoint: a five-column grid of question numbers, a completion
 * header and a submit button. It is driven by messages to a handler registered in
 * MessageHandlerList under this class. Message 0 sends message 2 with true to the handler under
 * TAG, takes over the back key and loads the sheet for gtId; message 1 updates the header, and
 * message 2 fills the grid. Submitting goes through a confirmation dialog to the presenter, and
 * startConfirmResult then opens PracticeConfirmResultFragment. Tapping a number posts a
 * SheetNextBean on the default EventBus to request a jump to that question.
 */
package garrirex.etcom.com.garrirex.module.fragment.practice;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.PromptDialog;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.classification.PracticeWorkFragment;
import garrirex.etcom.com.garrirex.module.fragment.work.DoHomeworkFragment;
import garrirex.etcom.com.garrirex.module.holder.SubmitHolder;
import garrirex.etcom.com.garrirex.presenter.UserPracticeMitPresenter;
import garrirex.etcom.com.garrirex.view.IUserPracticeMitView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PracticeSubMitFragment extends BaseFragment<IUserPracticeMitView, UserPracticeMitPresenter> implements View.OnClickListener, OnCodeBack, IUserPracticeMitView, OnRecyclerViewItemClickListener<SelectBean> {

    private TextView count;
    private PromptDialog mDialog;
    private RecyclerView MaterRecyclerView;
    private BaseRecyclerAdapter mRecyclerAdapter;
    /**
     * True while fewer questions are answered than are held in the cached submit list; it chooses
     * the dialog text and whether tapping the header asks for a scroll.
     */
    private boolean flag;
    private int gtId;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MessageHandlerList.sendMessage(TAG, 2, true);
                    initBack();
                    getPresenter().initData(gtId);
                    break;
                case 1:
                    // msg.obj must be an Integer holding the number of answered questions.
                    isDoWork((int) msg.obj);
                    break;
                case 2:
                    // msg.obj must be a List of SelectBean; the cast is unchecked.
                    setBlankAdapter((List<SelectBean>) msg.obj);
                    break;
            }
        }
    };

    private void initBack() {
        // Once this runs, the activity's back key calls this fragment's onCodeBack instead of the
        // previous handler.
        MainActivity.getMainActivity().setCodeBack(this);
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.submit_layout);
        TAG = getMainActivity().getTAG();
        count = (TextView) rootView.findViewById(R.id.count);
        MaterRecyclerView = (RecyclerView) rootView.findViewById(R.id.MaterRecyclerView);
        MaterRecyclerView.setLayoutManager(new GridLayoutManager(MaterRecyclerView.getContext(), 5));
        MessageHandlerList.addHandler(getClass(), mHandler);
        if (getArguments() != null) {   //每关的id
            // The checkpoint id comes from the "pid" argument and stays 0 when no arguments are
            // set.
            gtId = getArguments().getInt("pid");
        }
    }

    @Override
    protected void initListener() {
        count.setOnClickListener(this);
        rootView.findViewById(R.id.bt_Sibmit).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void isDoWork(int complete) { //头部的完成率
        if (DataCaChe.getSubMit() != null) {
            // For example, 7 answered out of 10 questions makes flag true; nothing is updated
            // while the cached submit list is null.
            flag = complete < DataCaChe.getSubMit().size();
            String comple = UIUtils.getmContext().getString(R.string.complete, complete, DataCaChe.getSubMit().size());
            // The span runs from just after the first "成" up to the last "/", and that range is
            // coloured with theme_bg_12; if "成" is absent, indexOf gives -1 and the span starts at
            // 0.
            int indexOf = comple.indexOf("成") + 1;
            int lastIndexOf = comple.lastIndexOf("/");
            SpannableString sp = StringUtil.SpannableTextViewString(UIUtils.getmContext(), R.color.theme_bg_12, indexOf, lastIndexOf, comple);
            count.setText(sp);
        }
    }

    @Override
    public void setBlankAdapter(List<SelectBean> mData) {
        // A null or empty list leaves the grid unchanged; the adapter is created once and later
        // lists replace its data through setmDatas.
        if (mData != null && mData.size() > 0) {
            if (mRecyclerAdapter == null) {
                mRecyclerAdapter = new BaseRecyclerAdapter<>(mData, R.layout.sheet_item, SubmitHolder.class, this);
                MaterRecyclerView.setAdapter(mRecyclerAdapter);
            } else mRecyclerAdapter.setmDatas(mData);
        }
    }

    @Override
    public UserPracticeMitPresenter createPresenter() {
        return new UserPracticeMitPresenter(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Sibmit:  //提交答案
                mDialog = new PromptDialog(MainActivity.getMainActivity());
                mDialog.setTwoBtnOut();
                mDialog.setRightTxt("确定");
                if (flag) mDialog.setMsg("题目没有完成是否确认提交?");
                else mDialog.setMsg("是否确认提交作业?");
                mDialog.show();
                // Both listeners are set after show(): the left button only dismisses, while the
                // right one submits gtId to the presenter and then dismisses.
                mDialog.setLeftOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });
                mDialog.setRightOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getPresenter().subMitData(gtId);
                        mDialog.dismiss();
                    }
                });
                break;
            case R.id.count:
                // A tap on the header only has an effect while questions remain unanswered; it
                // asks the presenter to tell PracticeWorkFragment to scroll.
                if (flag)
                    getPresenter().noticeScroll(PracticeWorkFragment.class);
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Back does not pop this screen; it sends message 2 with false and message 3 with 0 to the
        // handler under DoHomeworkFragment.
        MessageHandlerList.sendMessage(DoHomeworkFragment.class, 2, false);
        MessageHandlerList.sendMessage(DoHomeworkFragment.class, 3, 0);
    }

    @Override
    public void startConfirmResult() {
        // This fragment itself stays registered here; the result screen's onCodeBack removes it
        // later.
        FragmentFactory.startFragment(MainActivity.getMainActivity(), PracticeConfirmResultFragment.class);
        FragmentFactory.removeFragment(DoHomeworkFragment.class);
    }

    @Override
    public void onItemClick(View mView, SelectBean selectBean, int position) { // 点击题号的item跳转到对应题目
        SheetNextBean sheetNextBean = new SheetNextBean();
        sheetNextBean.setSubId(selectBean.getAttachId());
        // With a serial above 0, the outline sequence becomes the attach sequence and the serial
        // is kept, so serial 3 and outline 2 give attachSeq 2 and serial 3; otherwise the outline
        // sequence is sent as the serial.
        if (selectBean.getSerial() > 0) {
            sheetNextBean.setAttachSeq(selectBean.getOutlineSeq());
            sheetNextBean.setSerial(selectBean.getSerial());
        } else
            sheetNextBean.setSerial(selectBean.getOutlineSeq());
        EventBus.getDefault().post(sheetNextBean);
    }

    @Override
    public void clear() {
        // The handler is unregistered before the fields are set to null, so late messages find no
        // target.
        MessageHandlerList.removeHandler(getClass());
        if (MaterRecyclerView != null) {
            MaterRecyclerView.removeAllViews();
            MaterRecyclerView.setAdapter(null);
            MaterRecyclerView = null;
        }
        mDialog = null;
        mHandler = null;
        super.clear();
    }
}
