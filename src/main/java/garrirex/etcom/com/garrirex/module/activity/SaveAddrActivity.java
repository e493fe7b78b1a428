/*
 * Edits a delivery address. The form is filled from an OrderAddrBean passed in the intent, the
 * area comes through the presenter, and saving checks the four inputs before the presenter saves
 * them. On success the activity closes and hands the saved address to OrderActivity through
 * MessageHandlerList.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OrderAddrBean;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.presenter.UserSaveAddrPresenter;
import garrirex.etcom.com.garrirex.view.IUserSaveAddrView;

public class SaveAddrActivity extends BaseActivity implements View.OnClickListener, IUserSaveAddrView {
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_area)
    TextView tvArea;
    private OrderAddrBean mOrder;
    /**
     * Built at field initialization, before onCreate runs, with this activity as the
     * IUserSaveAddrView that receives initArea and saveSucceed.
     */
    private UserSaveAddrPresenter mSaveAddrPresenter = new UserSaveAddrPresenter(this,this);
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_addr_layout);
        // Must follow setContentView so the @BindView fields find their views; until then they are
        // null.
        ButterKnife.bind(this);
        initTitle();
        if (getIntent()!=null) {
            // The extra is optional: without it mOrder stays null and the form starts empty.
            mOrder = (OrderAddrBean) getIntent().getSerializableExtra("object");
            initData();
        }
    }

    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    protected void initTitle() {

        // Title row with a back image; its clicks reach onClick, where left_img goes back.
        TitleManageUtil.getInstance(this, 0).
                setMainTitleText("收货地址").
                setLeftImage(R.mipmap.back).
                isShowLeftImage(View.VISIBLE).
                initTitleClickListener(this);
    }

    protected void initData() {
        if (mOrder!=null){
            etAddress.setText(mOrder.getAddress());
            etMobile.setText(mOrder.getMobile());
            etName.setText(mOrder.getName());
            tvArea.setText(mOrder.getAreaName());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @OnClick({R.id.tv_save, R.id.area_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_save:
                // Every input is trimmed both for the checks and for saving.
                if (isRight()) {
                    mSaveAddrPresenter.saveAddr(etName.getText().toString().trim(),
                            etMobile.getText().toString().trim(),
                            tvArea.getText().toString().trim(),
                            etAddress.getText().toString().trim(),
                            this
                            );
                }
                break;
            case R.id.area_layout:
                // The current mOrder, which may be null, goes with the clicked view; the chosen
                // area comes back through initArea.
                mSaveAddrPresenter.getAddress(view,mOrder);
                break;
        }
    }

    /**
     * Checks name, phone, area and address in that order and stops at the first failure with a
     * prompt toast. The address must also be at least 5 characters after trimming, so "ab cd"
     * passes and "abcd" fails.
     */
    private boolean isRight() {
        if (StringUtil.isEmpty(etName.getText().toString().trim())){
            ToastUtil.showShort(UIUtils.getmContext(),"请填写收货人");
            return false;
        }
        if (StringUtil.isEmpty(etMobile.getText().toString().trim())){
            ToastUtil.showShort(UIUtils.getmContext(),"请填写联系电话");
            return false;
        }
        if (StringUtil.isEmpty(tvArea.getText().toString().trim())){
            ToastUtil.showShort(UIUtils.getmContext(), "请选择所在地区");
            return false;
        }
        if (StringUtil.isEmpty(etAddress.getText().toString().trim())){
            ToastUtil.showShort(UIUtils.getmContext(), "请填写详细地址");
            return false;
        }
        if (etAddress.getText().toString().trim().length()<5){
            ToastUtil.showShort(UIUtils.getmContext(), "请填写详细地址，不少于5个字");
            return false;
        }

        return true;
    }

    @Override
    public void initArea(String province,String city, String region) {
            // The three parts are joined with no separator.
            tvArea.setText(province+city+region);
    }

    @Override
    public void saveSucceed(OrderAddrBean mAddrBean) {
            // Closes the screen first, then sends the saved bean to OrderActivity's handler with
            // code 3.
            onBackPressed();
        MessageHandlerList.sendMessage(OrderActivity.class,3,mAddrBean);
    }
}
