/*
 * Shows one collected course and its like, comment and view counts. initData reads the ids from
 * the arguments and asks the presenter for the content, and setData, given the loaded CourseBean,
 * fills the labels and stores the course ids in DataCaChe. The title bar's right image opens a
 * CookPop menu; its like, comment and collect entries come back through onClick, and the
 * presenter's results arrive through isPraise and SuccessFolder, which update the held CourseBean.
 * onResume adds comments counted in DataCaChe while this screen was hidden.
 */
package garrirex.etcom.com.garrirex.module.fragment.classification;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseBean;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.util.glide.GlideUtil;
import garrirex.etcom.com.garrirex.common.view.CookPop;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.confirm.CommentListFragment;
import garrirex.etcom.com.garrirex.presenter.UserCourseCollectionPresenter;
import garrirex.etcom.com.garrirex.view.IUserCoursewareCollectionView;

public class CoursewareCollectionFragment extends BaseFragment<IUserCoursewareCollectionView,UserCourseCollectionPresenter> implements IUserCoursewareCollectionView, View.OnClickListener,OnCodeBack {
	private TextView tvUpTime,tvReadCount,tvPraiseCount,tvStartRead;
	private TextView tvIntroduction,tvAuthor,tvCommentCount;
	private TextView tvOther;
	private RecyclerView mRecyclerView;
	private ImageView ivUserIcon;
	private CourseBean mData;
	private CookPop cookPop;
	/**
	 * Filled from the fragment arguments in initData; title is what initTitle puts in the title
	 * bar.
	 */
	private String chFavorType,courseId,idFavorContent,title;
	@Override
	protected void initTitle() {
		// Sets the activity's tag to this class; initView copies the activity's tag into TAG,
		// which onCodeBack uses to go back.
		getMainActivity().setTAG(this.getClass());
		titleManageUtil = new TitleManageUtil(getMainActivity(), 0);
		titleManageUtil.setMainTitleText(title);
		titleManageUtil.setLeftImage(R.mipmap.back);
		titleManageUtil.isShowLeftImage(0);
		titleManageUtil.setRightImage(R.mipmap.more1);
		titleManageUtil.isShowRightImage(0);
		titleManageUtil.initTitleClickListener(this);
	}

	@Override
	protected void initView() {
		rootView = UIUtils.inflate(R.layout.lesson_layout);
		TAG = getMainActivity().getTAG();
		ivUserIcon = (ImageView) rootView.findViewById(UIUtils.getResources("iv_userIcon","id"));
		tvAuthor = (TextView) rootView.findViewById(UIUtils.getResources("tv_author","id"));
		tvUpTime = (TextView) rootView.findViewById(UIUtils.getResources("tv_upTime","id"));
		tvReadCount = (TextView) rootView.findViewById(UIUtils.getResources("tv_readCount","id"));
		tvPraiseCount = (TextView) rootView.findViewById(UIUtils.getResources("tv_praiseCount","id"));
		tvCommentCount = (TextView) rootView.findViewById(UIUtils.getResources("tv_commentCount","id"));
		tvOther = (TextView) rootView.findViewById(UIUtils.getResources("tv_other","id"));
		// Neither tvOther nor the three-column grid is filled anywhere in this class, so both stay
		// hidden.
		tvOther.setVisibility(View.GONE);
		tvIntroduction = (TextView) rootView.findViewById(UIUtils.getResources("tv_Introduction","id"));
		tvStartRead = (TextView) rootView.findViewById(UIUtils.getResources("tv_startRead","id"));
		mRecyclerView = (RecyclerView) rootView.findViewById(UIUtils.getResources("recyclerView","id"));
		mRecyclerView.setLayoutManager(new GridLayoutManager(mRecyclerView.getContext(), 3));
		mRecyclerView.setVisibility(View.GONE);
	}
	@Override
	protected void initListener() {
		tvStartRead.setOnClickListener(this);
		// Hands the activity this fragment as its OnCodeBack.
		getMainActivity().setCodeBack(this);
	}

