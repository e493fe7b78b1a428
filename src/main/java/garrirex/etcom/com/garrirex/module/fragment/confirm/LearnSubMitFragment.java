/*
 * Shows the answer sheet for a learning work as a five-column grid and handles submitting it. The
 * presenter fills the grid through setMaterAdapter and reports completion through isDoWork.
 * Tapping a cell posts a SheetNextBean on the default EventBus, so a subscriber can jump to that
 * question. The submit button opens a confirm dialog whose wording depends on that completion
 * flag, and confirming calls the presenter's subMitData. A message with what 0 sent to this
 * fragment's registered handler tells UserLearnWorkPresenter's handler, then restarts this
 * presenter.
 */
package garrirex.etcom.com.garrirex.module.fragment.confirm;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.PromptDialog;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.holder.SubmitHolder;
import garrirex.etcom.com.garrirex.presenter.UserLearnMitPresenter;
import garrirex.etcom.com.garrirex.presenter.UserLearnWorkPresenter;
import garrirex.etcom.com.garrirex.view.IUserLearnSubmitView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LearnSubMitFragment extends BaseFragment<IUserLearnSubmitView, UserLearnMitPresenter> implements View.OnClickListener, IUserLearnSubmitView, OnRecyclerViewItemClickListener<SelectBean> {
    private BaseRecyclerAdapter recyclerAdapter;
    private TextView count;
    private RecyclerView MaterRecyclerView;
    private int gtId;
    private List<SelectBean> datas;
    private PromptDialog mDialog;
    private boolean flag;
    /**
     * Only what 0 is handled: it sends what 2 with true to the handler registered for
     * UserLearnWorkPresenter, then calls start on this fragment's presenter. Other codes are
     * ignored.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    MessageHandlerList.sendMessage(UserLearnWorkPresenter.class, 2, true);
                    getPresenter().start();
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.submit_layout);
        TAG = getMainActivity().getTAG();
        count = (TextView) rootView.findViewById(R.id.count);
        count.setVisibility(View.INVISIBLE);
        MaterRecyclerView = (RecyclerView) rootView.findViewById(R.id.MaterRecyclerView);
        // Five cells per row.
        MaterRecyclerView.setLayoutManager(new GridLayoutManager(MaterRecyclerView.getContext(), 5));
        MaterRecyclerView.setHasFixedSize(true);
        MaterRecyclerView.setNestedScrollingEnabled(false);
        // Registered under the simple class name string, which is the key a sender must use to
        // reach this handler.
        MessageHandlerList.addHandler(this.getClass().getSimpleName(), mHandler);
    }

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.bt_Sibmit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    // flag 为 true 表示作业尚未完成
    @Override
    public void isDoWork(boolean isDoWork, int complete) {
        // The flag is the inverse of isDoWork: isDoWork false makes flag true, which selects the
        // "not finished" dialog text and allows noticeScroll.
        flag = !isDoWork;
    }

    @Override
    public void setMaterAdapter(List<SelectBean> mData) {
        datas = mData;
        // The grid is hidden first and shown only for a non-empty list. A null or empty list
        // leaves it hidden, with any existing adapter still holding old data.
        MaterRecyclerView.setVisibility(View.GONE);
        if (datas != null && datas.size() > 0) {
            MaterRecyclerView.setVisibility(View.VISIBLE);
            if (recyclerAdapter == null) {
                // The fragment itself is the item click listener, so taps arrive in onItemClick.
                recyclerAdapter = new BaseRecyclerAdapter<>(datas, R.layout.sheet_item, SubmitHolder.class, LearnSubMitFragment.this);
                MaterRecyclerView.setAdapter(recyclerAdapter);
            } else {
                recyclerAdapter.setmDatas(mData);
            }
        }
    }

    @Override
    public int getGtId() {
        return gtId;
    }

    @Override
    public UserLearnMitPresenter createPresenter() {
        return new UserLearnMitPresenter(getContext());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //交卷
            case R.id.bt_Sibmit:
                // A new dialog is built on each tap. The left button only dismisses it, while the
                // right button submits and then dismisses.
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
                        getPresenter().subMitData();
                        mDialog.dismiss();
                    }
                });
                break;
            case R.id.count:
                if (flag) {
                    // noticeScroll is called only while the work is not finished.
                    getPresenter().noticeScroll();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 通过事件总线发送所选题目的位置
     */
    @Override
    public void onItemClick(View mView, SelectBean selectBean, int position) {
        // A positive serial marks a child question: attachSeq gets the parent's outlineSeq and
        // serial the child number. For example, outlineSeq 4 with serial 2 gives attachSeq 4 and
        // serial 2. Otherwise serial carries the outlineSeq and attachSeq is left unset, so
        // outlineSeq 7 with serial 0 gives serial 7.
        SheetNextBean sheetNextBean = new SheetNextBean();
        sheetNextBean.setSubId(selectBean.getAttachId());
        if (selectBean.getSerial() > 0) {
            sheetNextBean.setAttachSeq(selectBean.getOutlineSeq());
            sheetNextBean.setSerial(selectBean.getSerial());
        } else {
            sheetNextBean.setSerial(selectBean.getOutlineSeq());
        }
        // Delivered to every subscriber of SheetNextBean on the default bus, such as
        // LearnWorkFragment's handler, which turns these fields into a pager page and a child
        // scroll.
        EventBus.getDefault().post(sheetNextBean);
    }

    /**
     * This is the only setter, so getGtId returns 0 until it is called.
     */
    public void setGtId(int gtId) {
        this.gtId = gtId;
    }

    @Override
    public void clear() {
        if (MaterRecyclerView != null) {
            MaterRecyclerView.removeAllViews();
            MaterRecyclerView.setAdapter(null);
            MaterRecyclerView = null;
        }
        mDialog = null;
        // Each bean is cleared before the list itself is emptied.
        if (datas != null) {
            for (int i = 0; i < datas.size(); i++) {
                datas.get(i).clear();
            }
            datas.clear();
        }
        if (recyclerAdapter != null) {
            recyclerAdapter.clear();
            recyclerAdapter = null;
        }
        MessageHandlerList.removeHandler(this.getClass());
        mHandler = null;
        // The presenter is null-checked here before being cleared.
        UserLearnMitPresenter presenter = getPresenter();
        if (presenter != null)
            presenter.clear();
        super.clear();
    }
}
