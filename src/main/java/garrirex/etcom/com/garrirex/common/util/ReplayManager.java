/*
 * Drives the replay player's control overlay and side panels for a ReplayActivity. It finds the
 * views inside the three layouts passed in, sends their clicks to the activity, and auto-hides the
 * top and bottom control bars. The class is itself the Runnable posted to a Handler five seconds
 * after the controls appear or a seek ends, and run hides them without animation. Every show, hide
 * or drag start first cancels that pending post, so only one timer is ever waiting.
 * setDurationTextView sets the seek bar's maximum and the total-time text that setCurrentTime
 * relies on, so it must be called first.
 */
package garrirex.etcom.com.garrirex.common.util;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.ReplayChat;
import garrirex.etcom.com.garrirex.bean.ReplayInfo;
import garrirex.etcom.com.garrirex.common.adapter.BaseRecyclerAdapter;
import garrirex.etcom.com.garrirex.common.adapter.LivePublicChatAdapter;
import garrirex.etcom.com.garrirex.module.Interface.OnRecyclerViewItemClickListener;
import garrirex.etcom.com.garrirex.module.activity.ReplayActivity;
import garrirex.etcom.com.garrirex.module.holder.ReplayHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 回放界面与主activity进行分离
 */
public class ReplayManager implements Runnable, OnRecyclerViewItemClickListener<ReplayInfo> {

    //上下两个控制界面的控制布局
    private RelativeLayout playControlBottom;
    private LinearLayout playControlTop;
    //进度条
    private SeekBar replay_progressbar;
    //标题
    private TextView replay_title;
    //时间
    private TextView replay_current_time;
    //播放按钮
    private ImageView replay_play;
    //列表按钮
    private ImageView replay_list;
    //上下滑动布局
    private RecyclerView live_recycle;
    //整个播放器控制visable的布局
    private RelativeLayout replay_player_control_layout;
    //最外商布局
    private RelativeLayout live_layout;
    //回放界面聊天列表布局
    private RelativeLayout chat_layout;

    private ReplayActivity activity;

    /**
     * Created with the constructing thread's looper, so the constructor must run on a thread that
     * has one. Because it touches views, that is the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Total duration text. It stays null until setDurationTextView runs, and String.format then
     * shows "null".
     */
    private String durationTime;

    private RecyclerView mChatList;
    private LivePublicChatAdapter mChatAdapter;
    /**
     * Size of the last chat list shown, used to skip updates whose size has not changed.
     */
    private int mChatInfoLength = 0;

    //播放速度控制按钮
    private TextView replay_speed;

    public ReplayManager(ReplayActivity activity, RelativeLayout replay_player_control_layout, RelativeLayout live_layout, RelativeLayout chat_layout) {
        this.activity = activity;
        this.replay_player_control_layout = replay_player_control_layout;
        this.live_layout = live_layout;
        this.chat_layout = chat_layout;
        // initView must run before initListener, because the listeners attach to the views it
        // finds.
        initView();
        initListener();
    }

    private void initView() {
        playControlBottom = (RelativeLayout) replay_player_control_layout.findViewById(R.id.replay_play_control_bottom);
        playControlTop = (LinearLayout) replay_player_control_layout.findViewById(R.id.replay_play_control_top);
        replay_progressbar = (SeekBar) replay_player_control_layout.findViewById(R.id.replay_progressbar);
        replay_title = (TextView) replay_player_control_layout.findViewById(R.id.replay_title);
        replay_current_time = (TextView) replay_player_control_layout.findViewById(R.id.replay_current_time);
        replay_play = (ImageView) replay_player_control_layout.findViewById(R.id.replay_play);
        replay_list = (ImageView) replay_player_control_layout.findViewById(R.id.replay_list);
        live_recycle = (RecyclerView) live_layout.findViewById(R.id.live_recycle);
        live_recycle.setLayoutManager(new LinearLayoutManager(live_recycle.getContext()));
        mChatList = (RecyclerView) chat_layout.findViewById(R.id.chat_recycle);
        mChatList.setLayoutManager(new LinearLayoutManager(mChatList.getContext()));
        mChatAdapter = new LivePublicChatAdapter(mChatList.getContext());
        mChatList.setAdapter(mChatAdapter);
        replay_speed = (TextView) replay_player_control_layout.findViewById(R.id.replay_speed);
    }