	@Override
	protected void initData() {
		// Without arguments all four fields stay null and getContent is still called, with null
		// ids.
		if(getArguments() != null) {
			chFavorType = getArguments().getString("chFavorType");
			courseId = getArguments().getString("courseId");
			idFavorContent = getArguments().getString("idFavorContent");
			title = getArguments().getString("title");
		}
		getPresenter().getContent(courseId,idFavorContent);
	}
	@Override
	public UserCourseCollectionPresenter createPresenter() {
		return new UserCourseCollectionPresenter(getContext());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_img:
				onCodeBack();
				break;
			// These three ids come from the CookPop menu, which has this fragment as its click
			// listener; cookPop is only created once mData is set, so the null check also ensures
			// mData exists.
			case R.id.tv_praise:
				if (cookPop != null) {
					getPresenter().setCsliked(mData.getCourseInfo());
					cookPop.dismiss();
				}
				break;
			case R.id.tv_comment:
				if (cookPop != null) {
					BaseFragment fragment = FragmentFactory.getFragment(CommentListFragment.class);
					Bundle mBundle = new Bundle();
					// The bundle carries no course id; setData has already put the ids into
					// DataCaChe.
					mBundle.putString("gtype","8");
					fragment.setArguments(mBundle);
					FragmentFactory.startFragment(getMainActivity(),fragment);
					cookPop.dismiss();
				}
					break;
			case R.id.tv_collection:
				if (cookPop != null) {
					getPresenter().saveFolder(mData.getCourseInfo());
					cookPop.dismiss();
				}
				break;
			case R.id.tv_startRead:
				// Does nothing until setData has delivered the course; the reader gets the course
				// title as its tag and the PDF path.
				if (mData != null) {
					BaseFragment fragment = FragmentFactory.getFragment(CoursewareInfoFragment.class);
					Bundle mBundle = new Bundle();
					mBundle.putString("fragmentTag",mData.getCourseInfo().getTitle());
					mBundle.putString("parament",mData.getCourseInfo().getPdfPath());
					fragment.setArguments(mBundle);
					FragmentFactory.startFragment(getMainActivity(),fragment);
				}
				break;
			case R.id.right_img:
				if (mData != null) {
					// Created once and reused; each opening refreshes it with the current course
					// info.
					if (cookPop == null) {
						cookPop = new CookPop(getMainActivity());
						cookPop.setClickListener(this);
					}
					cookPop.setData(mData.getCourseInfo());
					cookPop.showAsDropDown(titleManageUtil.getTitle_layout());
				}
				break;
		}
	}

	@Override
	public void onCodeBack() {
		FragmentFactory.startFragment(getMainActivity(),TAG);
		FragmentFactory.removeFragment(getClass());
	}

	@Override
	public void onResume() {
		super.onResume();
		// DataCaChe counts comments added since it was last cleared. The counter is added to the
		// shown count and then zeroed so it is not added twice: cCount 5 with counter 2 shows 7
		// and leaves 0. If mData is still null, the counter is kept for a later resume.
		int commentCntl = DataCaChe.getCommentCnt();
		if(commentCntl > 0) {
			if(mData!= null) {
				CourseBean.CourseInfoBean courseInfo = mData.getCourseInfo();
				courseInfo.setcCount(courseInfo.getcCount() + commentCntl);
				mData.setCourseInfo(courseInfo);

				DataCaChe.setCommentCnt(0);
				String commentCount = courseInfo.getcCount() + "\n" + "评论";
				// The span runs from 0 to the digit count, so only the number above the line break
				// is styled; for 12 that is the first two characters.
				tvCommentCount.setText(StringUtil.SpannableTextViewString(getContext(), R.color.srl_colorAccent, 0, String.valueOf(courseInfo.getcCount()).length(), commentCount, 22, true));
			}
		}
	}

	@Override
	public void setData(CourseBean courseBean) {
		mData = courseBean;
		CourseBean.CourseInfoBean courseInfo = mData.getCourseInfo();
		// Stores the id and courseId as strings so screens opened from here, such as the comment
		// list, can reach them.
		DataCaChe.setIdLectNo(courseInfo.getId() + "");
		DataCaChe.setBookId(courseInfo.getCourseId()+ "");
		tvIntroduction.setText(courseInfo.getDesc());
		String commentCount = courseInfo.getcCount() + "\n" + "评论";
		tvCommentCount.setText(StringUtil.SpannableTextViewString(getContext(),R.color.srl_colorAccent,0,String.valueOf(courseInfo.getcCount()).length(),commentCount,22,true));

		String likedCount = courseInfo.getlCount() + "\n" + "点赞";
		tvPraiseCount.setText(StringUtil.SpannableTextViewString(getContext(),R.color.srl_colorAccent,0,String.valueOf(courseInfo.getlCount()).length(),likedCount,22,true));

		String studyCount = courseInfo.getSCount()+"\n"+"浏览";
		tvReadCount.setText(StringUtil.SpannableTextViewString(getContext(),R.color.srl_colorAccent,0,String.valueOf(courseInfo.getSCount()).length(),studyCount,22,true));
		tvUpTime.setText(courseInfo.getTime());
		GlideUtil.setRoundmage(getContext(), courseInfo.getSIconPortrait(),ivUserIcon);
		tvAuthor.setText(getResources().getString(UIUtils.getResources("author", "string"),courseInfo.getName()));
	}

	@Override
	public void isPraise(int status) {
		// A positive status counts as a like and any other value as an unlike, so 4 likes become 5
		// or 3; the status is also saved as the user's status string.
		CourseBean.CourseInfoBean courseInfo = mData.getCourseInfo();
		if(status > 0) {
			courseInfo.setlCount(courseInfo.getlCount() + 1);
		} else {
			courseInfo.setlCount(courseInfo.getlCount() - 1);
		}
		mData.setCourseInfo(courseInfo);
		courseInfo.setUStatus(""+status);
		String likedCount = courseInfo.getlCount() + "\n" + "点赞";
		tvPraiseCount.setText(StringUtil.SpannableTextViewString(getContext(),R.color.srl_colorAccent,0,String.valueOf(courseInfo.getlCount()).length(),likedCount,22,true));
	}

	@Override
	public void SuccessFolder() {
		// Only sets the status to "1"; no count or label changes.
		mData.getCourseInfo().setUStatus("1");
	}
}
