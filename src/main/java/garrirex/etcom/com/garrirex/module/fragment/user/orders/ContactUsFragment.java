/*
 * Shows a fixed contact page whose only action besides going back saves the QR image from
 * resources to the gallery and reports the outcome in a toast. Going back returns to the fragment
 * whose tag the main activity reported when the view was built, then removes this fragment from
 * the factory.
 */
package garrirex.etcom.com.garrirex.module.fragment.user.orders;

import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.BitmapUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

public class ContactUsFragment extends BaseFragment implements IUserBaseView, OnCodeBack, View.OnClickListener {
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_saveImg:
                // The save result decides which toast appears, one for success and one for
                // failure.
                boolean isSuccess = BitmapUtil.saveImageToGallery(getContext(), R.mipmap.qrcode);
                if (isSuccess)
                    ToastUtil.showShort(getContext(), "二维码保存成功");
                else
                    ToastUtil.showShort(getContext(), "二维码保存失败");
                break;

        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public IUserBasePresenter createPresenter() {
        return new MvpBasePresenter(getContext());
    }

    @Override
    protected void initTitle() {
        TitleManageUtil.getInstance(getMainActivity(), 0).setMainTitleText("联系客服").setLeftImage(R.mipmap.back)
                .isShowLeftImage(View.VISIBLE)
                .initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.contact_us);
        // The tag is read once the layout is inflated; onCodeBack uses it to return to the
        // previous fragment.
        TAG = getMainActivity().getTAG();
    }

    @Override
    protected void initListener() {
        // Registers this fragment with the main activity so the activity's back callback reaches
        // onCodeBack.
        getMainActivity().setCodeBack(this);
        rootView.findViewById(R.id.tv_saveImg).setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

}
