/*
 * Runs a sign-up form: it shows the title and price from the PxCookInfo passed in the arguments,
 * lets the user pick a grade in a popup picker, checks the six fields and opens a PayPopwindow
 * with the entered data. Payment outcomes come back as messages to a Handler that is registered in
 * MessageHandlerList under this class. That Handler either asks the server for the order status or
 * opens PxCookSignFinishFragment with a result flag. initData must run before the first submit or
 * grade pick, because it fills the grade list and the Handler. clear() undoes the Handler
 * registration and the stored "payInitial" preference.
 */
package garrirex.etcom.com.garrirex.module.fragment.pxcook;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CompInfo;
import garrirex.etcom.com.garrirex.bean.PayResultBean;
import garrirex.etcom.com.garrirex.bean.PxCookInfo;
import garrirex.etcom.com.garrirex.birthwheelview.SexPicker;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.PayResult;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.popupwindow.PayPopwindow;
import garrirex.etcom.com.garrirex.common.view.popupwindow.UserSignInfo;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserPxCookSignPresenter;
import garrirex.etcom.com.garrirex.view.IUserPxcookSign;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The TextWatcher and focus-listener callbacks are attached only to et_location, so they always
 * receive that EditText.
 */
public class PxCookSignFragment extends BaseFragment<IUserPxcookSign, UserPxCookSignPresenter> implements IUserPxcookSign, View.OnClickListener, OnCodeBack, TextWatcher, View.OnFocusChangeListener {

    private EditText et_location;
    private EditText et_name;
    private EditText et_school;
    private TextView et_grade;
    private EditText et_class;
    private EditText et_tel;
    private TextView title_name;
    private TextView tutorial_price;
    private TextView sum_price;

    //年级选择
    private SexPicker chooseView;
    //年级
    private ArrayList<String> grades;
    private PopupWindow gradeWindow;
    /**
     * Grade code from StringUtil.stringToGrade, set only on confirm. Submit requires et_grade to
     * have text, and only confirm sets that text, so a passing submit always carries a confirmed
     * code.
     */
    private int grade;
    /**
     * Created in initData and registered by class key. clear() unregisters it and sets it to null.
     */
    private Handler handler;
    /**
     * Created on the first valid submit and reused after that. clear() dismisses it and drops it.
     */
    private PayPopwindow mPopwindow;
    private PxCookInfo pxCookInfo;

    @Override
    public UserPxCookSignPresenter createPresenter() {
        return new UserPxCookSignPresenter(mActivity);
    }

