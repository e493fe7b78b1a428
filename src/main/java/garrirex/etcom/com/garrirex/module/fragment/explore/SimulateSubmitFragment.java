/*
 * Shows the paper-submission screen: a list of work packages whose items jump to a question when
 * tapped, and a button that calls the presenter's initSubMit. The presenter fills the list through
 * setMaterAdapter. A handler registered with MessageHandlerList under this class drives setup and
 * state. Message 0 sends what 2 with true to the handler under TAG, makes this fragment
 * MainActivity's code-back and starts the presenter; message 1 calls initSubMit; message 2 stores
 * the time-out flag that stops taps from navigating. Navigation goes out as SheetNextBean events
 * on EventBus, and clear() unregisters the handler and releases the views.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.SelectBean;
import garrirex.etcom.com.garrirex.bean.SheetNextBean;
import garrirex.etcom.com.garrirex.bean.WorkPackageBean;
import garrirex.etcom.com.garrirex.common.adapter.SubmitAdapter;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserSimulateSubmitPresenter;
import garrirex.etcom.com.garrirex.view.IUserSimulateSubmitView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提交试卷界面
 */
public class  SimulateSubmitFragment extends BaseFragment<IUserSimulateSubmitView,UserSimulateSubmitPresenter> implements OnCodeBack,
        View.OnClickListener,OnRecyclerViewItemClickListener<SelectBean>,IUserSimulateSubmitView{
    private Button btSub;
    private TextView count;
    private SubmitAdapter mSubmitAdapter;
    private RecyclerView MaterRecyclerView;
    /**
     * Set only by handler message 2; while true, tapping an item does nothing.
     */
    private boolean timeOut=false;


    @Override
    protected void initTitle() {

    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.submit_layout);
        // TAG comes from the main activity and addresses the handler that message 0 notifies.
        TAG = getMainActivity().getTAG();
        count = (TextView) rootView.findViewById(R.id.count);
        count.setVisibility(View.GONE);
        btSub = (Button) rootView.findViewById(R.id.bt_Sibmit);
        btSub.setText("提交试卷");
        MaterRecyclerView = (RecyclerView)rootView. findViewById(R.id.MaterRecyclerView);
        MaterRecyclerView.setLayoutManager(new LinearLayoutManager(MaterRecyclerView.getContext()));
        MaterRecyclerView.setHasFixedSize(true);
        MaterRecyclerView.setNestedScrollingEnabled(false);
        // Registered by class, which is also how clear() removes it.
        MessageHandlerList.addHandler(getClass(),mHandler);
    }


    @Override
    protected void initListener() {
        count.setOnClickListener(this);
        btSub.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }




    private Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:
                    // Order within this case: notify the TAG handler, take over the code-back,
                    // then start the presenter.
                    MessageHandlerList.sendMessage(TAG,2,true);
                    initBack();
                    getPresenter().start();
                    break;
                case 1:
                    getPresenter().initSubMit();
                    break;

                case 2:
                    // msg.obj has to hold a Boolean, or the cast throws.
                    timeOut=(Boolean)msg.obj;
                    break;
            }

        }
    };



    @Override
    public void onResume() {
        super.onResume();
    }



    public void setAdapter(){

    }
    private void initBack(){
        MainActivity.getMainActivity().setCodeBack(this);
    }

    @Override
    public void onCodeBack() {
        SheetNextBean sheetNextBean = new SheetNextBean();
        if(DataCaChe.getUnIdex()>0) {
            sheetNextBean.setAttachSeq(DataCaChe.getUnIdex());
            sheetNextBean.setSerial(DataCaChe.getSeq());
        }else{
            sheetNextBean.setSerial(DataCaChe.getSeq());
        }
        EventBus.getDefault().post(sheetNextBean);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Sibmit:
                getPresenter().initSubMit();
                break;


        }
    }



    @Override
    public UserSimulateSubmitPresenter createPresenter() {
        return new UserSimulateSubmitPresenter(getContext());
    }


    @Override
    public void setMaterAdapter(List<WorkPackageBean> packageBeen) {
        // Hidden first, so a null or empty list leaves nothing shown.
        MaterRecyclerView.setVisibility(View.GONE);
        if(packageBeen!=null&&packageBeen.size()>0) {
            MaterRecyclerView.setVisibility(View.VISIBLE);
            mSubmitAdapter = new SubmitAdapter(getContext(), packageBeen);
            mSubmitAdapter.setmOnItemClickListener(this);
            MaterRecyclerView.setAdapter(mSubmitAdapter);
        }
    }


    @Override
    public void onItemClick(View mView, SelectBean selectBean, int position) {
        /**
         * 点击跳转到答题界面
         */
            if(!timeOut) {
                SheetNextBean sheetNextBean = new SheetNextBean();
                sheetNextBean.setSubId(selectBean.getAttachId());
                // A positive serial sends the outline sequence as the attach sequence, as in
                // serial 3 with outline 2 giving attachSeq 2 and serial 3; otherwise the outline
                // sequence itself becomes the serial, so outline 5 gives serial 5.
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
        if(count!=null){
            count.setOnClickListener(null);
        }
        if(btSub!=null){
            btSub.setOnClickListener(null);
        }
        if(MaterRecyclerView!=null){
            MaterRecyclerView.removeAllViews();
            MaterRecyclerView.setAdapter(null);
            MaterRecyclerView=null;
        }
        if(mSubmitAdapter!=null){
            mSubmitAdapter.clear();
            mSubmitAdapter=null;
        }
        MessageHandlerList.removeHandler(getClass());
        mHandler=null;
        super.clear();
    }
}
