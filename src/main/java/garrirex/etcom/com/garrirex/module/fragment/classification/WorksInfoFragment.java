/*
 * Shows one written work whose text comes from the fragment arguments: either a CourseInfo
 * parcelable under "parament" that carries a WricourBean, or, when that yields no work, a
 * StoreBean serializable under "object". The raw content goes through HtmlUtils.transHtml and
 * StringUtil.spaceRunsToNbsp, and HtmlSpanner renders it into the content TextView. The title
 * bar's right button opens a CookPop with collect, comment and like actions. Collect and like go
 * to the presenter, which reports back through successFolder and successCsliked to update the
 * bean. Comment opens CommentListFragment, and onResume later folds the comments it added into the
 * bean's count.
 */
package garrirex.etcom.com.garrirex.module.fragment.classification;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseInfo;
import garrirex.etcom.com.garrirex.bean.StoreBean;
import garrirex.etcom.com.garrirex.bean.WricourBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.HtmlUtils;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.htmlspanner.HtmlSpanner;
import garrirex.etcom.com.garrirex.common.view.CookPop;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.CommentListFragment;
import garrirex.etcom.com.garrirex.presenter.UserWorksInfoPresenter;
import garrirex.etcom.com.garrirex.view.IUserWorksInfoView;

public class WorksInfoFragment extends BaseFragment<IUserWorksInfoView, UserWorksInfoPresenter> implements View.OnClickListener, OnCodeBack, IUserWorksInfoView {

    private TextView tvWorkTitle, tvAuthorName, tvWorkContent;
    private CookPop cookPop;
    private WricourBean mWricourBean;
    private StoreBean storeBean;
    private CourseInfo mCourseInfo;

    @Override
    protected void initTitle() {
        // If mWricourBean is null here (no course work loaded), a fixed default title is shown
        // instead of the work's own title.
        titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
        if (mWricourBean != null) {
            titleManageUtil.setMainTitleText(mWricourBean.getsTitle());
        } else {
            titleManageUtil.setMainTitleText("作品详情");
        }
        titleManageUtil.setLeftImage(R.mipmap.back).isShowLeftImage(View.VISIBLE);
        // The "more" button, and with it the CookPop actions, is only offered when no StoreBean is
        // set, so store items get no collect, comment or like menu.
        if (storeBean == null) {
            titleManageUtil.setRightImage(R.mipmap.more1).isShowRightImage(View.VISIBLE);
        }
        titleManageUtil.initTitleClickListener(this);
    }

    @Override
    protected void initView() {
        // TAG keeps the activity's current tag, which onCodeBack returns to; initListener replaces
        // the activity's tag with this class.
        TAG = getMainActivity().getTAG();
        rootView = UIUtils.inflate(R.layout.works_info_layout);
        // View ids are looked up by name at runtime through UIUtils.getResources rather than
        // through R constants.
        tvWorkTitle = (TextView) rootView.findViewById(UIUtils.getResources("tv_works_title", "id"));
        tvAuthorName = (TextView) rootView.findViewById(UIUtils.getResources("tv_authorName", "id"));
        tvWorkContent = (TextView) rootView.findViewById(UIUtils.getResources("tv_works_content", "id"));
    }

