/*
 * Shows the logged-in user's profile and lets the user edit area, sex and birthday through popup
 * pickers. On every resume the fields are refilled from the record returned by LoginUserDao, and
 * that same record is changed and written back after each edit. Sex and birthday edits go to the
 * server through HttpMethods.setUserInfo, with chSetType "4" and "5" respectively; only a
 * successful reply updates the screen and the local record. Area edits come back through
 * onAddressChange and are saved locally only. The avatar and name rows open other fragments
 * instead of editing in place.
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
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.Utils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideCircleTransform;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.view.WheelView;
import garrirex.etcom.com.garrirex.common.widget.RoundImageView;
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
import java.util.List;
import java.util.Map;

/**
 * Acts as the click listener for its own rows and the title bar, the back-code handler for
 * MainActivity, the view for the MVP presenter, and the listener of the address wheel.
 */
public class UserInfoFragment extends BaseFragment<IUserBaseView, IUserBasePresenter> implements OnCodeBack, View.OnClickListener, IUserInfoView, OnAddressChangeListener {

    private RoundImageView iv_headView;
    private RelativeLayout rl_headView;
    private RelativeLayout rl_name;
    private TextView tv_name;
    private RelativeLayout rl_area;
    private TextView tv_area;
    private RelativeLayout rl_school;
    private TextView tv_school;
    private RelativeLayout rl_sex;
    private TextView tv_sex;
    private RelativeLayout rl_birth;
    private TextView tv_birth;

    /**
     * Both windows are created lazily on first use and reused afterwards, so their picker state
     * lasts between openings.
     */
    private PopupWindow sexWindow, birthWindow;
    /**
     * Shared by the sex and birthday popups; each of chooseBirth and chooseSex reassigns them, so
     * they refer to whichever popup was built last, while each button keeps the listener bound
     * when it was found.
     */
    private TextView tv_cancel_button, tv_confirm_button;
    private SexPicker chooseView;
    private CityPicker cityPicker;
    /**
     * Holds the server code for the chosen sex, "M" or "W", from the confirm click until the
     * response handler reads it.
     */
    private String sex;
    /**
     * Holds the picked birthday string, so the success callback can store the same value that was
     * sent.
     */
    private String birth;
    private ArrayList<Object> chooseList;


    /**
     * Items for the WheelView inside chooseSexPopupWindow; an index reported by that wheel refers
     * to this order.
     */
    private static final String[] SEX_ITEMS = new String[]{"保密", "男", "女"};
    private ChooseAddressWheel chooseAddressWheel = null;
    /**
     * 选择性别的布局
     */
    private View chooseSexParentView;
    private PopupWindow chooseSexPopupWindow = null;
    /**
     * Updated by the wheel listener in initChooseSexView on every selection; no value is set
     * before the first selection arrives.
     */
    public int chooseSexSelectedIndex;
    private String chooseSexItem;

    /**
     * Loaded in onResume; the edit callbacks assume it is already set, so they depend on onResume
     * having run first.
     */
    private LoginUserInfo loginUserInfo;

