/*
 * Lets the user enter or edit a delivery contact name, phone and address. The fields are prefilled
 * from the address stored through AddressDao. On submit, the three fields are checked in order and
 * the first empty one stops the save with a toast. Otherwise a new AddressInfo is written through
 * the DAO and the screen returns to the fragment named by TAG. The DAO is created in initView,
 * used by initData and onClick, and released in clear.
 */
package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.AddressInfo;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.DAO.AddressDao;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

public class ExchangeEditAddressFragment extends BaseFragment implements OnCodeBack,
        View.OnClickListener, IUserBaseView {

    public ExchangeEditAddressFragment() {
    }

    private TextView submit;
    private EditText et_name;
    private EditText et_tel;
    private EditText et_address;
    private AddressDao addressDao;

    @Override
    protected void initTitle() {
        // Hides the radio group, registers this class through setTAG and makes this fragment the
        // back handler.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), View.VISIBLE);
        titleManageUtil.setMainTitleText("收件地址");
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_edit_adderss);
        TAG = getMainActivity().getTAG();
        et_name = (EditText) rootView.findViewById(R.id.et_name);
        et_tel = (EditText) rootView.findViewById(R.id.et_tel);
        et_address = (EditText) rootView.findViewById(R.id.et_address);
        submit = (TextView) rootView.findViewById(R.id.submit);
        // Built in initView so that initData can already query it.
        addressDao = new AddressDao(getActivity());
    }

    @Override
    protected void initListener() {
        submit.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // A null result means nothing is stored, and the fields stay empty.
        AddressInfo addressInfo = addressDao.queryAddress();
        if (addressInfo != null ) {
            et_address.setText(addressInfo.getAddress());
            et_name.setText(addressInfo.getName());
            et_tel.setText(addressInfo.getTelephone());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:// 点击返回事件
                onCodeBack();
                break;
            case R.id.submit:
                // Saves only when every field has text; otherwise the screen stays open with the
                // toast shown by isComplete.
                if (isComplete()) {
                    AddressInfo addressInfo = new AddressInfo();
                    addressInfo.setName(et_name.getText().toString());
                    addressInfo.setTelephone(et_tel.getText().toString());
                    addressInfo.setAddress(et_address.getText().toString());
                    // The object passed in is built fresh from the current text of all three
                    // fields.
                    addressDao.addAddressInfo(addressInfo);
                    // Navigates back only after the save call returns.
                    onCodeBack();
                }
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(ExchangeEditAddressFragment.class);
    }

    @Override
    public void clear() {
        // Releases the DAO; initView builds a new one whenever the view is created again.
        addressDao = null;
    }

    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter(getContext());
    }

    /**
     * Checks name, then phone, then address, and toasts only the first empty one. For example,
     * with a name filled in and phone and address both blank, only the phone message appears and
     * it returns false. Whitespace-only text counts as filled, because TextUtils.isEmpty checks
     * length alone.
     */
    public boolean isComplete() {
        boolean pass = false;
        if (TextUtils.isEmpty(et_name.getText().toString())) {
            ToastUtil.showShort(UIUtils.getmContext(), "请填写联系人！");
        } else if (TextUtils.isEmpty(et_tel.getText().toString())) {
            ToastUtil.showShort(UIUtils.getmContext(), "请填写联系电话！");
        } else if (TextUtils.isEmpty(et_address.getText().toString())) {
            ToastUtil.showShort(UIUtils.getmContext(), "请填写收货地址！");
        } else {
            pass = true;
        }
        return pass;
    }
}