    @Override
    protected void initTitle() {
        titleManageUtil = TitleManageUtil.getInstance(mActivity, 0).isShowLeftImage(View.VISIBLE).setLeftImage(R.mipmap.back)
                .setMainTitleText("征文报名").initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.px_cook_sign_layout);
        et_location = (EditText) rootView.findViewById(R.id.et_location);
        et_name = (EditText) rootView.findViewById(R.id.et_name);
        et_school = (EditText) rootView.findViewById(R.id.et_school);
        et_grade = (TextView) rootView.findViewById(R.id.et_grade);
        et_class = (EditText) rootView.findViewById(R.id.et_class);
        et_tel = (EditText) rootView.findViewById(R.id.et_tel);
        title_name = (TextView) rootView.findViewById(R.id.title_name);
        tutorial_price = (TextView) rootView.findViewById(R.id.tutorial_price);
        sum_price = (TextView) rootView.findViewById(R.id.sum_price);
    }

    @Override
    protected void initListener() {
        mActivity.setCodeBack(this);
        et_location.addTextChangedListener(this);
        et_location.setOnFocusChangeListener(this);
        rootView.findViewById(R.id.to_sign).setOnClickListener(this);
        et_grade.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        grades = new ArrayList<>();
        // Written here and removed again in clear(), so the value lasts only while this form is
        // alive.
        SPTool.saveString("payInitial", "3");
        Bundle bundle = getArguments();
        if (bundle != null) {
            pxCookInfo = (PxCookInfo) bundle.getSerializable("pxCookInfo");
        }
        // With no arguments, pxCookInfo stays null. Title, price and grades are then left empty,
        // and the submit button does nothing.
        if (pxCookInfo != null) {
            title_name.setText(String.format("您现在报名的是%s征文活动", pxCookInfo.getCh_name()));
            String sum_price_string = String.format("¥ %s", pxCookInfo.getN_price());
            tutorial_price.setText(sum_price_string);
            // The three lists pair up by index. Entry 0 styles the range [0,1) and entry 1 styles
            // [1,length). For example, a price of "50" gives "¥ 50" (length 4), so the "¥" sign
            // and " 50" are styled apart.
            List<Integer> areas = new ArrayList<>();
            areas.add(18);
            areas.add(15);

            List<Integer> startIndexs = new ArrayList<>();
            startIndexs.add(0);
            startIndexs.add(1);

            List<Integer> endIndexs = new ArrayList<>();
            endIndexs.add(1);
            endIndexs.add(sum_price_string.length());

            SpannableString spannableString = StringUtil.SpannabeTextSize(mActivity, areas, startIndexs, endIndexs, sum_price_string, true);
            sum_price.setText(spannableString);
            // The grade list must be filled here, before the picker is first built in
            // showGradeWindow.
            getGrades(pxCookInfo.getGrades());
        }
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // what 0 re-queries the order. What 1 carries a result map for PayResult. What 2
                // always counts as a failure.
                switch (msg.what) {
                    case 0:
                        orderQuery();
                        break;
                    case 1:
                        PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                        payResult.getResult();
                        String resultStatus = payResult.getResultStatus();
                        Log.e("zfb_resultStatus", resultStatus);
                        // "9000" marks the info as signed and shows success. "8000" and "6004"
                        // defer to a server query. "5000", "6001" and "6002" only toast the memo
                        // and keep the form open. Any other status is shown as a failure.
                        switch (resultStatus) {
                            case "9000":
                                if (pxCookInfo != null)
                                    pxCookInfo.setSign(1);
                                skipToResult(1);
                                break;
                            case "8000":
                            case "6004":
                                orderQuery();
                                break;
                            case "5000":
                            case "6001":
                            case "6002":
                                ToastUtil.showShort(UIUtils.getmContext(), payResult.getMemo());
                                break;
                            default:
                                skipToResult(0);
                                break;
                        }
                        break;
                    case 2:
                        skipToResult(0);
                        break;
                }
            }
        };
        // The PayPopwindow is built with the same getClass() key, which ties it to this
        // registration.
        MessageHandlerList.addHandler(getClass(), handler);
    }

    /**
     * Appends one label per code, so calling it twice would duplicate entries. A null list throws
     * NullPointerException.
     */
    private void getGrades(List<Integer> gradeCodes) {
        for (Integer grade : gradeCodes) {
            grades.add(StringUtil.integerToGrade(grade));
        }
    }

    /**
     * type 1 means success and 0 failure, though orderQuery passes the server flag through
     * unchanged. Copying TAG lets the result screen go back to the same fragment this form would
     * have returned to.
     */
    private void skipToResult(int type) {
        BaseFragment baseFragment = new PxCookSignFinishFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("payResult",type);
        bundle.putSerializable("pxCookInfo",pxCookInfo);
        baseFragment.setArguments(bundle);
        baseFragment.TAG = TAG;
        FragmentFactory.startFragment(mActivity, baseFragment);

    }

    /**
     * Identifies the user by the stored login ticket, or by the stored account name when there is
     * no ticket. It then adds the order id and a timestamp signed by StringUtil.getSign. Every
     * outcome leaves this form: flag 1 also marks the info as signed, and a network error shows
     * result 0.
     */
    private void orderQuery() {
        final HashMap<String, Object> pramars = new HashMap<>();
        if (StringUtil.isEmpty(SPTool.getString("sLoginTicket", ""))) {
            pramars.put("userAccount", SPTool.getString("loingName", ""));
        } else {
            pramars.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        }
        pramars.put("payType", SPTool.getInt("payType", 2));
        pramars.put("appType", 2);
        pramars.put("orderId", SPTool.getString("orderId", ""));
        String timestamp = String.valueOf(System.currentTimeMillis());
        pramars.put("timestamp", timestamp);
        pramars.put("sign", StringUtil.getSign(timestamp));
        HttpMethods.getInstance().orderQuery(new ProgressSubscriber<PayResultBean>(new SubscriberOnNextListener<PayResultBean>() {
            @Override
            public void onNext(PayResultBean payResultBean) {
                if (payResultBean.getFlag() == 1) {
                    if (pxCookInfo != null) {
                        pxCookInfo.setSign(1);
                    }
                }
                skipToResult(payResultBean.getFlag());
            }

            @Override
            public void onError(Throwable e) {
                skipToResult(0);
            }
        }, mActivity), pramars);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.et_grade:
                showGradeWindow(rootView);
                break;
            // There is no break here. Execution falls into the cancel case, so the window is
            // dismissed after the choice is stored.
            case R.id.confirm_button:
                if (chooseView != null) {
                    String gradeName = chooseView.getSex();
                    et_grade.setText(gradeName);
                    grade = StringUtil.stringToGrade(gradeName);
                }
            case R.id.cancel_button:
                if (gradeWindow != null) {
                    gradeWindow.dismiss();
                }
                break;
            // Fields are checked in this order. The first empty one shows a toast and stops the
            // submit.
            case R.id.to_sign:
                if (pxCookInfo != null) {
                    if (StringUtil.isEmpty(et_name.getText().toString())) {
                        ToastUtil.showShort(mActivity, "真实姓名不能为空");
                        return;
                    }
                    if (StringUtil.isEmpty(et_school.getText().toString())) {
                        ToastUtil.showShort(mActivity, "所在学校不能为空");
                        return;
                    }

                    if (StringUtil.isEmpty(et_grade.getText().toString())) {
                        ToastUtil.showShort(mActivity, "所在年级不能为空");
                        return;
                    }

                    if (StringUtil.isEmpty(et_class.getText().toString())) {
                        ToastUtil.showShort(mActivity, "所在班级不能为空");
                        return;
                    }

                    if (StringUtil.isEmpty(et_tel.getText().toString())) {
                        ToastUtil.showShort(mActivity, "联系电话不能为空");
                        return;
                    }

                    if (StringUtil.isEmpty(et_location.getText().toString())) {
                        ToastUtil.showShort(mActivity, "联系地址不能为空");
                        return;
                    }
                    if (mPopwindow == null) {
                        mPopwindow = new PayPopwindow(mActivity, getClass());
                    }
                    // parseDouble throws NumberFormatException if the price text is not numeric.
                    mPopwindow.setPrice(Double.parseDouble(pxCookInfo.getN_price()));
                    mPopwindow.setPayType(6);
                    UserSignInfo userSignInfo = new UserSignInfo(et_name.getText().toString(),
                            et_school.getText().toString(), grade,
                            et_class.getText().toString(), et_tel.getText().toString(),
                            et_location.getText().toString());
                    CompInfo compInfo = new CompInfo(String.valueOf(pxCookInfo.getId_comp_no()), pxCookInfo.getN_price());
                    mPopwindow.setSignParams(userSignInfo, compInfo);
                    // The form is refreshed on every tap, but the popup is shown only if it is not
                    // already open.
                    if (!mPopwindow.isShowing()) {
                        mPopwindow.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 0);
                    }
                }
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(mActivity, this.TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * Runs on every edit. Once the address wraps past one line it is start-aligned; otherwise it
     * is centered.
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        if (et_location.getLineCount() > 1) {
            et_location.setGravity(Gravity.START);
        } else {
            et_location.setGravity(Gravity.CENTER);
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void clear() {
        super.clear();
        if (mPopwindow != null && mPopwindow.isShowing()) {
            mPopwindow.dismiss();
        }
        mPopwindow = null;
        SPTool.remove("payInitial");
        MessageHandlerList.removeHandler(getClass());
        handler = null;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        EditText editText = (EditText) view;
        if (!b) {
            editText.setHint(editText.getTag().toString());
        } else {
            String hint = editText.getHint().toString();
            editText.setTag(hint);
            editText.setHint("");
        }
    }


    //选择年级
    private void showGradeWindow(View parent) {
        // The window and picker are built once, from the grades list as it is at that moment.
        // Window settings are applied again on every show.
        if (gradeWindow == null) {
            View view = LayoutInflater.from(getMainActivity()).inflate(R.layout.choose_sex_layout, null);

            // 创建一个PopupWindow
            // 参数1：contentView 指定PopupWindow的内容
            // 参数2：width 指定PopupWindow的width
            // 参数3：height 指定PopupWindow的height
            gradeWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
            chooseGrade(view);
            dissmissPopupWindow(view, gradeWindow);
        }
        // 设置PopupWindow弹出窗体的动画效果
        gradeWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
        gradeWindow.setFocusable(true);
        gradeWindow.setOutsideTouchable(true);
        gradeWindow.setBackgroundDrawable(new BitmapDrawable());
        gradeWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置PopupWindow显示的位置,底部居中
        gradeWindow.showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Touches that reach the content view itself, not handled by a child, dismiss the window.
     * Returning false leaves the event unconsumed.
     */
    public void dissmissPopupWindow(final View view, final PopupWindow popupWindow) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                popupWindow.dismiss();
                return false;
            }
        });
    }

    /**
     * 选择年级
     */
    private void chooseGrade(View rootView) {
        // Both buttons route to this fragment's onClick, where confirm stores the picked grade and
        // cancel just dismisses.
        TextView tv_cancel_button = (TextView) rootView.findViewById(R.id.cancel_button);
        TextView tv_confirm_button = (TextView) rootView.findViewById(R.id.confirm_button);
        chooseView = (SexPicker) rootView.findViewById(R.id.chooseView);
        chooseView.setDataForList(grades);
        chooseView.init();
        tv_cancel_button.setOnClickListener(this);
        tv_confirm_button.setOnClickListener(this);

    }


}