    /**
     * Sets up the shared title bar; because initTitleClickListener receives this fragment, a tap
     * on the left image reaches onClick as R.id.left_img.
     */
    @Override
    protected void initTitle() {

        // Hides the activity's radio group and registers this fragment as the target of
        // onCodeBack.
        getMainActivity().isShowRadioGroup(View.GONE).setTAG(this.getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setMainTitleText("个人信息");
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.fragment_user_info);
        // Keeps the activity's current TAG so that onCodeBack can later restart that fragment.
        TAG = getMainActivity().getTAG();

        iv_headView = (RoundImageView) rootView.findViewById(R.id.iv_headView);
        rl_headView = (RelativeLayout) rootView.findViewById(R.id.rl_headView);
        rl_name = (RelativeLayout) rootView.findViewById(R.id.rl_name);
        tv_name = (TextView) rootView.findViewById(R.id.tv_name);
        rl_area = (RelativeLayout) rootView.findViewById(R.id.rl_area);
        tv_area = (TextView) rootView.findViewById(R.id.tv_area);
        rl_school = (RelativeLayout) rootView.findViewById(R.id.rl_school);
        // Hides the school row; its click listener is still attached, but onClick has no case for
        // its id.
        rl_school.setVisibility(View.GONE);
        tv_school = (TextView) rootView.findViewById(R.id.tv_school);
        rl_sex = (RelativeLayout) rootView.findViewById(R.id.rl_sex);
        tv_sex = (TextView) rootView.findViewById(R.id.tv_sex);
        rl_birth = (RelativeLayout) rootView.findViewById(R.id.rl_birth);
        tv_birth = (TextView) rootView.findViewById(R.id.tv_birth);


        // Built once per view creation; the provinces it shows are filled in later by initAreaData
        // in onResume.
        chooseAddressWheel = new ChooseAddressWheel(MainActivity.getMainActivity());
        chooseAddressWheel.setOnAddressChangeListener(this);
        initChooseSexView();
    }