    private void initListener() {
        replay_speed.setOnClickListener(activity);
        replay_play.setOnClickListener(activity);
        replay_player_control_layout.findViewById(R.id.iv_new).setOnClickListener(activity);
        replay_player_control_layout.findViewById(R.id.replay_back).setOnClickListener(activity);
        replay_progressbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public int progress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Records every change, including the programmatic setProgress calls from
                // setCurrentTime. Releasing the thumb therefore seeks to the last value reported,
                // in milliseconds.
                progress = i;

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Dragging cancels the auto-hide, and the release restarts it.
                handler.removeCallbacks(ReplayManager.this);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                activity.setSeekPosition(progress);
                postDelayScreenDisappear();
            }
        });
    }


    //点击播放器控制界面
    public void OnPlayClick() {
        // isShown also checks the ancestors. The top bar is INVISIBLE while hidden, so it reads
        // false then.
        if (playControlTop.isShown()) {
            setScreenVisible(false, true);
        } else {
            setScreenVisible(true, true);
        }
    }

    public void init(String title, List<ReplayInfo> replayList) {
        replay_title.setText(title);
        // The list button is selected and made clickable only when there are replays to show.
        if (replayList != null && replayList.size() > 0) {
            replay_list.setSelected(true);
            replay_list.setOnClickListener(activity);
            initListRecycle(replayList);
        }
    }

    private void initListRecycle(List<ReplayInfo> replayList) {
        BaseRecyclerAdapter adapter = new BaseRecyclerAdapter<ReplayInfo>(replayList, R.layout.replay_item, ReplayHolder.class, this);
        live_recycle.setAdapter(adapter);
    }


    /**
     * 设置滑动控制界面的显示与影藏
     *
     * @param isDisplay     是否显示屏幕
     * @param isAnimation 是否执行动画
     */
    public void setScreenVisible(boolean isDisplay, boolean isAnimation) {
        handler.removeCallbacks(this);
        // Showing schedules the hide, makes the bars visible, and slides the top bar down from its
        // own height above and the bottom bar up from below. Hiding plays the reverse slides
        // without fill-after, then sets the bottom bar GONE and the top bar INVISIBLE, which keeps
        // the top bar's space in the layout.
        if (isDisplay) {//显示的时候执行的动画
            postDelayScreenDisappear();
            playControlTop.setVisibility(View.VISIBLE);
            playControlBottom.setVisibility(View.VISIBLE);
            replay_play.setVisibility(View.VISIBLE);
            if (isAnimation) {
                // getHeight is 0 before the first layout pass, so a slide started then does not
                // move the bar.
                playControlTop.startAnimation(getTranslateAnimation(0, 0, playControlTop.getHeight() * -1, 0, true));
                playControlBottom.startAnimation(getTranslateAnimation(0, 0, playControlBottom.getHeight(), 0, true));
            }
        } else {//影藏的时候执行的动画
            playControlBottom.startAnimation(getTranslateAnimation(0, 0, 0, playControlBottom.getHeight(), false));
            playControlBottom.setVisibility(View.GONE);
            playControlTop.startAnimation(getTranslateAnimation(0, 0, 0, playControlTop.getHeight() * -1, false));
            playControlTop.setVisibility(View.INVISIBLE);
            replay_play.setVisibility(View.GONE);
        }
    }

    /**
     * 延时五秒钟隐藏视屏
     */
    private void postDelayScreenDisappear() {
        handler.removeCallbacks(this);
        // Restarts the five-second countdown after which run hides the controls.
        handler.postDelayed(this, 5000);
    }

    /**
     * 获取动画的内容
     *
     * @param fromX
     * @param toX
     * @param fromY
     * @param toY
     * @param isFillAfter
     * @return
     */
    private TranslateAnimation getTranslateAnimation(float fromX, float toX, float fromY, float toY, boolean isFillAfter) {
        TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
        animation.setFillAfter(isFillAfter);
        animation.setDuration(300);
        return animation;
    }


    @Override
    public void run() {
        setScreenVisible(false, false);
    }

    /**
     * 设置播放器的总时长与进度条时间
     *
     * @param playerDuration
     */
    public void setDurationTextView(long playerDuration) {
        // Rounds to the nearest whole second in milliseconds: 65499 becomes 65000 and 65500
        // becomes 66000. The seek bar's maximum is therefore in milliseconds.
        long playSecond = Math.round(playerDuration / 1000.0) * 1000;
        durationTime = StringUtil.getFormatTime(playSecond);
        replay_progressbar.setMax((int) playSecond);
    }

    public void setSeekPosition(int percent) {
        // A percentage of the maximum. With a maximum of 66000, 50 gives 33000.
        replay_progressbar.setSecondaryProgress((int) ((double) replay_progressbar.getMax() * percent / 100.0));
    }

    public void prepared() {
        setScreenVisible(true, true);
    }

    public void setCurrentTime(final long duration) {
        // May be called from a non-UI thread, so the work is posted to the UI thread. It rounds
        // the same way as setDurationTextView, so progress stays on the same scale as the maximum.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                long playSecond = Math.round(duration / 1000.0) * 1000;
                replay_current_time.setText(String.format("%s/%s", StringUtil.getFormatTime(playSecond), durationTime));
                replay_progressbar.setProgress((int) playSecond);
            }
        });

    }

    public void changPlayStatus(boolean status) {
        replay_play.setSelected(status);
    }


    public void showReplayList() {
        // Toggles the replay list and always hides the chat, so at most one panel is visible.
        chat_layout.setVisibility(View.GONE);
        if(live_layout.getVisibility() == View.GONE){
            live_layout.setVisibility(View.VISIBLE);
        }else {
            live_layout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onItemClick(View mView, ReplayInfo replayInfo, int position) {
        // Choosing a replay resets the speed label to 1.0X before the activity restarts at that
        // position. setSpeed only changes the label.
        setSpeed(1.0);
        activity.reset();
        activity.startLogins(position);
    }


    public void addChatEntities(ArrayList<ReplayChat> chatEntities) {
        // Only the size is compared, so a list with new content but the same size is ignored. When
        // the size differs, the whole list is handed to the adapter and the view scrolls to the
        // last index. An empty list is skipped because the stored length starts at 0.
        if (mChatInfoLength != chatEntities.size()) {
            mChatAdapter.add(chatEntities);
            mChatList.scrollToPosition(chatEntities.size() - 1);
            mChatInfoLength = chatEntities.size();
        }
    }

    public void showReplayChat() {
        // Mirror of showReplayList: toggles the chat and always hides the replay list.
        live_layout.setVisibility(View.GONE);
        if(chat_layout.getVisibility() == View.GONE){
            chat_layout.setVisibility(View.VISIBLE);
        }else {
            chat_layout.setVisibility(View.GONE);
        }
    }

    public void setSpeed(double speed){
        // Shows the speed as given, so 1.0 appears as "1.0X" and 1.25 as "1.25X".
        replay_speed.setText(String.format("%sX",String.valueOf(speed)));
    }

}
