/*
 * Presenter for the course video player that holds its view directly rather than through the MVP
 * base. startPlay sets the prompt texts by purchase state and asks the server for a start record.
 * When the record arrives, it builds player options (a trial cap when not purchased) and starts a
 * one-second counter of played time. stopPlay reports the position, finish state and counted
 * seconds against that record, so it has an effect only after a startPlay response. videoDetail
 * loads the like info that setCsliked later toggles. Results reach other screens through
 * MessageHandlerList.
 */
package garrirex.etcom.com.garrirex.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.bean.StartRecord;
import garrirex.etcom.com.garrirex.bean.VideoInfo;
import garrirex.etcom.com.garrirex.bean.VideosBean;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.album.task.Poster;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.subscribers.ProgressSubscriber;
import garrirex.etcom.com.garrirex.common.http.subscribers.SubscriberOnNextListener;
import garrirex.etcom.com.garrirex.common.util.MessageHandlerList;
import garrirex.etcom.com.garrirex.common.util.RecycleViewDivider;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.util.ToastUtil;
import garrirex.etcom.com.garrirex.common.util.UIUtils;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.CourseDetailPlayer;
import garrirex.etcom.com.garrirex.module.fragment.courses.ThematicInfoFragment;
import garrirex.etcom.com.garrirex.module.holder.VideoHolder;
import garrirex.etcom.com.garrirex.view.IUserDetailPlayerView;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.CanLearnListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 播放器中间层
 */

public class UserDetailPlayerPresenter {
    private IUserDetailPlayerView mPlayerView;
    /**
     * Set from the start response. It is null until the first startPlay succeeds, and stopPlay
     * does nothing while it is null.
     */
    private StartRecord mStartRecord;
    /**
     * Seconds counted while isPlay is true. It is reset to 0 on each start response and sent to
     * the server as "duration" by stopPlay.
     */
    private int duration;
    /**
     * Set by setPlay, startPlay's response and stopPlay. It decides only whether a tick is
     * counted, not whether the counter keeps running.
     */
    private boolean isPlay;
    /**
     * "2" when stopPlay receives -99999, otherwise "1". It is kept in a field so the stop callback
     * can forward it.
     */
    private String isFinish;
    /**
     * Filled by videoDetail. setCsliked reads its uStatus and writes the new value back.
     */
    private VideoInfo mVideoInfo;
    /**
     * In the text and touch settings, greater than 0 means purchased. The trial cap in startPlay
     * applies only when it is exactly 0.
     */
    private int isBuy;
    /**
     * The current video, set by startPlay and videoDetail and read by stopPlay, setCsliked,
     * sendComment and list clicks.
     */
    private VideosBean mVideo;

    /** Counts the seconds played into duration, on the main thread, once a second. */
    private final Runnable countDuration = new Runnable() {
        @Override
        public void run() {
            if (isPlay) {
                duration += 1;
            }
            // Reposts itself whether or not isPlay is true, so counting resumes after
            // setPlay(true). Only removeCallbacks ends the chain.
            Poster.getInstance().postDelayed(this, 1000);
        }
    };

    /**
     * Pauses or resumes counting without stopping the counter chain.
     */
    public void setPlay(boolean play) {
        isPlay = play;
    }

    /**
     * Changes the value that stopPlay and list clicks read; the running player's options are not
     * rebuilt.
     */
    public void setIsBuy(int isBuy) {
        this.isBuy = isBuy;
    }

    public UserDetailPlayerPresenter(IUserDetailPlayerView playerView) {
        mPlayerView = playerView;
    }

