/*
 * Shows and edits the signed-in user's profile (avatar, nickname, area, sex and birthday) inside
 * the main activity. onResume reloads the stored LoginUserInfo and fills the labels. Row clicks
 * either open other fragments or show bottom popups. Each edit posts a map of login ticket,
 * set-type code and new content through HttpMethods, and the label, the in-memory LoginUserInfo
 * and the LoginUserDao record are updated only in the success callback. The popups are built on
 * first use and reused, and clear() unbinds listeners and drops references when the fragment is
 * torn down.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.birthwheelview.CityPicker;
import garrirex.etcom.com.garrirex.birthwheelview.DateUtils;
import garrirex.etcom.com.garrirex.birthwheelview.SexPicker;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.ParseXmlUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideCircleTransform;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.view.WheelView;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;
import garrirex.etcom.com.garrirex.view.IUserInfoView;
import garrirex.etcom.com.garrirex.wheelview.ChooseAddressWheel;
import garrirex.etcom.com.garrirex.wheelview.OnAddressChangeListener;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * 用户基本信息界面
 */

public class PersonalCenter extends BaseFragment<IUserBaseView, IUserBasePresenter> implements OnCodeBack , View.OnClickListener,  IUserInfoView , OnAddressChangeListener {
    private RelativeLayout rl_headView;
    private RelativeLayout rl_name;
    private RelativeLayout rl_area;
    private TextView tv_cancel_button;
    private RelativeLayout rl_birth;
    private RelativeLayout rl_sex;
    private TextView tv_area;
    private TextView tv_name;
    private TextView tv_school;
    private TextView tv_confirm_button;
    private RelativeLayout rl_school;
    /**
     * Built in initView with this fragment as its listener, so a confirmed address arrives in
     * onAddressChange. It is released in clear().
     */
    private ChooseAddressWheel chooseAddressWheel = null;
    private CityPicker cityPicker;
    /**
     * Gender code sent to the server, "M" or "W". showSexWindow resets it to "W" each time, and
     * the confirm button sets it before the request is built.
     */
    private String sex;
    private PopupWindow sexWindow;
    private PopupWindow birthWindow;
    private SexPicker chooseView;
    private TextView tv_sex;
    private ArrayList<String> chooseList;
    private ImageView iv_headView;
    private String birth;
    /**
     * Re-read from LoginUserDao in every onResume. Each success callback changes one field on it
     * and writes the whole object back, so the next onResume shows the same value.
     */
    private LoginUserInfo loginUserInfo;
    /**
     * Kept so that clear() can release the presenter that createPresenter returned.
     */
    private MvpBasePresenter presenter;
    private TextView tv_birth;
    private WheelView wv;  //性别选择
    /**
     * Labels shown in the wheel popup. onResume maps the stored codes "N", "M" and "W" onto these
     * same three texts.
     */
    private static final String[] SEX_ITEMS={"保密","男","女"};
    public int chooseSexSelectedIndex;   //选中的性别下标
    private String chooseSexItem;
    private View chooseSexParentView;
    private PopupWindow chooseSexPopupWindow = null;
    @Override
    protected void initTitle() {
        // Hides the activity's radio group, records this class as the activity tag and routes the
        // activity's back handling to onCodeBack.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(),0);
        titleManageUtil.setMainTitleText("个人信息");
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        // Title bar clicks come back to onClick, where the left image id leads to onCodeBack.
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_user_info);
        // onCodeBack reopens the fragment registered under this tag before removing this one.
        TAG=getMainActivity().getTAG();
        iv_headView = (ImageView) rootView.findViewById(R.id.iv_headView);
        rl_headView = (RelativeLayout) rootView.findViewById(R.id.rl_headView);
        rl_name = (RelativeLayout) rootView.findViewById(R.id.rl_name);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        rl_area = (RelativeLayout) rootView.findViewById(R.id.rl_area);
        tv_area = (TextView) rootView.findViewById(R.id.tv_area);
        rl_school = (RelativeLayout) rootView.findViewById(R.id.rl_school);
        // The school row is hidden, but initListener still binds its click listener, and clear()
        // still unbinds it.
        rl_school.setVisibility(View.GONE);
        tv_school = (TextView) rootView.findViewById(R.id.tv_school);
        rl_sex = (RelativeLayout) rootView.findViewById(R.id.rl_sex);
        tv_sex = (TextView) rootView.findViewById(R.id.tv_sex);
        rl_birth = (RelativeLayout) rootView.findViewById(R.id.rl_birth);
        tv_birth = (TextView) rootView.findViewById(R.id.tv_birth);
        chooseAddressWheel = new ChooseAddressWheel(MainActivity.getMainActivity());
        chooseAddressWheel.setOnAddressChangeListener(this);
        // Builds the wheel-based sex popup up front. Only show(View) displays it; the sex row uses
        // showSexWindow instead.
        initChooseSexView();    //初始化性别选择的pop

    }

    private void initChooseSexView() {
        chooseSexParentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sex_choose,null);
        ButterKnife.bind(this, chooseSexParentView);
        wv =(WheelView)chooseSexParentView.findViewById(R.id.wheel_view_wv);
        wv.setOffset(1);
        wv.setItems(Arrays.asList(SEX_ITEMS));
        // The wheel listener below stores each selection in chooseSexSelectedIndex and
        // chooseSexItem.
        wv.setSeletion(1);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int Index, String name) {
                chooseSexSelectedIndex =  Index;
                chooseSexItem = name;
            }
        });
        // Full width, and 40% of the screen height cast to int. For example, a 2000 px tall screen
        // gives (int) 800.0 = 800 px.
        chooseSexPopupWindow = new PopupWindow(chooseSexParentView, ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (Utils.getScreenHeight(MainActivity.getMainActivity()) * 0.4));
        chooseSexPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        chooseSexPopupWindow.setAnimationStyle(R.style.anim_push_bottom);
        chooseSexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Focusable but not closed by outside touches, so only code can dismiss this popup.
        chooseSexPopupWindow.setOutsideTouchable(false);
        chooseSexPopupWindow.setFocusable(true);
    }
    /**
     * 展示下方菜单
     */
    public void show(View v) {
        chooseSexPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
    }
    @Override
    protected void initListener() {
        rl_headView.setOnClickListener(this);
        rl_name.setOnClickListener(this);
        rl_area.setOnClickListener(this);
        rl_school.setOnClickListener(this);
        rl_sex.setOnClickListener(this);
        rl_birth.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // This text is overwritten two lines later by the nickname from the DAO record, so the DAO
        // value is what stays on screen.
        tv_name.setText(DataCaChe.getmUserInfo().getsNickName());
        loginUserInfo = LoginUserDao.queryLoginUserInfo();
        tv_name.setText(loginUserInfo.getSNickName());
        tv_area.setText(loginUserInfo.getAreaCode());

        // Any gender code other than N, M or W leaves the sex label as it was.
        if(loginUserInfo.getChUserGender().equals("N")){
            tv_sex.setText("保密");
        }else if(loginUserInfo.getChUserGender().equals("M")){
            tv_sex.setText("男");
        }else if(loginUserInfo.getChUserGender().equals("W")){
            tv_sex.setText("女");
        }

        tv_birth.setText(loginUserInfo.getDtUserBirthday());
       // Loads the avatar URL, caches the transformed result on disk, crops it to a circle, and
       // shows the default circle image if loading fails.
       GlideUtil.getGlide(getMainActivity()).load(loginUserInfo.getSIconPortrait())
                .diskCacheStrategy(DiskCacheStrategy.RESULT)
                .transform(new GlideCircleTransform(UIUtils.getmContext())).
                error(R.mipmap.default_circle_pic).into(iv_headView);
        // The province list is re-parsed on every resume, not once in initView.
        initAreaData();
    }
    @Override
    protected void initData() {

    }
    /**
     * @des 加载省份列表到地址选择器
     */
    private void initAreaData() {
        ArrayList<String> provinces = ParseXmlUtil.getProvinces(getActivity());
        // A null or empty list leaves the address wheel with whatever provinces it already had.
        if(provinces != null && provinces.size() > 0){
            chooseAddressWheel.setProvince(provinces);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Id of the title bar's back image, delivered here through initTitleClickListener.
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.rl_headView:
               //切换头像
                FragmentFactory.startFragment(getMainActivity(), PersonalPicFragment.class);
                break;
            case R.id.rl_name:
                //切换用户名
                FragmentFactory.startFragment(getMainActivity(), ChangeNameFragment.class);
                break;
            case R.id.rl_area:
                // Hides the keyboard so it does not sit over the address wheel.
                Utils.hideKeyBoard(MainActivity.getMainActivity());
                chooseAddressWheel.show(v);
                break;
            case R.id.rl_sex:
                Utils.hideKeyBoard(MainActivity.getMainActivity());
                showSexWindow(rootView);
                break;
            case R.id.rl_birth:
                showBirthWindow(rootView);
                break;
            default:
                break;
        }

    }
    private void showBirthWindow(View parent) {
        // The birthday popup and its picker are built only once. Later calls reuse the same view,
        // so the picker keeps its last position.
        if(birthWindow==null){
            View view = LayoutInflater.from(getMainActivity()).inflate(R.layout.choose_birth_layout, null);
            birthWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            chooseBirth(view);
            view.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // A touch that reaches the popup's root view closes it. Returning false leaves
                    // the event unconsumed.
                    birthWindow.dismiss();
                    return false;
                }
            });
        }
        // 设置动画效果
        birthWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        // 实例化一个透明的ColorDrawable
        ColorDrawable dw = new ColorDrawable();
        // 必须设置BackgroundDrawable后setOutsideTouchable(true)才会有效
        birthWindow.setBackgroundDrawable(dw);
        //设置为true
        birthWindow.setFocusable(true);
        //PopupWindow可点击
        birthWindow.setTouchable(true);
        // 点外边可以隐藏
        birthWindow.setOutsideTouchable(true);
        birthWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The window is MATCH_PARENT in both directions and anchored bottom-centre on the
        // fragment's root view.
        birthWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    private void chooseBirth(View view) {
        // The birthday and sex popups both assign these two shared fields, so they hold the
        // buttons of whichever popup was built last. Only those buttons are unbound in clear().
        tv_cancel_button = (TextView) view.findViewById(R.id.cancel_button);
        tv_confirm_button = (TextView) view.findViewById(R.id.confirm_button);
        cityPicker = (CityPicker)view.findViewById(R.id.CityPicker);
        // 取消
        tv_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                birthWindow.dismiss();
            }
        });
        // 确定
        tv_confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The birthday popup closes before the request is sent, whatever the result.
                birthWindow.dismiss();

                Map<String, String> infoRequest = new HashMap<String, String>();
                // Login ticket from shared preferences, or "" when none is stored.
                infoRequest.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
                // Set-type codes used in this screen: "5" for birthday, "4" for sex, "3" for area.
                infoRequest.put("chSetType", "5");
                infoRequest.put("chSetContent", cityPicker.getCity_string());
                // Copied into a field so the success callback uses the value picked at confirm
                // time.
                birth=cityPicker.getCity_string();
                // The picker's state is saved before the server answers, so it keeps the new
                // position even if the request fails.
                cityPicker.saveStatus();
                HttpMethods.getInstance().setUserInfo(new ProgressSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // Stored under "userBirth" alongside the DAO record.
                        SPTool.saveString("userBirth",birth);
                        tv_birth.setText(birth);
                        loginUserInfo.setDtUserBirthday(birth);
                        LoginUserDao.insertLoginUserInfo(loginUserInfo);
                    }
                @Override
                public void onError(Throwable e) {
                    // On failure only a toast is shown. The label and the stored record keep the
                    // old birthday.
                    setBirthFailed();
                }
            }, UIUtils.getmContext(),false), infoRequest);
            }
        });
    }

    private void showSexWindow(View parent) {
        // Default code for this showing, replaced on confirm.
        sex = "W";
        if(sexWindow==null){
            View view = LayoutInflater.from(getMainActivity()).inflate(R.layout.choose_sex_layout, null);
            sexWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            chooseSex(view);
            // Same touch-to-dismiss rule as the birthday popup, through the shared helper below.
            dissmissPopupWindow(view,sexWindow);
        }
        sexWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        sexWindow.setFocusable(true);
        sexWindow.setOutsideTouchable(true);
        sexWindow.setBackgroundDrawable(new BitmapDrawable());
        sexWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sexWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Attaches a touch listener that closes the given popup on any touch reaching the view. It
     * returns false, so the view still gets the event.
     */
    public void dissmissPopupWindow(View view,final PopupWindow popupWindow) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                popupWindow.dismiss();
                return false;
            }
        });
    }

    private void chooseSex(View view) {
        tv_cancel_button = (TextView) view.findViewById(R.id.cancel_button);
        tv_confirm_button = (TextView) view.findViewById(R.id.confirm_button);
        chooseView = (SexPicker)view.findViewById(R.id.chooseView);
        // The picker offers only 男 and 女. "保密" (code N) can be displayed in onResume, but it
        // cannot be chosen here.
        chooseList = new ArrayList<>();
        chooseList.add("男");
        chooseList.add("女");
        chooseView.setDataForList(chooseList);
        chooseView.init();
        // 取消
        tv_cancel_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sexWindow.dismiss();
            }
        });
        // 确定
        tv_confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Any value other than 男 becomes "W". For example, getSex() returning 女 sends "W".
                if("男".equals(chooseView.getSex())){
                    sex="M";
                }else{
                    sex="W";
                }
                Map<String, String> infoRequest = new HashMap<String, String>();
                infoRequest.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
                infoRequest.put("chSetType", "4");
                infoRequest.put("chSetContent", sex);
                HttpMethods.getInstance().setUserInfo(new ProgressSubscriber(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // The label is derived from the code just sent, not from the picker text.
                        if(sex.equals("M")){
                            tv_sex.setText("男");
                        }else{
                            tv_sex.setText("女");
                        }
                        // Also saved under "sex" in shared preferences.
                        SPTool.saveString("sex",sex);
                        loginUserInfo.setChUserGender(sex);
                        LoginUserDao.insertLoginUserInfo(loginUserInfo);
                        // The sex window closes only on success. After a failed request the
                        // window stays open, the label is unchanged and the failure is shown.
                        sexWindow.dismiss();
                    }
                    @Override
                    public void onError(Throwable e) {
                        choosesexFailed();
                    }
                }, UIUtils.getmContext(),false), infoRequest);

            }
        });
    }

    @Override
    public void onCodeBack() {
        // Returns to the fragment stored in TAG, then removes this fragment from the factory.
        FragmentFactory.startFragment(getMainActivity(),TAG);
        FragmentFactory.removeFragment(PersonalCenter.class);
    }

    @Override
    public void setUserInfo(Object obj) {
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showFailedError(String error) {

    }
    /**
     * Interface callback, separate from the private chooseSex(View). It writes the given text
     * straight to the label, and the index is not used.
     */
    @Override
    public void chooseSex(int index, String sex) {
        tv_sex.setText(sex);    //选择性别
    }
    @Override
    public void setBirth(String time) {
        // Formats the incoming time string with the "yyyy-MM-dd" pattern before showing it.
        tv_birth.setText(DateUtils.formateStringH(time,"yyyy-MM-dd"));
    }


    @Override
    public void setBirthSuccess() {
        Toast.makeText(MainActivity.getMainActivity(), "设置生日成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setBirthFailed() {
        Toast.makeText(MainActivity.getMainActivity(), "设置生日失败", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void chooseSexSuccess() {
        Toast.makeText(MainActivity.getMainActivity(), "设置性别成功", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void choosesexFailed() {
        Toast.makeText(MainActivity.getMainActivity(), "设置性别失败", Toast.LENGTH_SHORT).show();
    }
    @Override
    public void onAddressChange(String province, String city, String district, String mCurrentZipCode,String cityID) {
        // For the four municipalities the city part is left out. For example, 北京市 / 北京市 / 朝阳区
        // gives 北京市朝阳区, whereas other provinces give province + city + district.
        final String area;
        if(isBigCity(province)){
            area = province+district;
        }else{
            area = province+city+district;
        }
        Map<String, String> infoRequest = new HashMap<String, String>();
        infoRequest.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        infoRequest.put("chSetType", "3");
        // The server gets the zip code, while the label and the stored areaCode get the composed
        // area text.
        infoRequest.put("chSetContent", mCurrentZipCode);
        HttpMethods.getInstance().setUserInfo(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                tv_area.setText(area);
                loginUserInfo.setAreaCode(area);
                LoginUserDao.insertLoginUserInfo(loginUserInfo);
                // The wheel's code is saved only after a successful request, unlike the birthday
                // picker's status.
                chooseAddressWheel.saveCode();
                ToastUtil.showShort(UIUtils.getmContext(), "设置成功");
            }
            @Override
            public void onError(Throwable e) {
                ToastUtil.showShort(UIUtils.getmContext(), "设置失败");
            }
        }, UIUtils.getmContext(),false), infoRequest);
    }

    /**
     * Substring match, so any province name containing one of the four names returns true, e.g.
     * "上海市".
     */
    public boolean isBigCity(String province){
        if(province.contains("北京") || province.contains("上海")
                || province.contains("重庆") || province.contains("天津")){
            return true;
        }
        return false;
    }
    @Override
    public MvpBasePresenter<IUserInfoView> createPresenter() {
        // Stored in the field so clear() can call presenter.clear() later.
        presenter = new MvpBasePresenter<>(getContext());
        return presenter;
    }
    @Override
    public void clear() {
        // Each row listener is removed before its field is nulled. The null checks make a second
        // clear() harmless for these fields.
        if(rl_headView != null) {
            rl_headView.setOnClickListener(null);
            rl_headView = null;
        }
        if(rl_name != null) {
            rl_name.setOnClickListener(null);
            rl_name = null;
        }
        if(rl_area != null) {
            rl_area.setOnClickListener(null);
            rl_area = null;
        }
        if(rl_school != null) {
            rl_school.setOnClickListener(null);
            rl_school = null;
        }
        if(rl_sex != null) {
            rl_sex.setOnClickListener(null);
            rl_sex = null;
        }
        if(rl_birth != null) {
            rl_birth.setOnClickListener(null);
            rl_birth = null;
        }
        // The cancel and confirm buttons are unbound but stay referenced, because they belong to
        // whichever popup was built last.
        if(tv_cancel_button != null){
            tv_cancel_button.setOnClickListener(null);
        }
        if(tv_confirm_button != null){
            tv_confirm_button.setOnClickListener(null);
        }
        iv_headView = null;
        wv = null;
        // The address wheel and city picker get their own clear() before their references are
        // dropped.
        if(chooseAddressWheel != null){
            chooseAddressWheel.clear();
            chooseAddressWheel = null;
        }
        // The popup references are dropped, so the next show builds a new window.
        birthWindow = null;
        if(cityPicker != null) {
            cityPicker.clear();
            cityPicker= null;
        }
        sexWindow = null;
        chooseView = null;
        if(chooseList != null) {
            chooseList.clear();
            chooseList = null;
        }
        if(presenter != null){
            presenter.clear();
            presenter = null;
        }
        chooseSexParentView = null;
        chooseSexPopupWindow = null;
        loginUserInfo = null;
        // The base class clear runs last, after this fragment's own fields are released.
        super.clear();
    }
}
