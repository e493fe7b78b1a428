/*
 * Builds the "me" tab: a header with avatar, nickname, ID and credit, plus rows that each open
 * another screen through FragmentFactory. Profile data comes first from LoginUserDao and then from
 * the presenter, which answers through setUserInfo. setUserInfo fills the header, stores the info
 * in DataCaChe and saves the nickname to SPTool. Each onResume repaints from the stored row,
 * zeroes the message badge counters and asks the presenter again. The header text views are found
 * in initData, not initView, so onResume and setUserInfo rely on initData having run first.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.UserInfo;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideCircleTransform;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.widget.KeyValueRow;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.pxcook.PxCookRecordFragment;
import garrirex.etcom.com.garrirex.module.fragment.user.orders.UserOrdersFragment;
import garrirex.etcom.com.garrirex.presenter.UserInfoPresenter;
import garrirex.etcom.com.garrirex.view.IUserUserMainView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class UserMainFragment extends BaseFragment<IUserUserMainView, UserInfoPresenter> implements IUserUserMainView, View.OnClickListener {
    private TextView tv_nickName, tv_id, tv_setup, mTv_money;
    private KeyValueRow kvrCollection, kvrCode, kvrMsg, kvrOrders, kvr_comp;
    private RelativeLayout rl_userMessage;
    private KeyValueRow kvrRecord, kvrWork, kvrMaterial;
    private ImageView user_icon;
    /**
     * Null until setUserInfo runs; onResume reloads the avatar only once this holds a non-empty
     * path.
     */
    private String iconPath;
    /**
     * Last nickname received by setUserInfo; onResume compares it with the copy saved in SPTool.
     */
    private String nickName;
    private UserInfo userInfo;

    @Override
    protected void initTitle() {
        // Passes null as the activity's back callback, replacing one a previous screen may have
        // set, as CollectionContentLearnFragment does with setCodeBack(this).
        getMainActivity().setCodeBack(null);
        getMainActivity().isShowRadioGroup(0).setTAG(this.getClass());
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText(getString(R.string.me));
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_user_main);
        // Reset for each new view, so onResume skips the avatar reload until setUserInfo has
        // supplied a path for this view.
        iconPath = null;
        rl_userMessage = (RelativeLayout) rootView.findViewById(R.id.rl_userMessage);
        user_icon = (ImageView) rootView.findViewById(R.id.user_icon);
        tv_setup = (TextView) rootView.findViewById(R.id.tv_setup);

        // Each row only gets its icon and label here; the textbook name shown on this row is
        // filled in later by setUserInfo and onResume.
        kvrMaterial = (KeyValueRow) rootView.findViewById(R.id.kvr_material);
        kvrMaterial.setImg(R.mipmap.my_material);
        kvrMaterial.setKey(R.string.material);

        kvrWork = (KeyValueRow) rootView.findViewById(R.id.kvr_work);
        kvrWork.setImg(R.mipmap.my_task);
        kvrWork.setKey(R.string.work);

        kvrMsg = (KeyValueRow) rootView.findViewById(R.id.kvr_msg);
        kvrMsg.setImg(R.mipmap.my_news);
        kvrMsg.setKey(R.string.msg);

        kvrCollection = (KeyValueRow) rootView.findViewById(R.id.kvr_collection);
        kvrCollection.setImg(R.mipmap.my_collection);
        kvrCollection.setKey(R.string.collection);

        kvrRecord = (KeyValueRow) rootView.findViewById(R.id.kvr_record);
        kvrRecord.setImg(R.mipmap.my_integral);
        kvrRecord.setKey(R.string.for_record);

        kvrCode = (KeyValueRow) rootView.findViewById(R.id.kvr_code);
        kvrCode.setImg(R.mipmap.my_password);
        kvrCode.setKey(R.string.my_password);

        kvrOrders = (KeyValueRow) rootView.findViewById(R.id.kvr_orders);
        kvrOrders.setImg(R.mipmap.order_2x);
        kvrOrders.setKey(R.string.my_order);

        kvr_comp = (KeyValueRow) rootView.findViewById(R.id.kvr_comp);
        kvr_comp.setImg(R.mipmap.articles);
        kvr_comp.setKey(R.string.my_comp);
    }

    @Override
    protected void initListener() {
        kvrMaterial.setOnClickListener(this);
        kvrWork.setOnClickListener(this);
        kvrMsg.setOnClickListener(this);
        kvrCollection.setOnClickListener(this);
        kvrRecord.setOnClickListener(this);
        kvrCode.setOnClickListener(this);
        kvrOrders.setOnClickListener(this);
        rl_userMessage.setOnClickListener(this);
        tv_setup.setOnClickListener(this);
        kvr_comp.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        tv_nickName = (TextView) rootView.findViewById(R.id.tv_nickName);
        tv_id = (TextView) rootView.findViewById(R.id.tv_id);
        mTv_money = (TextView) rootView.findViewById(R.id.tv_credit);

        // With a stored row the header is filled at once and loginName is saved. Without one, the
        // presenter fetches the info and answers through setUserInfo.
        userInfo = LoginUserDao.queryUserInfo();
        if (userInfo == null) {
            getPresenter().getUserInfo(getActivity());
        } else {
            SPTool.saveString("loginName", userInfo.getsLoginName());
            setUserInfo(userInfo);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Zeroes the class and work ids that earlier screens left in DataCaChe.
        DataCaChe.setClassId(0);
        DataCaChe.setWorkId(0);
        clearBadgeNumber();
        getMainActivity().clearMeNumber();
        //从缓存里拿出User_Info
        userInfo = LoginUserDao.queryUserInfo();
        if (userInfo != null) {
            mTv_money.setText(String.valueOf(userInfo.getCredit()));
            tv_nickName.setText(userInfo.getsNickName());
            //如果得到的iconPath 存在，就读出缓存里的图片path进行设置
            if (StringUtil.isNotEmpty(iconPath)) {
                // The check uses the field, but the image loaded is the stored row's portrait, so
                // a portrait changed elsewhere shows when the tab resumes.
                GlideUtil.getGlide(getActivity()).load(userInfo.getsIconPortrait())
                        .transform(new GlideCircleTransform(getActivity()))
                        .error(R.mipmap.default_circle_pic)
                        .thumbnail(0.2f).into(user_icon);
                kvrMaterial.setValueTxt(userInfo.getsTxtbookName());
            }
        }
        // 磁盘中缓存的 nickName 与当前的 nickName 不同时，显示缓存的 nickName
        if (!TextUtils.equals(SPTool.getString("nickName", ""),nickName)){
            // Example: before the first setUserInfo the field is null. If SPTool holds "abc",
            // TextUtils.equals is false and the header shows "abc".
            tv_nickName.setText(SPTool.getString("nickName", ""));

        }
        // The dot shows if any one of the three counters is non-zero. Example: system_news 0,
        // class_news 2, chat_news 0 gives VISIBLE; only all three at 0 gives GONE.
        kvrMsg.setNewMsgRemindViewVisibility((SPTool.getInt("system_news", 0) == 0 && SPTool.getInt("class_news", 0) == 0 && SPTool.getInt("chat_news", 0) == 0) ? View.GONE : View.VISIBLE);
        // The stored row keeps the login's values (queryUserInfo never answers null, so initData
        // never asks): the server's info, with the points earned since, follows it.
        getPresenter().getUserInfo(getActivity());

    }

    /**
     * Writes 0 to each chat and class-notice counter key in SPTool; onResume pairs this with
     * clearMeNumber on the main activity.
     */
    private void clearBadgeNumber() {
        SPTool.saveInt("MSG_TEXT_MESSAGE", 0);
        SPTool.saveInt("MSG_FILE_MESSAGE", 0);
        SPTool.saveInt("MSG_PHOTO_MESSAGE", 0);
        SPTool.saveInt("MSG_PHOTO_MESSAGE", 0);
        SPTool.saveInt("MSG_ADDCLASS_AGREE", 0);
        SPTool.saveInt("MSG_ADDCLASS_DISAGREE", 0);
        SPTool.saveInt("MSG_CLASSNEWS", 0);

    }

    @Override
    public void onClick(View view) {
        // Maps each clicked view id to the screen it opens. Every branch goes through
        // FragmentFactory by class except the finished-products row, which builds its fragment
        // itself.
        switch (view.getId()) {
            case R.id.kvr_material:
                FragmentFactory.startFragment(getMainActivity(), TeachMaterialFragment.class);
                break;
            case R.id.kvr_work:
                //历史作业
                FragmentFactory.startFragment(getMainActivity(), HistoryHomeWorkListFragment.class);
                break;
            case R.id.kvr_msg:
                FragmentFactory.startFragment(getMainActivity(), MessageFragment.class);
                break;
            case R.id.kvr_collection:
                //收藏
                FragmentFactory.startFragment(getMainActivity(), StoreFragment.class);
                break;
            case R.id.kvr_record:
                FragmentFactory.startFragment(getMainActivity(), IntegralDetailFragment.class);
                break;
            case R.id.rl_userMessage:
                //个人信息页面
                FragmentFactory.startFragment(getMainActivity(), PersonalCenter.class);
                break;
            case R.id.kvr_orders:
                //我的订单
                FragmentFactory.startFragment(getMainActivity(), UserOrdersFragment.class);
                break;
            case R.id.kvr_comp:
                //成品记录
                PxCookRecordFragment fragment = new PxCookRecordFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("skipType", 1);
                fragment.setArguments(bundle);
                fragment.TAG = this.getClass();
                FragmentFactory.startFragment(mActivity, fragment);
                break;
            case R.id.kvr_code:
                FragmentFactory.startFragment(getMainActivity(), ChangePassWordFragment.class);
                break;
            case R.id.tv_setup:
                FragmentFactory.startFragment(getMainActivity(), SetUpFragment.class);
                break;

        }
    }

    @Override
    public void showFailedError(String error) {
        // Presenter errors are shown as a short toast.
        ToastUtil.showShort(getMainActivity(), error);

    }

    @Override
    public void setUserInfo(UserInfo userInfo) {
        // Presenter answers may arrive after the fragment is detached; returning then keeps
        // getActivity and the views from being used without a host. A null userInfo leaves the
        // header as it was.
        if (!isAdded()) return;
        if (userInfo == null) return;
        DataCaChe.setmUserInfo(userInfo);
        // A non-null path here lets later onResume calls reload the avatar.
        iconPath = userInfo.getsIconPortrait();
        // DiskCacheStrategy.RESULT stores the transformed circle image, so later loads of the same
        // portrait skip decoding and cropping again.
        GlideUtil.getGlide(getActivity()).load(userInfo.getsIconPortrait())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new GlideCircleTransform(getActivity()))
                .placeholder(R.mipmap.default_circle_pic)
                .into(user_icon);
        nickName = userInfo.getsNickName();

        // The ID line comes from the login record, not from userInfo.
        LoginUserInfo loginUserInfo = LoginUserDao.queryLoginUserInfo();
        //缓存在磁盘中
        SPTool.saveString("nickName",nickName);
        tv_nickName.setText(nickName);
        tv_id.setText("ID:" + loginUserInfo.getIdUserNo());
        mTv_money.setText(userInfo.getCredit() + "");
        // Makes the value text visible so the textbook name set below shows on the row.
        kvrMaterial.setValueVisibility(View.VISIBLE);
        kvrMaterial.setValueTxt(userInfo.getsTxtbookName());

    }

    @Override
    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter(getContext());
    }
}