    /**
     * Builds the wheel-based sex popup: the selection listener copies index and name into fields,
     * and the window is sized to the full width and 40% of the screen height, for example 768 px
     * on a 1920 px screen.
     */
    private void initChooseSexView() {
        chooseSexParentView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sex_choose, null);
        ButterKnife.bind(this, chooseSexParentView);
        WheelView wv = (WheelView) chooseSexParentView.findViewById(R.id.wheel_view_wv);
        // Passes an offset of 1 and a starting selection index of 1 to the wheel; their effect on
        // layout is handled inside WheelView.
        wv.setOffset(1);
        wv.setItems(Arrays.asList(SEX_ITEMS));
        wv.setSeletion(1);
        wv.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int Index, String name) {
                chooseSexSelectedIndex = Index;
                chooseSexItem = name;
            }
        });

        chooseSexPopupWindow = new PopupWindow(chooseSexParentView,
                ViewGroup.LayoutParams.MATCH_PARENT, (int) (Utils.getScreenHeight(MainActivity.getMainActivity()) * 0.4));
        chooseSexPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        chooseSexPopupWindow.setAnimationStyle(R.style.anim_push_bottom);
        // A background drawable is set along with focusable, since PopupWindow relies on a
        // background to handle touches and back presses that should close it.
        chooseSexPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        chooseSexPopupWindow.setOutsideTouchable(false);
        chooseSexPopupWindow.setFocusable(true);

    }

    /**
     * Shows the wheel-based sex popup anchored to the bottom of the window that contains v.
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


    /**
     * Refreshes every field whenever the fragment returns to the foreground, which picks up
     * changes made in the avatar and name fragments.
     */
    @Override
    public void onResume() {
        super.onResume();
        tv_name.setText(DataCaChe.getmUserInfo().getsNickName());

        // The nickname from the DAO replaces the one just set from DataCaChe, so the local
        // database value is the one shown.
        loginUserInfo = LoginUserDao.queryLoginUserInfo();
        tv_name.setText(loginUserInfo.getSNickName());

        tv_area.setText(loginUserInfo.getAreaCode());
        // Maps gender codes to labels: "N", "M" and "W"; any other code leaves the previous text
        // in tv_sex unchanged.
        if (loginUserInfo.getChUserGender().equals("N")) {
            tv_sex.setText("保密");
        } else if (loginUserInfo.getChUserGender().equals("M")) {
            tv_sex.setText("男");
        } else if (loginUserInfo.getChUserGender().equals("W")) {
            tv_sex.setText("女");
        }
        tv_birth.setText(loginUserInfo.getDtUserBirthday());

        //设置圆形头像
        GlideUtil.getGlide(getMainActivity())
                .load(loginUserInfo.getSIconPortrait())
                .diskCacheStrategy(DiskCacheStrategy.RESULT).
                transform(new GlideCircleTransform(getMainActivity()))
                .error(R.mipmap.default_circle_pic)
                .into(iv_headView);


        // Reloads the province list on each resume, so the wheel reflects the current XML data.
        initAreaData();
    }

    @Override
    protected void initData() {

    }


    /**
     * Passes provinces to the wheel only when the parsed list is non-null and non-empty; otherwise
     * the wheel keeps whatever list it had before.
     */
    private void initAreaData() {
        List<String> provinces = ParseXmlUtil.getProvinces(getActivity());
        if (provinces != null && provinces.size() > 0) {
            chooseAddressWheel.setProvince(provinces);
        }
    }


    /**
     * Routes row clicks and the title's left image; rows without a case, such as the school row,
     * fall through to default and do nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.rl_headView://修改头像
                FragmentFactory.startFragment(getMainActivity(), PersonalPicFragment.class);
                break;
            case R.id.rl_name://修改名字
                FragmentFactory.startFragment(getMainActivity(), ChangeNameFragment.class);
                break;
            case R.id.rl_area://选择地区

                // Hides the keyboard before the wheel is shown so it does not cover the
                // bottom-anchored picker.
                Utils.hideKeyBoard(MainActivity.getMainActivity());
                chooseAddressWheel.show(v);


                break;
            case R.id.rl_sex://选择性别
                Utils.hideKeyBoard(MainActivity.getMainActivity());
                showSexWindow(rootView);
                break;
            case R.id.rl_birth://选择生日
                showBirthWindow(rootView);
                break;
            default:
                break;
        }
    }

    /**
     * Inflates and wires the birthday popup only on first use; the window settings and the show
     * call then run on every invocation.
     */
    private void showBirthWindow(View parent) {
        if (birthWindow == null) {
            View view = LayoutInflater.from(getMainActivity()).inflate(
                    R.layout.choose_birth_layout, null);
            birthWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            chooseBirth(view);

            // Any touch that reaches the popup's root view closes it; returning false lets the
            // touch continue to other handlers.
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    birthWindow.dismiss();
                    return false;
                }
            });
        }
        birthWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        birthWindow.setBackgroundDrawable(new ColorDrawable());
        birthWindow.setFocusable(true);
        birthWindow.setTouchable(true);
        birthWindow.setOutsideTouchable(true);
        birthWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        birthWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Finds the birthday popup's buttons and picker and binds them; confirm closes the window at
     * once and then sends the picked date as chSetType "5".
     */
    private void chooseBirth(View view) {
        tv_cancel_button = (TextView) view.findViewById(R.id.cancel_button);
        tv_confirm_button = (TextView) view.findViewById(R.id.confirm_button);
        cityPicker = (CityPicker) view.findViewById(R.id.CityPicker);
        tv_cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                birthWindow.dismiss();
            }
        });
        tv_confirm_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                birthWindow.dismiss();
                Map<String, String> infoRequest = new HashMap<>();
                // The login ticket comes from SharedPreferences; if none is stored, an empty
                // string is sent.
                infoRequest.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
                infoRequest.put("chSetType", "5");
                infoRequest.put("chSetContent", cityPicker.getCity_string());
                birth = cityPicker.getCity_string();
                // The picker's state is saved before the request, so it is kept even if the server
                // call fails.
                cityPicker.saveStatus();
                HttpMethods.getInstance().setUserInfo(new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {
                        // On success the date is written to SharedPreferences, to the screen and
                        // to the DAO record, so onResume shows the same value.
                        SPTool.saveString("userBirth", birth);
                        tv_birth.setText(birth);
                        loginUserInfo.setDtUserBirthday(birth);
                        LoginUserDao.insertLoginUserInfo(loginUserInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure only shows a toast; the popup is already closed and tv_birth
                        // keeps its old text.
                        setBirthFailed();
                    }
                }, UIUtils.getContext(), false), infoRequest);

            }
        });

    }


    // 性别
    private void showSexWindow(View parent) {
        // Resets the pending code on each opening; the confirm handler recomputes it from the
        // picker before sending.
        sex = "W";
        if (sexWindow == null) {
            View view = LayoutInflater.from(getMainActivity()).inflate(
                    R.layout.choose_sex_layout, null);
            sexWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            chooseSex(view);
            // Gives the sex popup the same behaviour as the birthday popup: a touch on the root
            // view closes it.
            dissmissPopupWindow(view, sexWindow);

        }
        sexWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        sexWindow.setFocusable(true);
        sexWindow.setOutsideTouchable(true);
        sexWindow.setBackgroundDrawable(new BitmapDrawable());
        sexWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        sexWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Attaches a touch listener that closes the given window on any touch reaching view, without
     * consuming the event.
     */
    public void dissmissPopupWindow(View view, final PopupWindow popupWindow) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                popupWindow.dismiss();
                return false;
            }
        });
    }

    //性别
    private void chooseSex(View view) {

        // Binds the SexPicker popup; chooseList is filled here with the two labels but is not
        // passed to the picker in this method.
        tv_cancel_button = (TextView) view.findViewById(R.id.cancel_button);
        tv_confirm_button = (TextView) view.findViewById(R.id.confirm_button);
        chooseView = (SexPicker) view.findViewById(R.id.chooseView);
        chooseList = new ArrayList<>();
        chooseList.add("男");
        chooseList.add("女");
        tv_cancel_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                sexWindow.dismiss();

            }
        });
        tv_confirm_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Any picker value other than "男" maps to "W", so only two codes can be sent from
                // here.
                sex = "男".equals(chooseView.getSex()) ? "M" : "W";
                Map<String, String> infoRequest = new HashMap<>();
                infoRequest.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
                infoRequest.put("chSetType", "4");
                infoRequest.put("chSetContent", sex);

                HttpMethods.getInstance().setUserInfo(new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object o) {

                        // Reads the sex field when the response arrives, not when the request was
                        // made.
                        if (sex.equals("M")) {
                            tv_sex.setText("男");
                        } else {
                            tv_sex.setText("女");
                        }

                        SPTool.saveString("sex", sex);
                        loginUserInfo.setChUserGender(sex);
                        LoginUserDao.insertLoginUserInfo(loginUserInfo);

                        // Unlike the birthday popup, this window closes only on success; after an
                        // error it stays open with a toast.
                        sexWindow.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        choosesexFailed();
                    }
                }, UIUtils.getContext(), false), infoRequest);

            }
        });

    }

    /**
     * Restarts the fragment whose class name was captured in initView, then removes this fragment
     * so a later visit builds it again.
     */
    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(UserInfoFragment.class);
    }

    /**
     * Uses the generic base presenter; none of the edits in this fragment go through it.
     */
    @Override
    public MvpBasePresenter<IUserInfoView> createPresenter() {
        return new MvpBasePresenter<IUserInfoView>(getContext());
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
    public void showFailedError(String e) {

    }

    @Override
    public void chooseSex(int index, String name) {
        tv_sex.setText(name);
    }

    /**
     * Reformats the incoming time string as "yyyy-MM-dd" before it is shown.
     */
    @Override
    public void setBirth(String time) {
        tv_birth.setText(DateUtils.formateStringH(time, "yyyy-MM-dd"));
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

    //选择地区
    @Override
    public void onAddressChange(String province, String city, String area, String proID, String cityID) {

        // For a matching province the city part is left out, since it would repeat the province;
        // for province P, city C and area A, the text becomes "PA", otherwise "PCA".
        if (isBigCity(province)) {
            tv_area.setText(province + area);
            loginUserInfo.setAreaCode(province + area);
        } else {
            tv_area.setText(province + city + area);
            loginUserInfo.setAreaCode(province + city + area);
        }
        // The area is stored only in the local record; no request is sent to the server for it.
        LoginUserDao.insertLoginUserInfo(loginUserInfo);
    }

    /**
     * Returns true when the province name contains any of the four listed names; the check uses
     * contains, so a suffix after the name still matches.
     */
    public boolean isBigCity(String province) {
        return province.contains("北京") || province.contains("上海") || province.contains("重庆") || province.contains("天津");
    }

}