    //开始播放
    public void startPlay(VideosBean mVideo, final int isBuy, final Context mContext) {
        // Stored so that stopPlay and later list clicks use the same purchase state and video.
        this.isBuy = isBuy;
        this.mVideo = mVideo;
        if (isBuy > 0) {
            mPlayerView.setContentText("学习完成后请认真完成作业");
            mPlayerView.setTopText("请认真学习视频");

        } else {
            //没有购买,免费试看
            int time = mVideo.getvFreeDur() / 60;
            mPlayerView.setContentText("购买书籍免费观看所有视频");
            // The free duration is in seconds. 150 gives "2分钟" by integer division, while 45 gives
            // a minute count of 0 and is shown as "45秒".
            if (time > 0) {
                mPlayerView.setTopText("免费试看" + time + "分钟");
            } else {
                mPlayerView.setTopText("免费试看" + mVideo.getvFreeDur() + "秒");
            }
            // The price comes from the static mDetailBean of ThematicInfoFragment, which must
            // already be set when an unpurchased video starts.
            double dctPrice = ThematicInfoFragment.mDetailBean.getDctPrice();
            mPlayerView.setBottomText("¥" + dctPrice + "元 去购买");
        }
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("vId", mVideo.getvId());
        map.put("cId", mVideo.getcId());
        map.put("tId", mVideo.gettId());
        // 这里证明还没有开始学习该视频记录一下状态(播放按钮)
        HttpMethods.getInstance().startPlay(new ProgressSubscriber<StartRecord>(new SubscriberOnNextListener<StartRecord>() {
            @Override
            public void onNext(StartRecord mStartRecord) {
                // 记录状态
                UserDetailPlayerPresenter.this.mStartRecord = mStartRecord;
                GSYVideoOptionBuilder gsyVideoOption = new GSYVideoOptionBuilder();
                // Uses the isBuy argument. A trial is capped at getCanLearn of the current video,
                // and when the cap is reached the view shows the share prompt.
                if (isBuy == 0) {
                    gsyVideoOption.setMaxTime(UserDetailPlayerPresenter.this.mVideo.getCanLearn())//播放试看时间
                            .setCanLearnListener(new CanLearnListener() {
                                @Override
                                public void onPlayComplete() {//试看播放完毕提醒自动弹出框
                                    mPlayerView.showShareProm();
                                }
                            });
                } else {
                    gsyVideoOption.setMaxTime(-1);
                }

                // Touch gestures are enabled only when the stored isBuy is greater than 0.
                gsyVideoOption.setIsTouchWiget(UserDetailPlayerPresenter.this.isBuy > 0)
                        .setIsTouchWigetFull(UserDetailPlayerPresenter.this.isBuy > 0)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setSeekRatio(1)
                        .setUrl(UserDetailPlayerPresenter.this.mVideo.getvUrl())
                        .setCacheWithPlay(false);
                // The view builds and starts the player from these options.
                mPlayerView.initVidce(gsyVideoOption);
                isPlay = true;
                // One counter for this record, from 0: it adds 1 to duration each second while
                // isPlay is true, until stopPlay.
                duration = 0;
                // Removing first drops any chain left by an earlier start that was not stopped, so
                // duration never grows by 2 per second.
                Poster.getInstance().removeCallbacks(countDuration);
                Poster.getInstance().postDelayed(countDuration, 1000);
            }

            @Override
            public void onError(Throwable e) {

            }
        }, mContext, false), map);
    }

