/*
 * Shows one courseware PDF with MuPDF and lets the user like, comment on or collect it. initData
 * reads the title, the PDF path, a "status" string and the CourseInfo item, then asks the
 * presenter to load the file. The presenter answers through setPdfFile, which opens the document
 * and binds a page adapter to the ReaderView. The title then shows the current page out of the
 * total. The "more" image opens a CookPop whose three buttons call the presenter or open the
 * comment list. Results come back through isPraise and SuccessFolder, which update the item in
 * place and set DataCaChe.isUp so the list screen reloads.
 */
package garrirex.etcom.com.garrirex.module.fragment.classification;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.view.CookPop;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.CommentListFragment;
import garrirex.etcom.com.garrirex.presenter.UserCoursewareInfoPresenter;
import garrirex.etcom.com.garrirex.view.IUserCoursewareInfoView;

import com.artifex.mupdfdemo.MuPDFCore;
import com.artifex.mupdfdemo.MuPDFPageAdapter;
import com.artifex.mupdfdemo.ReaderView;

import java.io.File;

public class CoursewareInfoFragment extends BaseFragment<IUserCoursewareInfoView, UserCoursewareInfoPresenter> implements View.OnClickListener, OnCodeBack, IUserCoursewareInfoView, ReaderView.OnPageChangeListener {
    /**
     * The right "more" image is shown only when StringUtil.isEmpty reports this "status" argument
     * as empty.
     */
    private String isShowRight;
    private CookPop cookPop;
    private CourseInfo mData;
    private String title;
    private String pdfPath;
    private ReaderView mPdfView;
    private File mPdfFile;

    private MuPDFCore mCore;

    private MuPDFPageAdapter mAdapter;

    /**
     * The page total is kept so page changes can show "n/total" without asking the adapter again.
     */
    private int mAdapterCount;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected void initTitle() {
        getMainActivity().setTAG(getClass()).setCodeBack(this);
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        titleManageUtil.setLeftImage(R.mipmap.back);
        titleManageUtil.isShowLeftImage(View.VISIBLE);
        titleManageUtil.setMainTitleText(title);
        if (StringUtil.isEmpty(isShowRight)) {
            titleManageUtil.setRightImage(R.mipmap.more1);
            titleManageUtil.isShowRightImage(View.VISIBLE);
        }
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.courseware_info_layout);
        TAG = getMainActivity().getTAG();
        mPdfView = (ReaderView) rootView.findViewById(R.id.pdfview);
    }

    @Override
    protected void initListener() {
        mPdfView.setOnPageChangeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Comments posted on the comment screen are counted in DataCaChe. They are added to this
        // item's count, and the cache is reset to 0 so they are not added twice. Whenever the
        // count is above 0, mData must be set.
        int commentCnt = DataCaChe.getCommentCnt();
        if (commentCnt > 0) {
            int commentCount = mData.getCourseInfo().getnCommentCount();
            mData.getCourseInfo().setnCommentCount(commentCount + commentCnt);
            DataCaChe.setCommentCnt(0);
        }
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            isShowRight = arguments.getString("status");
            title = arguments.getString("fragmentTag");
            pdfPath = arguments.getString("parament");
            mData = arguments.getParcelable("object");
            getPresenter().displayFromFile(pdfPath);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
            case R.id.tv_praise:
                // The popup buttons act only once the popup exists, and each one closes it after
                // acting.
                if (cookPop != null) {
                    getPresenter().setCsliked(mData);
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_comment:
                if (cookPop != null) {
                    // isUp makes the courseware list reload when the user returns to it; the
                    // comment list opens with gtype "8".
                    DataCaChe.isUp = true;
                    BaseFragment fragment = FragmentFactory.getFragment(CommentListFragment.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("gtype", "8");
                    fragment.setArguments(mBundle);
                    FragmentFactory.startFragment(getMainActivity(), fragment);
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_collection:
                if (cookPop != null) {
                    getPresenter().saveFolder(mData);
                    cookPop.dismiss();
                }
                break;
            case R.id.right_img:
                if (mData != null) {
                    // The popup is created once and reused, but it gets the current course info
                    // each time, so it reflects the latest like and collect state.
                    if (cookPop == null) {
                        cookPop = new CookPop(getMainActivity());
                        cookPop.setClickListener(this);
                    }
                    cookPop.setCourseware(mData.getCourseInfo());
                    cookPop.showAsDropDown(titleManageUtil.getTitle_layout());
                }
                break;
        }
    }

    @Override
    public void onCodeBack() {
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public UserCoursewareInfoPresenter createPresenter() {
        return new UserCoursewareInfoPresenter(getContext());
    }

    @Override
    public void setPdfFile(File mPdfFile) {
        this.mPdfFile = mPdfFile;
        try {
            // A failed open leaves mCore null, and the branch below reports it.
            mCore = new MuPDFCore(getActivity(), mPdfFile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A document with zero pages is destroyed and treated as unreadable, the same as a failed
        // open.
        if (mCore != null && mCore.countPages() == 0) {
            mCore.onDestroy();
            mCore = null;
        }
        if (mCore == null) {
            Toast.makeText(getActivity(), "文件已损坏，无法打开", Toast.LENGTH_LONG).show();
        } else {
            mAdapter = new MuPDFPageAdapter(getActivity(), mCore);
            mAdapterCount = mAdapter.getCount();
            mPdfView.setAdapter(mAdapter);
        }

    }

    @Override
    public void isPraise(int status) {
        DataCaChe.isUp = true;
        // A positive status counts as liked, so the count moves up by one; anything else moves it
        // down by one. For example, 4 likes with status 1 become 5, and with status 0 they become
        // 3.
        if (status > 0) {
            mData.getCourseInfo().setNLikedCount(mData.getCourseInfo().getNLikedCount() + 1);
        } else {
            mData.getCourseInfo().setNLikedCount(mData.getCourseInfo().getNLikedCount() - 1);
        }
        mData.getCourseInfo().setChUnsetStatus(status);
    }

    @Override
    public void SuccessFolder() {
        DataCaChe.isUp = true;
        // Both the nested course info and the wrapper item are marked as collected.
        mData.getCourseInfo().setChCollectStatus(1);
        mData.setChCollectStatus(1);
    }

    @Override
    public void onPageChangeListener(int pageIndex) {
        if (StringUtil.isNotEmpty(title) && titleManageUtil != null) {
            // pageIndex starts at 0, so title "A" at index 0 of 12 pages reads "A(1/12)". Nothing
            // changes while the title is empty or the title helper is absent.
            titleManageUtil.setMainTitleText(String.format("%1$s(%2$d/%3$d)", title, pageIndex + 1, mAdapterCount));
        }
    }

    @Override
    public void clear() {
        mPdfView = null;
        if (mPdfFile != null) {
            mPdfFile = null;
        }
        mData = null;
        // The MuPDF core's onDestroy runs before the reference is dropped.
        if (mCore != null) {
            mCore.onDestroy();
        }
        mCore = null;
        cookPop = null;
        super.clear();
    }
}
