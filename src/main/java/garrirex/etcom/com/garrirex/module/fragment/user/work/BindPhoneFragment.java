/*
 * Shows the mobile number bound to the cached user and offers a link to the screen that changes
 * it. initTitle hides the main activity's radio group, registers this fragment as the back
 * callback and wires the title's back image to onClick. initView reads TAG from the main activity,
 * and onCodeBack uses it as the fragment to return to before removing this one.
 */
package garrirex.etcom.com.garrirex.module.fragment.user.work;

import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.user.ChangePhoneNumFragment;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

public class BindPhoneFragment extends BaseFragment implements OnCodeBack,View.OnClickListener,IUserBaseView{

    private TextView mTv_phoneNumberCurrent;//当前手机号
    private TextView mView_changePhoneNumber;//更改当前手机号

    @Override
    protected void initTitle() {
        // The chained calls hide the radio group, record this class as the activity's tag and make
        // this fragment receive the activity's back events through onCodeBack.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), View.VISIBLE);
        titleManageUtil.setMainTitleText(getString(R.string.bind_phone));
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        // Passing this routes title taps to onClick, where R.id.left_img is handled as back.
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_bind_phone);
        TAG = getMainActivity().getTAG();

        mTv_phoneNumberCurrent= (TextView) rootView.findViewById(R.id.tv_phoneNum);
        mView_changePhoneNumber= (TextView) rootView.findViewById(R.id.tv_changePhoneNum);
    }

    @Override
    protected void initListener() {
        mView_changePhoneNumber.setOnClickListener(this);//更改当前绑定的手机号
    }

    @Override
    protected void initData() {
        // When the cached mobile is null the label keeps the text from the layout; otherwise it
        // shows the prefix followed by the number.
        if (DataCaChe.getmUserInfo().getsUserMobile()!=null)mTv_phoneNumberCurrent.setText("绑定手机号： "+ DataCaChe.getmUserInfo().getsUserMobile());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_changePhoneNum:
                FragmentFactory.startFragment(getMainActivity(),ChangePhoneNumFragment.class);
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // The fragment named by TAG is started before this one is removed from the factory.
        FragmentFactory.startFragment(getMainActivity(),TAG);
        FragmentFactory.removeFragment(BindPhoneFragment.class);
    }

    @Override
    public IUserBasePresenter createPresenter() {
        // A plain MvpBasePresenter is enough here because this screen makes no presenter calls.
        return new MvpBasePresenter<>(getContext());
    }
}
