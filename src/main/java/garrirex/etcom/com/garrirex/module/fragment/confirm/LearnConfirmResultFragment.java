/*
 * Shows the outcome of a finished set of questions using the ClassicStatisBean that DataCaChe
 * holds: credit and question count as gains, the correct rate as a percentage, and the score. The
 * title also comes from DataCaChe. The continue button only works when DataCaChe.isNext is true;
 * it asks the presenter for the next question and then leaves. Every exit returns to the fragment
 * recorded in TAG and removes both this fragment and LearnWorkFragment from the factory.
 */
package garrirex.etcom.com.garrirex.module.fragment.confirm;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ClassicStatisBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.UserLearnConfirmResultPresenter;
import garrirex.etcom.com.garrirex.view.IUserLearnConfirmResultView;

public class LearnConfirmResultFragment extends BaseFragment<IUserLearnConfirmResultView, UserLearnConfirmResultPresenter> implements View.OnClickListener, OnCodeBack, IUserLearnConfirmResultView {

    private TextView tvIntegral, tvSubCount, tvCorrect, tvResults;
    private Button btContinue, btDone;

    @Override
    protected void initTitle() {
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText(DataCaChe.getShareTitle());
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.classic_sub_layout);
        // Ids are resolved by name with getIdentifier in the package held by pageName.
        tvIntegral = (TextView) rootView.findViewById(getResources().getIdentifier("tv_integral", "id", pageName));
        tvSubCount = (TextView) rootView.findViewById(getResources().getIdentifier("tv_subCount", "id", pageName));
        tvCorrect = (TextView) rootView.findViewById(getResources().getIdentifier("tv_correct", "id", pageName));
        tvResults = (TextView) rootView.findViewById(getResources().getIdentifier("tv_results", "id", pageName));
        btContinue = (Button) rootView.findViewById(getResources().getIdentifier("bt_Continue", "id", pageName));
        btDone = (Button) rootView.findViewById(getResources().getIdentifier("bt_done", "id", pageName));
        // The selected state shows whether another question is available.
        btContinue.setSelected(DataCaChe.isNext());
    }

    @Override
    protected void initListener() {
        // The listener is only attached when a next question exists, and onClick checks isNext
        // again before acting.
        if (DataCaChe.isNext()) {
            btContinue.setOnClickListener(this);
        }
        btDone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ClassicStatisBean mClassicStatisBean = DataCaChe.getmClassicStatisBean();
        // Credit and question count are shown as gains with a leading "+", and the rate gets a "%"
        // suffix; for example, a rate of 80 shows as "80%".
        tvIntegral.setText("+" + mClassicStatisBean.getCredit());
        tvSubCount.setText("+" + mClassicStatisBean.getSubSum());
        tvCorrect.setText(mClassicStatisBean.getRrate() + "%");
        tvResults.setText(mClassicStatisBean.getScore());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_Continue:
                if (DataCaChe.isNext()) {
                    getPresenter().nextQuestion();
                    // The presenter is asked for the next question before leaving this screen.
                    onCodeBack();
                }
                break;
            case R.id.bt_done:
                onCodeBack();
                break;
            case R.id.left_img:
                onCodeBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        // LearnWorkFragment is removed as well, so returning from the results skips the finished
        // question screen.
        FragmentFactory.removeFragment(LearnWorkFragment.class);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public UserLearnConfirmResultPresenter createPresenter() {
        return new UserLearnConfirmResultPresenter(getContext());
    }
}