    //停止播放
    public void stopPlay(final int playerTime) {
        // Without a start record there is nothing to close, so no request is sent and counting
        // continues.
        if (mStartRecord != null) {
            isPlay = false;
            // The counter is stopped before duration is put into the map, so the value sent is
            // final.
            Poster.getInstance().removeCallbacks(countDuration);
            // 记录状态(停止按钮)
            Map<String, Object> m = new HashMap<String, Object>();
            m.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
            m.put("vId", mVideo.getvId());
            m.put("sRecord", mStartRecord.getsRecord());
            // Any other playerTime is sent as the studied position with isFinish "1".
            if (playerTime == -99999) {// 学习完成
                isFinish = "2";
                if (isBuy > 0) {//退出播放器标志
                    MessageHandlerList.sendMessage(CourseDetailPlayer.class, 7, "学习完成正在布置作业...");
                }
            } else {
                isFinish = "1";
            }
            m.put("isFinish", isFinish);
            // studied carries playerTime as given, including the -99999 value on completion.
            m.put("studied", playerTime);
            m.put("duration", duration);
            HttpMethods.getInstance().stopPlay(new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    // Every successful stop tells ThematicInfoFragment the finish state. Purchased
                    // users also get a second message, and after 2 seconds the free layout is
                    // hidden and the player UI is refreshed.
                    MessageHandlerList.sendMessage(ThematicInfoFragment.class, 2, isFinish);
                    if (isBuy > 0) {
                        MessageHandlerList.sendMessage(CourseDetailPlayer.class, 7, "布置作业完成");
                        Poster.getInstance().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mPlayerView.isShowFreeLayout(View.GONE);
                                mPlayerView.playerUIState();
                            }
                        }, 2000L);
                    }

                }

                @Override
                public void onError(Throwable e) {
                    // Failure is shown only to purchased users; trial stops fail silently.
                    if (isBuy > 0) {
                        ToastUtil.showShort(UIUtils.getmContext(), "作业布置失败");
                    }
                }
            }, UIUtils.getmContext(), false), m);
        }
    }

    //初始化更多视频列表
    public void initPublic(ArrayList<VideosBean> videos, View mView, final PopupWindow microListWindow, View.OnClickListener onClickListener, final Context mContext) {
        // The list lives inside the inflated popup layout passed in as mView.
        RecyclerView popRecy = (RecyclerView) mView.findViewById(R.id.micro_recycle);
        BaseRecyclerAdapter<VideosBean> mRecyclerAdapter = new BaseRecyclerAdapter<VideosBean>(videos, R.layout.micro_item, VideoHolder.class, new OnRecyclerViewItemClickListener<VideosBean>() {
            @Override
            public void onItemClick(View mView, VideosBean VideosBean, int position) {
                // The popup is dismissed before playback changes, whichever item was clicked.
                if (microListWindow != null && microListWindow.isShowing()) {
                    microListWindow.dismiss();
                }
                //点击时判断一下是否要播放的是同一个视频
                if (mVideo.getvId() != VideosBean.getvId()) {
                    // 点击列表后播放视频
                    startPlay(VideosBean, isBuy, mContext);
                    // startPlay has already replaced mVideo with the clicked item, so the activity
                    // receives the new video.
                    MessageHandlerList.sendMessage(CourseDetailPlayer.class, 5, mVideo);
                } else {
                    // Clicking the video that is already playing resumes it without a new start
                    // record.
                    mPlayerView.videoResume();
                }

            }
        });
        // The cancel button uses the caller's listener, so closing the popup is left to the
        // caller.
        mView.findViewById(R.id.cancel).setOnClickListener(onClickListener);
        popRecy.setLayoutManager(new LinearLayoutManager(popRecy.getContext()));
        // Orientation 0 is passed to the divider unchanged.
        popRecy.addItemDecoration(new RecycleViewDivider(mContext, 0));
        popRecy.setAdapter(mRecyclerAdapter);

    }

    //视频点赞
    public void setCsliked(final Context mContext) {
        // Needs mVideo and mVideoInfo, so videoDetail must have completed first.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("nClassId", mVideo.getvId());
        // Toggles the like: a uStatus above 0 sends 0, otherwise 1, e.g. 1 becomes 0 and 0 becomes
        // 1.
        final int status = mVideoInfo.getuStatus() > 0 ? 0 : 1;
        map.put("chUnsetStatus", status + "");
        map.put("gtype", Constants.CONTENT_TYPE_TAG[12]);
        HttpMethods.getInstance().csliked(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                // The view and local status change only after the server accepts the change, so
                // the next toggle starts from the accepted value.
                mPlayerView.isCsliked(status);
                mVideoInfo.setuStatus(status);
            }

            @Override
            public void onError(Throwable e) {

            }

        }, mContext), map);
    }

    //视频点赞信息
    public void videoDetail(Context mContext, VideosBean mVideosBean) {
        // Replaces the current video, so later likes and comments target this one.
        this.mVideo = mVideosBean;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("vId", mVideo.getvId());
        HttpMethods.getInstance().videoDetail(new ProgressSubscriber<VideoInfo>(new SubscriberOnNextListener<VideoInfo>() {
            @Override
            public void onNext(VideoInfo mDetail) {
                // Kept so that setCsliked can read and flip its status.
                mVideoInfo = mDetail;
                mPlayerView.setInfo(mVideoInfo);

            }

            @Override
            public void onError(Throwable e) {

            }

        }, mContext, false), map);
    }

    //发存评论
    public void sendComment(final Activity mActivity, String senContent, int idRefer) {
        // The comment is tied to mVideo's vId and tId; idRefer goes to the server as
        // idReferComment.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("gtype", Constants.CONTENT_TYPE_TAG[12]);
        map.put("nClassId", mVideo.getvId());
        map.put("courseId", mVideo.gettId());
        map.put("sCommentText", senContent);
        map.put("idReferComment", idRefer);
        HttpMethods.getInstance().sendComment(new ProgressSubscriber<Discinfo>(new SubscriberOnNextListener<Discinfo>() {
            @Override
            public void onNext(Discinfo discinfo) {
                // A null reply leaves the discussion view unchanged.
                if (discinfo != null) {
                    mPlayerView.initDiscuss(discinfo);
                }
            }

            @Override
            public void onError(Throwable e) {

            }

        }, mActivity), map);
    }

    //发送分享后的添加积分接口
    public void shareAdd(VideosBean mVideosBean) {
        // Uses the bean passed in rather than mVideo, and the reply is ignored either way.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("vId", mVideosBean.getvId());
        map.put("cId", mVideosBean.getcId());
        map.put("tId", mVideosBean.gettId());
        map.put("shrAward", mVideosBean.getShrAward());
        HttpMethods.getInstance().shareAdd(new ProgressSubscriber(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }
        }, UIUtils.getmContext(), false), map);
    }
}
