/*
 * Sets up a video screen: a hidden MediaController, a percent-based container and a buffering
 * indicator, with a back image in the title bar. No listeners or data are wired here, and the
 * presenter is a plain MvpBasePresenter. On attach it stores the activity in the shared static
 * mContext and computes a height of three tenths of the screen; on detach it clears mContext only
 * if it still points at this fragment's activity.
 */
package garrirex.etcom.com.garrirex.module.fragment.classification;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.util.DisplayParams;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.common.widget.MediaController;
import garrirex.etcom.com.garrirex.common.widget.percent.support.PercentFrameLayout;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;

public class MicroFragment extends BaseFragment {
	private GestureDetector gestureDetector;
	private MediaController mMediaController;
	private PercentFrameLayout mFlContainer;
	private View mBufferingIndicator;
	/**
	 * Static, so it holds the most recently attached activity for all instances, until that fragment detaches.
	 */
	public static Activity mContext;
	private int height;

	@Override
	protected void initTitle() {
		titleManageUtil = new TitleManageUtil(mActivity, 0);
		titleManageUtil.isShowLeftImage(0);
		titleManageUtil.setLeftImage(R.mipmap.back);
	}

	@Override
	protected void initView() {
		rootView = UIUtils.inflate(R.layout.micro_layout);
		mMediaController = (MediaController) rootView.findViewById(R.id.mediaController);
		mMediaController.setVisibility(View.GONE);
		mFlContainer = (PercentFrameLayout) rootView.findViewById(R.id.video_layout);
		mBufferingIndicator = rootView.findViewById(R.id.buffering_indicator);
	}

	@Override
	protected void initListener() {

	}

	@Override
	protected void initData() {

	}

	@Override
	public void onAttach(Activity context) {
		super.onAttach(context);
		mContext = context;
		// Division comes first: a 1920 screen gives 1920 / 10 = 192, times 3 = 576, and 1925 also
		// gives 576 because the remainder is dropped.
		height = DisplayParams.getInstance(mContext).screenHeight / 10 * 3;}

	@Override
	public void onDetach() {
		// The comparison stops a fragment that detaches after another has attached from clearing
		// the newer activity.
		if (mContext == getActivity()) {
			mContext = null;
		}
		super.onDetach();
	}

	@Override
	public IUserBasePresenter createPresenter() {
		return new MvpBasePresenter(getContext());
	}
}
