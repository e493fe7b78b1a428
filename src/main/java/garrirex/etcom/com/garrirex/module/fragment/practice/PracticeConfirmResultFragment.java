/*
 * Shows the result of a finished practice set and then leads back to the screen it came from. The
 * title uses the shared title held in DataCaChe, and the four figures come from the cached
 * ClassicStatisBean. The continue button is marked selected and clickable only when
 * DataCaChe.isNext() is true. Every handled tap, including the title's back image, runs
 * onCodeBack, which reopens the fragment recorded in TAG and removes the homework, answer-sheet
 * and result fragments; the continue button then also asks the presenter for the next question.
 */
package garrirex.etcom.com.garrirex.module.fragment.practice;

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
import garrirex.etcom.com.garrirex.module.fragment.work.DoHomeworkFragment;
import garrirex.etcom.com.garrirex.presenter.UserLearnConfirmResultPresenter;
import garrirex.etcom.com.garrirex.view.IUserLearnConfirmResultView;

public class PracticeConfirmResultFragment extends BaseFragment<IUserLearnConfirmResultView, UserLearnConfirmResultPresenter> implements View.OnClickListener, OnCodeBack, IUserLearnConfirmResultView {
    private TextView tvIntegral;
    private TextView tvSubCount;
    private TextView tvCorrect;
    private TextView tvResults;
    private Button btContinue;
    private Button btDone;

    @Override
    protected void initTitle() {
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText(DataCaChe.getShareTitle());
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(0);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        // TAG is copied from the activity when the view is built, so onCodeBack returns to
        // whatever fragment was current at that moment.
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.classic_sub_layout);
        // Views are looked up by resource name at run time through getIdentifier in the package
        // pageName, not through R.id constants.
        tvIntegral = (TextView) rootView.findViewById(getResources().getIdentifier("tv_integral", "id", pageName));
        tvSubCount = (TextView) rootView.findViewById(getResources().getIdentifier("tv_subCount", "id", pageName));
        tvCorrect = (TextView) rootView.findViewById(getResources().getIdentifier("tv_correct", "id", pageName));
        tvResults = (TextView) rootView.findViewById(getResources().getIdentifier("tv_results", "id", pageName));
        btContinue = (Button) rootView.findViewById(getResources().getIdentifier("bt_Continue", "id", pageName));
        btDone = (Button) rootView.findViewById(getResources().getIdentifier("bt_done", "id", pageName));
        // The selected state follows the same flag that decides in initListener whether the button
        // gets a listener, so an unselected continue button ignores taps.
        btContinue.setSelected(DataCaChe.isNext());
    }

    @Override
    protected void initListener() {
        if (DataCaChe.isNext())
            btContinue.setOnClickListener(this);
        btDone.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The bean must already be in DataCaChe before this fragment is shown, because its getters
        // are called here without a null check.
        ClassicStatisBean classicStatisBean = DataCaChe.getmClassicStatisBean();
        // A plus sign is prefixed to the gained values, so a credit of 5 shows as "+5" and the
        // rate is shown with "%" appended.
        tvIntegral.setText("+" + classicStatisBean.getCredit());
        tvSubCount.setText("+" + classicStatisBean.getSubSum());
        tvCorrect.setText(classicStatisBean.getRrate() + "%");
        tvResults.setText(classicStatisBean.getScore());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.bt_Continue: //再来一组
                // The back navigation and fragment removal run first, and only then is the
                // presenter asked for the next question.
                onCodeBack();
                getPresenter().nextQuestion();
                break;
            case R.id.bt_done:  //完成
                onCodeBack();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // The return target is started before the three fragments are removed, so the stack is
        // never left without a visible screen.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(DoHomeworkFragment.class);
        FragmentFactory.removeFragment(PracticeSubMitFragment.class);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public UserLearnConfirmResultPresenter createPresenter() {
        return new UserLearnConfirmResultPresenter(getContext());
    }
}
