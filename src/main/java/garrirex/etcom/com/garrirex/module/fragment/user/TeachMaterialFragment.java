/*
 * Shows the user's textbook cover and title. On every resume it uses the title and cover URL saved
 * in preferences. If either is blank, it asks UserTeachMaterialPresenter to fetch them, and the
 * presenter answers through initMaterial or showFailedError. Tapping the cover or the change
 * button opens the textbook-change activity. Back returns to the fragment named by TAG and removes
 * this one from the factory.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.TeachMaterialInfo;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideRoundTransform;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserTeachMaterialPresenter;
import garrirex.etcom.com.garrirex.view.IUserTeachMaterialView;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * The type arguments make getPresenter() return UserTeachMaterialPresenter, so getMateria can be
 * called without a cast.
 */
public class TeachMaterialFragment extends BaseFragment<IUserTeachMaterialView,UserTeachMaterialPresenter> implements OnCodeBack, View.OnClickListener,IUserTeachMaterialView {
    private TextView tv_my_book;
    private ImageView iv_my_book;

    @Override
    protected void initTitle() {
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(),0);
        titleManageUtil.isShowRightText(View.GONE);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.setMainTitleText("我的教材");
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_teach_material);
        // The tag read here tells onCodeBack which fragment to return to.
        TAG = getMainActivity().getTAG();
        tv_my_book = (TextView) rootView.findViewById(R.id.tv_my_book);
        iv_my_book = (ImageView) rootView.findViewById(R.id.iv_my_book);
    }

    @Override
    protected void initListener() {
        // The change button has no field, so it is looked up from rootView both here and in clear.
        rootView.findViewById(R.id.bt_change_book).setOnClickListener(this);
        iv_my_book.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(TeachMaterialFragment.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read on every resume rather than once, so values saved while another screen was on top
        // appear when returning here.
        String name = SPTool.getString("TextName", "");
        String imgUrl = SPTool.getString("sTxtbookpicPath", "");
        // Both values are required; e.g. a URL with an empty title still goes to the presenter
        // fetch.
        if (StringUtil.isNotEmpty(imgUrl) && StringUtil.isNotEmpty(name)){
            // The cover is drawn with a rounded transform; a failed load falls back to the default
            // book image.
            GlideUtil.getGlide(UIUtils.getmContext()).load(imgUrl)
                    .error(R.mipmap.my_default_book_img).transform(new BitmapTransformation[]{new GlideRoundTransform(UIUtils.getmContext(),4)}).into(iv_my_book);
            tv_my_book.setText(name);
        }else {
            //访问教材信息接口 初始化界面
            getPresenter().getMateria();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.left_img:
                onCodeBack();
                break;
            // The cover and the change button share one action through case fall-through.
            case R.id.iv_my_book:
            case R.id.bt_change_book:
                Intent intent = AppIntent.getUpTeachMaterialActivity(mActivity);
                intent.putExtra("upMaterial",true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void initMaterial(TeachMaterialInfo mData) {
        GlideUtil.getGlide(UIUtils.getmContext()).load(mData.getsTxtbookPicpath())
                .placeholder(R.mipmap.my_default_book_img).error(R.mipmap.my_default_book_img).transform(new BitmapTransformation[]{new GlideRoundTransform(UIUtils.getmContext(),4)}).into(iv_my_book);
        tv_my_book.setText(mData.getsTxtbookTitle());
    }

    @Override
    public void showFailedError(String error) {
        // Shows the presenter's error text as a short toast.
        ToastUtil.showShort(getMainActivity(),error);
    }

    @Override
    public UserTeachMaterialPresenter createPresenter() {
        return new UserTeachMaterialPresenter(getContext());
    }

    @Override
    public void clear() {
        // Both listeners are removed before the base clear; the button is looked up again because
        // it has no field.
        rootView.findViewById(R.id.bt_change_book).setOnClickListener(null);
        iv_my_book.setOnClickListener(null);
        super.clear();
    }
}
