package garrirex.etcom.com.garrirex.module.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.OtheCourse;
import garrirex.etcom.com.garrirex.bean.VideosBean;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.view.video.LandLayoutVideo;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.courses.CoursesMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.courses.ThematicInfoFragment;
import garrirex.etcom.com.garrirex.module.fragment.live.LiveMainFragment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.ShareAction;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching a recorded course's lesson in CourseDetailPlayer, opened from the course's page of the
 * courses tab (录播课) as the app opens it, against the stand-in: the progress it reports, the
 * trial cap of a course not bought, sharing for time, likes and comments.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class CourseDetailPlayerTest {
    private MainActivity main;
    private ActivityController<CourseDetailPlayer> opened;
    private CourseDetailPlayer player;

    @Before
    public void setUp() throws Exception {
        Accounts.logInNewUser("secret1", null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_practice).performClick();
        Waiter.fragment(main, LiveMainFragment.class);
        main.findViewById(R.id.tv_wrong_topic).performClick();
    }

    /**
     * The player is left (its handler stays registered, by class, until it is destroyed), and
     * the progress it reports then is answered.
     */
    @After
    public void tearDown() {
        if (opened != null && !player.isDestroyed()) {
            Waiter.afterReply(() -> opened.pause().stop().destroy());
        }
    }

    @Test
    public void aLessonPlayedIsKeptAsStudiedAndReadBack() {
        RecyclerView lessons = lessonsOf(1);
        Waiter.until("the bought course", () -> "已购买".equals(text(main, R.id.tv_buy)));
        lessons.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailPlayer.class.getName(), intent.getComponent().getClassName());

        opened = Robolectric.buildActivity(CourseDetailPlayer.class, intent).setup();
        player = opened.get();
        assertEquals("短元音 a 的发音", text(player, R.id.tv_cName));
        Waiter.until("the comments", () -> "评论(1)".equals(text(player, R.id.tv_commentCount)));
        LandLayoutVideo video = player.findViewById(R.id.detail_player);
        Waiter.until("playing", () -> playing(video));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(30, video.getPlayerTime());

        // Leaving the player reports the progress: the lesson is being studied.
        opened.pause().stop().destroy();
        TextView tag = lessons.getChildAt(0).findViewById(R.id.tv_tag);
        Waiter.until("the lesson's new state", () -> "在学".equals(tag.getText().toString()));
        main.findViewById(R.id.left_img).performClick();
        RecyclerView again = lessonsOf(1);
        assertEquals("在学", ((TextView) again.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("未学", ((TextView) again.getChildAt(1).findViewById(R.id.tv_tag)).getText().toString());
    }

    @Test
    public void theTrialOfACourseNotBoughtStopsAtItsCap() {
        LandLayoutVideo video = trialAtItsCap();
        assertEquals("免费试看1分钟", text(player, R.id.tv_top));
        assertEquals("¥49.0元 去购买", text(player, R.id.tv_bottom));
        View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("¥49.0 元去购买", ((TextView) tip.findViewById(R.id.tv_to_buy)).getText().toString());
        // Started again at the cap, it does not play on.
        video.clickStartIcon();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(playing(video));
        assertEquals(60, video.getPlayerTime());
    }

    @Test
    public void sharingAtTheCapEarnsTimeOnlyWhenShared() {
        LandLayoutVideo video = trialAtItsCap();
        View tip = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The share stand-in reports cancel: no time is added.
        tip.findViewById(R.id.tv_share).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        tip.findViewById(R.id.tv_weixin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(tip.findViewById(R.id.succeed_layout).isShown());
        assertFalse(playing(video));
        assertEquals(60, video.getPlayerTime());

        // Shared after all (only a test makes the stand-in report it): 30 s more, kept by the server.
        ShareAction.reportLastShareDone();
        assertEquals("您获得了30秒免费时长", ((TextView) tip.findViewById(R.id.tv_free_time)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        tip.findViewById(R.id.tv_continue_play).performClick();
        Waiter.until("playing on", () -> playing(video));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertFalse(playing(video));
        assertEquals(90, video.getPlayerTime());
        main.findViewById(R.id.left_img).performClick();
        lessonsOf(0);
        VideosBean seen = ThematicInfoFragment.mDetailBean.getCourses().get(1).getVideos().get(0);
        assertEquals(90, seen.getCanLearn());
        assertEquals(0, seen.getCanAddTime());
    }

    /**
     * The second lesson of a course not bought, in the player as the course's page opens it
     * (ThematicInfoFragment's lesson click, with its isBuy 0), played to the end of its trial
     * (60 s): it stops and the share window offers more time.
     */
    private LandLayoutVideo trialAtItsCap() {
        lessonsOf(0);
        Waiter.until("the course not bought", () -> "¥ 49.0 购买".equals(text(main, R.id.tv_buy)));
        OtheCourse lesson = ThematicInfoFragment.mDetailBean.getCourses().get(1);
        DataCaChe.setShareTitle(lesson.getCName());
        Intent intent = AppIntent.getCourseDetailPlayer(main);
        intent.putParcelableArrayListExtra("object", lesson.getVideos());
        intent.putExtra("title", lesson.getCName());
        intent.putExtra("parament", ThematicInfoFragment.mDetailBean.getIsBuy());
        opened = Robolectric.buildActivity(CourseDetailPlayer.class, intent).setup();
        player = opened.get();
        LandLayoutVideo video = player.findViewById(R.id.detail_player);
        Waiter.until("playing", () -> playing(video));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertFalse(playing(video));
        assertEquals(60, video.getPlayerTime());
        return video;
    }

    private static boolean playing(LandLayoutVideo video) {
        return GSYVideoManager.instance().getOwner() == video
                && ((IjkMediaPlayer) GSYVideoManager.instance().getMediaPlayer()).isPlaying();
    }

    /** The lessons of a course of the recorded list, once shown. */
    private RecyclerView lessonsOf(int course) {
        RecyclerView list = Waiter.fragment(main, CoursesMainFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the courses", () -> list.getChildCount() == 2);
        list.getChildAt(course).performClick();
        RecyclerView lessons = Waiter.fragment(main, ThematicInfoFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the lessons", () -> lessons.getChildCount() > 1);
        return lessons;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