    @Override
    protected void initListener() {
        getMainActivity().setTAG(getClass()).setCodeBack(this);
    }

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            String transHtml = null;
            mCourseInfo = arguments.getParcelable("parament");
            if (mCourseInfo != null) {
                mWricourBean = mCourseInfo.getWritInfo();
            }
            // Course path: the separate title view is hidden, and the author line is only filled
            // when the author name is non-empty.
            if (mWricourBean != null) {
                mWricourBean = mCourseInfo.getWritInfo();
                transHtml = HtmlUtils.transHtml(mWricourBean.getTxtRawContent());
                tvWorkTitle.setVisibility(View.GONE);
                if (StringUtil.isNotEmpty(mCourseInfo.getAuthorInfo().getsAuthorName()))
                    tvAuthorName.setText("作者：" + mCourseInfo.getAuthorInfo().getsAuthorName());
            } else {
                // StoreBean is only read when the course arguments produced no WricourBean, so the
                // two sources never both supply content.
                storeBean = (StoreBean) arguments.getSerializable("object");
                if (storeBean != null) {
                    transHtml = HtmlUtils.transHtml(storeBean.getContent());
                    tvWorkTitle.setText(storeBean.getsTitle());
                }
            }
            // When neither source produced text, the content view is left as inflated.
            if (StringUtil.isNotEmpty(transHtml)) {
                HtmlSpanner mHtmlSpanner = new HtmlSpanner();
                transHtml = StringUtil.spaceRunsToNbsp(transHtml);
                tvWorkContent.setText(mHtmlSpanner.fromHtml(transHtml));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_img:
                // The popup is created once and reused; setData refreshes it with the current bean
                // on every open.
                if (cookPop == null) {
                    cookPop = new CookPop(getMainActivity());
                    cookPop.setClickListener(this);
                }
                cookPop.setData(mWricourBean);
                cookPop.showAsDropDown(titleManageUtil.getTitle_layout());
                break;
            case R.id.tv_collection:
                // The popup actions only act once the popup exists, that is, after the right
                // button has been tapped at least once.
                if (cookPop != null) {
                    getPresenter().saveFolder(mWricourBean);
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_comment:
                if (cookPop != null) {
                    Bundle mBundle = new Bundle();
                    // CommentListFragment receives the content type as the int 10 and the work id
                    // converted to a string.
                    mBundle.putInt("gType", 10);
                    mBundle.putString("content_Id", mWricourBean.getIdNo() + "");
                    CommentListFragment commentListFragment = (CommentListFragment) FragmentFactory.getFragment(CommentListFragment.class);
                    commentListFragment.setArguments(mBundle);
                    FragmentFactory.startFragment(getMainActivity(), commentListFragment);
                    cookPop.dismiss();
                }
                break;
            case R.id.tv_praise:
                if (cookPop != null) {
                    getPresenter().setCsliked(mWricourBean);
                    cookPop.dismiss();
                }
                break;
            case R.id.left_img:
                onCodeBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // CommentListFragment stores its count of new top-level comments in DataCaChe when it
        // closes. Adding it here and then zeroing the cache keeps a later resume from counting
        // them twice. Example: the bean has 5 comments and the cache holds 2, so the bean becomes
        // 7 and the cache 0.
        int ctm = DataCaChe.getCommentCnt();
        if (ctm > 0) {
            int commentCount = mWricourBean.getnCommentCount();
            mWricourBean.setnCommentCount(commentCount + ctm);
            DataCaChe.setCommentCnt(0);
        }
    }

    @Override
    public void onCodeBack() {
        // Reopens the fragment recorded in TAG, then drops this one from the factory.
        FragmentFactory.startFragment(getMainActivity(), TAG);
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public UserWorksInfoPresenter createPresenter() {
        return new UserWorksInfoPresenter(getContext());
    }

    @Override
    public void successFolder() {
        mWricourBean.setChCollectStatus("1");
    }

    @Override
    public void successCsliked() {
        // Toggles the like. A positive chUnsetStatus counts as liked. Status 1 with 8 likes
        // becomes status 0 with 7; status 0 with 8 likes becomes status 1 with 9.
        int chUnsetStatus = mWricourBean.getChUnsetStatus();
        int likedCount = mWricourBean.getnLikedCount();
        if (chUnsetStatus > 0) {
            mWricourBean.setChUnsetStatus(0);
            mWricourBean.setnLikedCount(likedCount - 1);
        } else {
            mWricourBean.setnLikedCount(likedCount + 1);
            mWricourBean.setChUnsetStatus(1);
        }

    }

    @Override
    public void clear() {
        // Clears each nested bean of the course before dropping the reference, then releases the
        // other fields before the base class clean-up.
        if (mCourseInfo != null) {
            if (mCourseInfo.getLectInfo() != null) {
                mCourseInfo.getLectInfo().clear();
            }
            if (mCourseInfo.getMiclassinfo() != null) {
                mCourseInfo.getMiclassinfo().clear();
            }
            if (mCourseInfo.getWritInfo() != null) {
                mCourseInfo.getWritInfo().clear();
            }
            mCourseInfo = null;
        }
        storeBean = null;
        if (mWricourBean != null) {
            mWricourBean.clear();
        }
        mWricourBean = null;
        cookPop = null;
        super.clear();
    }
}
