/*
 * Shows the full text of one ranked entry. The CompRank passed under "compRank" supplies a record
 * id, the presenter is asked for that record, and initUI writes the title, the content and a
 * student line. The back image and the activity's back callback both go through onCodeBack. It
 * reopens the fragment stored in TAG, which is CompRankFragment when the page is opened from the
 * ranking list, and removes this page.
 */
package garrirex.etcom.com.garrirex.module.fragment.pxcook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CompRank;
import garrirex.etcom.com.garrirex.bean.CompRecordInfo;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.presenter.UserCompRecordInfoPresenter;
import garrirex.etcom.com.garrirex.view.IUserCompRecordInfoView;

/**征文详情*/
public class CompRecordInfoFragment extends BaseFragment<IUserCompRecordInfoView,UserCompRecordInfoPresenter> implements
        IUserCompRecordInfoView,View.OnClickListener, OnCodeBack{
    //title
    private TextView comp_title;
    //信息
    private TextView student_info;
    //内容
    private TextView comp_content;

    /**
     * Null when the arguments lack "compRank". No request is sent then, and the text views keep
     * their layout content.
     */
    private CompRank compRank;
    @Override
    public UserCompRecordInfoPresenter createPresenter() {
        return new UserCompRecordInfoPresenter(mActivity);
    }

    @Override
    protected void initTitle() {
        // The title is fixed to "详情", whatever the record.
        titleManageUtil = TitleManageUtil.getInstance(mActivity, 0)
                .isShowLeftImage(0)
                .setLeftImage(R.mipmap.back)
                .setMainTitleText("详情").initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.comp_record_info_layout);
        comp_title = (TextView) rootView.findViewById(R.id.comp_title);
        student_info = (TextView) rootView.findViewById(R.id.student_info);
        comp_content = (TextView) rootView.findViewById(R.id.comp_content);
    }

    @Override
    protected void initListener() {
        mActivity.setCodeBack(this);
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if(bundle != null){
            compRank = (CompRank) bundle.getSerializable("compRank");
        }
        if(compRank != null){
            // Only the record id is taken from the CompRank. Everything shown comes from the
            // presenter's CompRecordInfo.
            getPresenter().recordInfo(compRank.getRecordId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_img:
                // 返回
                onCodeBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // Start the stored TAG fragment first, then drop this class's instance from
        // FragmentFactory.
        FragmentFactory.startFragment(mActivity,TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void initUI(CompRecordInfo compRankInfo) {
        comp_title.setText(compRankInfo.getTitle());
        comp_content.setText(compRankInfo.getContent());
        // The student line joins name, school and class with " | ", so "A", "B" and "C" give "A |
        // B | C". A null part prints as "null" through String.format.
        student_info.setText(String.format("%s | %s | %s",
                compRankInfo.getStuName(),
                compRankInfo.getSchool(),
                compRankInfo.getClazz()));
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }
}
