package garrirex.etcom.com.garrirex.module.fragment.courses;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseMsg;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TimeUtils;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.DAO.MsgDAO;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

import java.util.List;

public class CoursesMsgFragment extends BaseFragment implements View.OnClickListener, OnCodeBack, IUserBaseView{
    private TextView tvTimeSystemNews, tvSystemNewsContent,tvRemind;
    private List<CourseMsg> courseMsgs;
    private CourseMsg msg;

    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter<IUserBaseView>(getContext());
    }

    @Override
    protected void initTitle() {
        TitleManageUtil.getInstance(getMainActivity(), 0).setMainTitleText("消息").setLeftImage(R.mipmap.back).isShowLeftImage(0).initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.courses_msg_layout);
        TAG = getMainActivity().getTAG();
        tvTimeSystemNews = (TextView) rootView.findViewById(R.id.tv_time_systemNews);
        tvRemind = (TextView) rootView.findViewById(R.id.tv_remind);
        tvSystemNewsContent = (TextView) rootView.findViewById(R.id.tv_systemNews_content);

    }

    @Override
    protected void initListener() {
        rootView.findViewById(R.id.rl_system_news).setOnClickListener(this);
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
    }

    @Override
    protected void initData() {
        courseMsgs = MsgDAO.qryCourseMsg();


        int chatCnt = SPTool.getInt("MSG_CHAT_COURSE",0);

        if(chatCnt > 0){
            tvRemind.setText(chatCnt + "");
            tvRemind.setVisibility(View.VISIBLE);
        }

        if (courseMsgs != null && courseMsgs.size() > 0) {
            msg = courseMsgs.get(courseMsgs.size() - 1);
                tvTimeSystemNews.setText(TimeUtils.showTime(Long.parseLong(msg.getTime())));
            tvSystemNewsContent.setText(msg.getContent());
        }


    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.rl_system_news:

                if(tvRemind.getVisibility() == View.VISIBLE){
                    SPTool.saveInt("MSG_CHAT_COURSE",0);
                    tvRemind.setText("");
                    tvRemind.setVisibility(View.INVISIBLE);
                }

                FragmentFactory.startFragment(getMainActivity(), CoursesChatFragment.class);
                break;
        }
    }

    @Override
    public void clear() {
        if(courseMsgs != null){
            courseMsgs.clear();
            courseMsgs = null;
        }
        msg = null;
        super.clear();
    }
}
