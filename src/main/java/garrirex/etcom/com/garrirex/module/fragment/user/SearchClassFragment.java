/*
 * Lets the user look up a class by its number and apply to join it. A search, started from the
 * search icon or the keyboard's search action, passes non-empty input to
 * UserSearchClassPresenter.searchClass. The presenter answers through the IUserSearchClassView
 * callbacks, which fill in the school, class and teacher text, the class icon, the layout
 * visibility and the join button's state. Each callback checks isAdded() first, so one arriving
 * after the fragment has left its activity changes nothing. Tapping the join button calls
 * addClass, and successAdd shows a toast and returns to the previous fragment.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.presenter.UserSearchClassPresenter;
import garrirex.etcom.com.garrirex.view.IUserSearchClassView;

public class SearchClassFragment extends BaseFragment<IUserSearchClassView, UserSearchClassPresenter> implements IUserSearchClassView, View.OnClickListener, TextView.OnEditorActionListener, OnCodeBack {
    private EditText etClassNub;
    private TextWatcher textWatcher=null;
    private TextView tvAddClass;
    private TextView tvSchoolName;
    private TextView tvClassName;
    private TextView tvTeacherName;
    private ImageView ivClassIcon;
    private ImageView ivClear;
    private ImageView ivSearch;
    /**
     * Container for the found class, shown or hidden only by showClassLayout.
     */
    private View ilLayout;

    @Override
    protected void initTitle() {
        // TAG is read in initView and the code-back is registered in initData, not here.
        titleManageUtil = new TitleManageUtil(getMainActivity(), View.VISIBLE);
        titleManageUtil.setMainTitleText("加入班级");
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        // ADJUST_PAN pans the window instead of resizing it when the soft keyboard opens.
        MainActivity.getMainActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // isShowRadioGroup returns the activity, so one chain hides the radio group and captures
        // the activity's TAG; onCodeBack later returns to that TAG.
        TAG = getMainActivity().isShowRadioGroup(View.GONE).getTAG();
        rootView = UIUtils.inflate(R.layout.fragment_search_class);
        etClassNub = (EditText) rootView.findViewById(R.id.et_classNub);
        etClassNub.setSingleLine();
        // IDs are looked up by resource name at runtime, while onClick compares against the R.id
        // constants for the same names.
        tvAddClass = (TextView) rootView.findViewById(UIUtils.getResources("tv_addClass", "id"));
        tvSchoolName = (TextView) rootView.findViewById(UIUtils.getResources("tv_schoolName", "id"));
        tvClassName = (TextView) rootView.findViewById(UIUtils.getResources("tv_className", "id"));
        tvTeacherName = (TextView) rootView.findViewById(UIUtils.getResources("tv_teacherName", "id"));
        ivClassIcon = (ImageView) rootView.findViewById(UIUtils.getResources("iv_classIcon", "id"));
        ivClear = (ImageView) rootView.findViewById(UIUtils.getResources("iv_clear", "id"));
        ivSearch = (ImageView) rootView.findViewById(UIUtils.getResources("iv_search", "id"));
        ilLayout = rootView.findViewById(UIUtils.getResources("il_layout", "id"));
    }

    @Override
    protected void initListener() {
        ivClear.setOnClickListener(this);
        tvAddClass.setOnClickListener(this);
        ivSearch.setOnClickListener(this);
        etClassNub.setOnEditorActionListener(this);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This only shows the clear icon. Emptying the field by typing leaves the icon
                // visible; only an iv_clear click hides it.
                if (s.length()>0) {
                    ivClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        etClassNub.addTextChangedListener(textWatcher);
    }

    @Override
    protected void initData() {
        // Registers this fragment with the activity as its OnCodeBack handler.
        getMainActivity().setCodeBack(this);
    }

    @Override
    public UserSearchClassPresenter createPresenter() {
        return new UserSearchClassPresenter(getContext());
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_img:// 左侧返回
                onCodeBack();
                break;
            case R.id.iv_clear:
                etClassNub.setText("");
                ivClear.setVisibility(View.INVISIBLE);
                break;
            case R.id.iv_search:
                // Blank input is never sent to the presenter.
                if (StringUtil.isNotEmpty(etClassNub.getText().toString())) {
                    getPresenter().searchClass(etClassNub.getText().toString());
                }
                break;
            case R.id.tv_addClass:
                getPresenter().addClass();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Follows the same rule as the search icon: only the IME search action with non-empty text
        // triggers searchClass.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (StringUtil.isNotEmpty(etClassNub.getText().toString())) {
                getPresenter().searchClass(etClassNub.getText().toString());
            }
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }

    /**
     * 设置按钮状态
     * @param chApproveStatus
     */
    @Override
    public void setStatus(int chApproveStatus) {
        // Example: status 0 shows 审核中 and disables clicks, while 3 shows 加入班级 and enables them.
        // Any other value leaves the text empty but still makes the button visible, with its
        // clickability unchanged.
        if (isAdded()) {
            String statu="";
            switch (chApproveStatus) {
                case 0:
                    statu="审核中";
                    tvAddClass.setClickable(false);
                    break;
                case 1:
                    statu="已经加入";
                    tvAddClass.setClickable(false);
                    break;
                case 2:
                    statu="已拒绝";
                    tvAddClass.setClickable(false);
                    break;
                case 3:
                    statu="加入班级";
                    tvAddClass.setClickable(true);
                    break;
                default:
                    break;
            }
            tvAddClass.setText(statu);
            tvAddClass.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置老师姓名
     * @param idCreateUser
     */
    @Override
    public void teacherName(String idCreateUser) {
        if (isAdded()) {
            // Formats the given value into the teacher_name string resource.
            String teacherName = getResources().getString(R.string.teacher_name, idCreateUser);
            tvTeacherName.setText(teacherName);
        }
    }

    /**
     * 班级名称
     * @param calssName
     */
    @Override
    public void className(String calssName) {
        if (isAdded()) {
            String className = getResources().getString(R.string.class_name, calssName);
            tvClassName.setText(className);
        }
    }

    /**
     * 学校名称
     * @param schoolName
     */
    @Override
    public void schoolName(String schoolName) {
        if (isAdded()) {
            String schName = getResources().getString(R.string.school_name, schoolName);
            tvSchoolName.setText(schName);
        }
    }

    /**
     * 班级头像
     * @param iconPortrait
     */
    @Override
    public void classIcon(String iconPortrait) {
        if (isAdded()) {
            // Loads the icon URL as a circular image through GlideUtil.
            GlideUtil.setCircleImage(getContext(), iconPortrait, ivClassIcon);
        }
    }

    /**
     * 申请成功
     */
    @Override
    public void successAdd() {
        if (isAdded()) {
            ToastUtil.showShort(UIUtils.getmContext(), "申请成功");
            // After the toast, leaves this screen the same way the back button does.
            onCodeBack();
        }
    }

    /**
     * 显示班级
     * @param visible
     */
    @Override
    public void showClassLayout(int visible) {
        if (isAdded()) {
            ilLayout.setVisibility(visible);
        }
    }

    @Override
    public void onCodeBack() {
        // Returns to the fragment whose TAG was captured in initView and removes this one through
        // FragmentFactory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void clear() {
        // The listeners and the text watcher are detached before super.clear(), so no callback
        // reaches the fragment during teardown.
        ivClear.setOnClickListener(null);
        tvAddClass.setOnClickListener(null);
        ivSearch.setOnClickListener(null);
        etClassNub.setOnEditorActionListener(null);
        etClassNub.removeTextChangedListener(textWatcher);
        textWatcher=null;
        super.clear();
    }
}
