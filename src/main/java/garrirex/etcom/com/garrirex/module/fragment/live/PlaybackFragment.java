/*
 * Plays one video in a VideoView with the platform MediaController. initView builds the layout and
 * controller, and initData reads the address and name from the arguments and starts playback.
 * onPause and onResume save and restore the position, and clear stops the player. Back either
 * starts the opener's fragment through FragmentFactory or, with no opener, finishes the host
 * activity. In both cases it then drops this fragment from the factory.
 */
package garrirex.etcom.com.garrirex.module.fragment.live;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.base.BaseFragment;
import garrirex.etcom.com.garrirex.common.factory.FragmentFactory;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.common.util.TitleManageUtil;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnCodeBack;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.presenter.IUserBasePresenter;
import garrirex.etcom.com.garrirex.presenter.impl.MvpBasePresenter;
import garrirex.etcom.com.garrirex.view.IUserBaseView;

/**
 * 描述：播放一段视频（征文记录里的视频）
 * The arguments carry the video address under "parament" and its name, shown as the title, under
 * "object". The opener sets TAG to its own class; back starts that screen again and drops this one.
 */
public class PlaybackFragment extends BaseFragment implements IUserBaseView, View.OnClickListener, OnCodeBack {

    private VideoView mVideoView;
    private String videoUrl;
    private String videoName;
    /** Where playback stood when the screen was left, restored when it comes back. */
    private int mPosition;

    @Override
    public IUserBasePresenter createPresenter() {
        // This screen uses the plain base presenter with no logic of its own.
        return new MvpBasePresenter(getContext());
    }

    @Override
    protected void initTitle() {
        // videoName is null until initData has read the arguments, and the title is blank then.
        titleManageUtil = TitleManageUtil.getInstance(mActivity, 0).isShowLeftImage(0)
                .setLeftImage(R.mipmap.back)
                .setMainTitleText(videoName == null ? "" : videoName)
                .initTitleClickListener(this);
        mActivity.setCodeBack(this);
    }

    @Override
    protected void initView() {
        rootView = UIUtils.inflate(R.layout.playback_fragment);
        mVideoView = (VideoView) rootView.findViewById(R.id.vv_playback);
        MediaController controller = new MediaController(mActivity);
        // Anchoring places the controller's play, pause and seek bar over the video view.
        controller.setAnchorView(mVideoView);
        mVideoView.setMediaController(controller);
    }

    @Override
    protected void initListener() {
        // The radio group is hidden only when the host is MainActivity.
        if (mActivity instanceof MainActivity) {
            ((MainActivity) mActivity).isShowRadioGroup(View.GONE);
        }
    }

    @Override
    protected void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            videoUrl = bundle.getString("parament");
            videoName = bundle.getString("object");
        }
        // Without an address only a toast is shown and the player is never started.
        if (StringUtil.isEmpty(videoUrl)) {
            ToastUtil.showShort(mActivity, "视频地址为空");
            return;
        }
        mVideoView.setVideoURI(Uri.parse(videoUrl));
        mVideoView.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // mPosition stays 0 until a pause during playback, so the first resume restarts nothing.
        // Leaving at 42000 ms while playing seeks back to 42000 and plays on return.
        if (mVideoView != null && mPosition > 0) {
            mVideoView.seekTo(mPosition);
            mVideoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // A video already paused by the user keeps the earlier mPosition.
        if (mVideoView != null && mVideoView.isPlaying()) {
            mPosition = mVideoView.getCurrentPosition();
            mVideoView.pause();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_img:
                onCodeBack();
                break;
        }
    }

    @Override
    public void onCodeBack() {
        // TAG names the opener's screen; with none the whole activity is closed.
        if (TAG != null) {
            FragmentFactory.startFragment(mActivity, TAG);
        } else {
            mActivity.finish();
        }
        // Runs after the navigation in both cases.
        FragmentFactory.removeFragment(getClass());
    }

    @Override
    public void clear() {
        if (mVideoView != null) {
            // Playback is stopped and the view dropped before the base cleanup, and the null
            // checks in onPause and onResume then skip it.
            mVideoView.stopPlayback();
            mVideoView = null;
        }
        super.clear();
    }
}
