/*
 * Edits an essay's title, style and body, starting from an ArtAnalysisBean passed in the Intent
 * under "object". The edited bean is returned under the same key with RESULT_OK when save in the
 * title bar is tapped. The body is limited to 2000 characters, both on save and on paste. The
 * style comes from a popup that reports the choice through onStypeClick. The touch handler lets
 * the body scroll inside a scrolling parent.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ArtAnalysisBean;
import garrirex.etcom.com.garrirex.common.base.BaseActivity;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.popupwindow.CompositionStylePopWindow;
import garrirex.etcom.com.garrirex.module.listener.onCompositionStyleListener;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

/**
 * 编写作文
 */
public class EditThesisActivity extends BaseActivity implements IUserBaseView, View.OnClickListener, onCompositionStyleListener {
    @BindView(R.id.et_topic)
    EditText etTopic;//题目
    @BindView(R.id.tv_style)
    TextView tvStyle;//类型
    @BindView(R.id.et_thesis)
    EditText etThesis;//作文内容
    private CompositionStylePopWindow mPopWindow;
    public ArtAnalysisBean mArtAnalysisBean;
    /**
     * The default style, shown and returned unless the passed bean or the popup supplies another.
     */
    private String artType = "\u8bb0\u53d9\u6587";
    private String className;

    @Override
    protected void scrollHeader(int scrollY) {

    }

    @Override
    protected void setupAdapter() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_thesis_layout);
        ButterKnife.bind(this);
        etTopic.setSingleLine();
        initTitle();
        initData();
    }

    protected void initTitle() {
        TitleManageUtil.getInstance(this, 0).setMainTitleText("\u6587\u672c\u7f16\u8f91")
                .setLeftImage(R.mipmap.back)
                .setRightText("\u4fdd\u5b58")
                .isShowRightText(0)
                .isShowLeftImage(0)
                .initTitleClickListener(this);
    }

    protected void initData() {
        // A null bean means a new essay; a bean is created only when saving.
        mArtAnalysisBean = getIntent() != null ? (ArtAnalysisBean) getIntent().getSerializableExtra("object") : null;
        className = getIntent() != null ? getIntent().getStringExtra("className") : null;
        if (mArtAnalysisBean != null) {
            // An empty style from the bean keeps the default, and the label is set again below
            // either way.
            if (StringUtil.isNotEmpty(mArtAnalysisBean.getArtType())){
                artType = mArtAnalysisBean.getArtType();
                tvStyle.setText(artType);
            }
            etThesis.setText(mArtAnalysisBean.getContent());
            etTopic.setText(mArtAnalysisBean.getTitle());
            tvStyle.setText(artType);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img://返回
                finish();
                break;
            case R.id.right_tv://点击保存
                // Only the body is checked: it must be non-empty and at most 2000 characters,
                // while the title may be empty.
                if (StringUtil.isEmpty(etThesis.getText().toString())) {
                    ToastUtil.showShort(UIUtils.getmContext(), "\u8bf7\u5199\u4f5c\u6587");
                } else if (etThesis.getText().toString().length()>2000){
                    ToastUtil.showShort(UIUtils.getmContext(),"\u4e0d\u5f97\u8d85\u8fc72000\u5b57!");
                }else {
                    if (mArtAnalysisBean == null) {
                        mArtAnalysisBean = new ArtAnalysisBean();
                    }
                    // The style is read back from the label, which onStypeClick and initData keep
                    // in step with artType.
                    mArtAnalysisBean.setArtType(tvStyle.getText().toString());
                    mArtAnalysisBean.setTitle(etTopic.getText().toString());
                    mArtAnalysisBean.setContent(etThesis.getText().toString());
                    Intent data = new Intent();
                    data.putExtra("object", mArtAnalysisBean);
                    this.setResult(RESULT_OK, data);
                    // onBackPressed is overridden to just finish, so the result set above is what
                    // the caller receives.
                    this.onBackPressed();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving without saving sets no result, so the caller gets the platform's default
        // cancelled result.
        finish();
    }

    @OnClick({R.id.tv_paste, R.id.tv_emptying, R.id.tv_style})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_paste://粘贴
                // Clipboard text is appended to the end of the body, not at the cursor: 1990
                // existing plus 30 pasted gives 2020, so a toast shows and the last 20 pasted
                // characters are dropped.
                String paste = etThesis.getText().toString() + StringUtil.pasteData(UIUtils.getmContext());
                if (paste.length()>2000){
                    ToastUtil.showShort(UIUtils.getmContext(),"\u6700\u591a\u8f93\u51652000\u4e2a\u5b57\u7b26\uff0c\u60a8\u8f93\u5165\u7684\u5b57\u6570\u5df2\u7ecf\u8d85\u8fc7\u4e86\u9650\u5236!");
                    paste = paste.substring(0,2000);
                }
                etThesis.setText(paste);
                etThesis.setSelection(paste.length());
                break;
            case R.id.tv_emptying://清空
                etThesis.setText("");
                break;
            case R.id.tv_style:
                // The popup is created once and reused; the current style is passed in each time
                // before it is shown.
                if (mPopWindow == null) {
                    mPopWindow = new CompositionStylePopWindow(EditThesisActivity.this);
                    mPopWindow.setClick(this);
                }
                mPopWindow.setArtType(artType);
                mPopWindow.showAtLocation(view, 0, 0, 0);
                break;
        }
    }

    @Override
    public void onStypeClick(String type) {
        artType = type;
        tvStyle.setText(type);
    }

    @OnTouch(R.id.et_thesis)
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the body can scroll, the parent is told not to intercept so a drag scrolls the
        // text; on ACTION_UP the parent may intercept again. Returning false lets the EditText
        // handle the touch as usual.
        if (view.getId() == R.id.et_thesis) {
            if (canVerticalScroll(etThesis)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     * @param editText  需要判断的EditText
     * @return  true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() -editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // A difference of 0 means the content fits exactly; shorter content gives a negative
        // difference, and the return below is then false as well.
        if(scrollDifference == 0) {
            return false;
        }

        // Example: content 1200 high and visible height 800 give a difference of 400; scrollY 0
        // yields 0 < 399, true, and scrollY 400 yields true through scrollY > 0.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }
}
