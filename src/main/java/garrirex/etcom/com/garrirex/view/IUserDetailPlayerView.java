/*
 * Video detail callbacks: configure the player from a GSYVideoOptionBuilder and resume playback.
 * They also fill in the video info, the discussion, and the top, bottom and body text, and control
 * the share prompt, player UI state, liked state and whether the free layout shows.
 */
package garrirex.etcom.com.garrirex.view;

import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.bean.VideoInfo;

import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;

/**
 * 描述：视频播放
 */

public interface IUserDetailPlayerView extends IUserBaseView {

     void initVidce(GSYVideoOptionBuilder gsyVideoOptionBuilder);

     void videoResume();

     void setInfo(VideoInfo info);

     void setBottomText(String text);

     void initDiscuss(Discinfo discinfo);

     void setTopText(String text);

     void setContentText(String text);

     void showShareProm();

     void playerUIState();

     void isCsliked(int state);

     void isShowFreeLayout(int isFree);
}
