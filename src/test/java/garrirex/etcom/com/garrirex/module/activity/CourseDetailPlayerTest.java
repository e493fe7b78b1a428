/*
 * Drives the recorded-course player from the courses tab, with a new user logged in for each test.
 * The tests either let the course page start CourseDetailPlayer, or build the same intent its
 * lesson click builds, and then create the activity from that intent with a controller. The
 * controller is kept in a field so tearDown can close a player that a test left open. Playback
 * time advances by idling the main looper for a span of time. "Playing" means the shared
 * GSYVideoManager is owned by this test's video view and its Ijk player is running. Comment tests
 * post a few comments through HttpMethods and then read them in the player and in CommentActivity.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.Discinfo;
import garrirex.etcom.com.garrirex.bean.OtheCourse;
import garrirex.etcom.com.garrirex.bean.VideosBean;
import garrirex.etcom.com.garrirex.common.constant.AppIntent;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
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
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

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
    /**
     * Kept across the test so lessonsOf can find the courses tab again after a player closes.
     */
    private MainActivity main;
    /**
     * Null until a test opens a player. tearDown closes the player only through this field.
     */
    private ActivityController<CourseDetailPlayer> opened;
    private CourseDetailPlayer player;

    @Before
    public void setUp() throws Exception {
        // Logs in on the practice tab. The view clicked after the live fragment appears is the one
        // that leads to the course list lessonsOf waits for.
        main = Accounts.logInOnTab(null, R.id.home_tab_practice);
        Waiter.fragment(main, LiveMainFragment.class);
        main.findViewById(R.id.tv_wrong_topic).performClick();
    }

    /**
     * The player is left (its handler stays registered, by class, until it is destroyed), and
     * the progress it reports then is answered.
     */
    @After
    public void tearDown() {
        // The first test destroys its own player, and a second destroy would fail the lifecycle.
        // Hence the isDestroyed check.
        if (opened != null && !player.isDestroyed()) {
            Waiter.afterReply(() -> opened.pause().stop().destroy());
        }
    }

    @Test
    public void aLessonPlayedIsKeptAsStudiedAndReadBack() {
        // Course 1 is the one this user owns, which the buy label confirms before a lesson is
        // opened.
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
        // The player starts by itself when created. The wait covers the Ijk player's asynchronous
        // prepare.
        Waiter.until("playing", () -> playing(video));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // 30 s of idled looper time gives a player time of 30 s, within one second.
        assertEquals(30, video.getPlayerTime());

        // Leaving the player reports the progress: the lesson is being studied.
        opened.pause().stop().destroy();
        // The lesson list is still on screen behind the player, so its first row picks up the new
        // state without a reload.
        TextView tag = lessons.getChildAt(0).findViewById(R.id.tv_tag);
        Waiter.until("the lesson's new state", () -> "在学".equals(tag.getText().toString()));
        // Going back and reopening course 1 reloads the lessons. Only the first one is marked as
        // in study, and the second stays unstudied.
        main.findViewById(R.id.left_img).performClick();
        RecyclerView again = lessonsOf(1);
        assertEquals("在学", ((TextView) again.getChildAt(0).findViewById(R.id.tv_tag)).getText().toString());
        assertEquals("未学", ((TextView) again.getChildAt(1).findViewById(R.id.tv_tag)).getText().toString());
    }

    @Test
    public void theTrialOfACourseNotBoughtStopsAtItsCap() {
        LandLayoutVideo video = trialAtItsCap();
        // The cap label shows one minute, which matches the 60 s at which playback stopped. The
        // buy text carries the course price.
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
        // 40 s of idling is more than the 30 s added, so playback stops at the new cap of 90.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40));
        assertFalse(playing(video));
        assertEquals(90, video.getPlayerTime());
        // Reloading course 0 reads the detail again from the server. The lesson now has a cap of
        // 90 and nothing left to add, so the earned time was stored.
        main.findViewById(R.id.left_img).performClick();
        lessonsOf(0);
        VideosBean seen = ThematicInfoFragment.mDetailBean.getCourses().get(1).getVideos().get(0);
        assertEquals(90, seen.getCanLearn());
        assertEquals(0, seen.getCanAddTime());
    }

    @Test
    public void aVideoIsLikedAndCommentedInThePlayer() {
        // Lesson 0 of the owned course has one comment, which the preview shows as two rows.
        boughtLessonInThePlayer(0);
        RecyclerView comments = player.findViewById(R.id.recycler_view);
        Waiter.until("the comments", () -> comments.getChildCount() == 2);

        // Liked from the more-menu, and unliked with a second tap.
        player.findViewById(R.id.right_img).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView praise = menu.findViewById(R.id.tv_praise);
        assertEquals("0", praise.getText().toString());
        praise.performClick();
        Waiter.until("the like", () -> praise.isSelected());
        player.findViewById(R.id.right_img).performClick();
        assertEquals("1", praise.getText().toString());
        praise.performClick();
        Waiter.until("the unlike", () -> !praise.isSelected());

        // A comment goes on top, then a reply to the older one is shown under it.
        player.findViewById(R.id.right_img).performClick();
        menu.findViewById(R.id.tv_comment).performClick();
        // The comment item of the menu opens the input bar inside the player itself.
        assertTrue(player.findViewById(R.id.input_layout).isShown());
        send("老师讲得真好");
        // A new comment raises the count from 1 to 2, and the preview from 2 rows to 3, with the
        // new comment at the top.
        Waiter.until("the new comment", () -> "评论(2)".equals(text(player, R.id.tv_commentCount)));
        Waiter.until("the rows", () -> comments.getChildCount() == 3);
        assertTrue(Waiter.texts(comments.getChildAt(0)).contains("老师讲得真好"));
        // Tapping the older comment's content makes the next send a reply to it. The reply shows
        // under that comment as ":  " plus the reply text, and it leaves the count at 2.
        comments.getChildAt(1).findViewById(R.id.content_layout).performClick();
        send("我也觉得");
        Waiter.until("the reply", () -> Waiter.texts(comments.getChildAt(1)).toString().contains(":  我也觉得"));
        assertEquals("评论(2)", text(player, R.id.tv_commentCount));
    }

    @Test
    public void allCommentsArePagedAndAReplyIsReadBack() throws Exception {
        // Another user wrote 11 comments on the video (the newest first, 10 a page).
        String ticket = Accounts.login(Accounts.registerNewUser("secret2"), "secret2").getsLoginTicket();
        // Each comment is awaited before the next is posted, so they are created in order 1 to 11
        // and 11 is the newest.
        for (int i = 1; i <= 11; i++) {
            Map<String, Object> map = new HashMap<>();
            map.put("sLoginTicket", ticket);
            map.put("gtype", Constants.CONTENT_TYPE_TAG[12]);
            map.put("nClassId", 30221);
            // These ids match lesson 1 of the owned course, which the player opens below. Its one
            // existing comment plus these 11 gives the count of 12.
            map.put("courseId", 302);
            map.put("sCommentText", "第" + i + "条");
            map.put("idReferComment", 0);
            Waiter<Discinfo> w = new Waiter<>();
            HttpMethods.getInstance().sendComment(w, map);
            w.await();
        }
        boughtLessonInThePlayer(1);
        RecyclerView preview = player.findViewById(R.id.recycler_view);
        // The preview shows four rows. The fourth is tapped to open the full list for a result.
        Waiter.until("the preview", () -> "评论(12)".equals(text(player, R.id.tv_commentCount)) && preview.getChildCount() == 4);
        preview.getChildAt(3).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(player).getNextStartedActivityForResult();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, forResult.intent).setup().get();
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        Waiter.until("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        // Scrolling to the last row of the first page of 10 loads the next page, which brings the
        // total to 12.
        list.scrollToPosition(9);
        Waiter.until("the second page", () -> list.getAdapter().getItemCount() == 12);

        // A reply to the newest comment stays under it.
        list.scrollToPosition(0);
        Waiter.until("the top row", () -> list.getChildCount() > 0 && Waiter.texts(list.getChildAt(0)).contains("第11条"));
        list.getChildAt(0).findViewById(R.id.tv_content).performClick();
        ((TextView) comments.findViewById(R.id.et_folder_name)).setText("同意");
        comments.findViewById(R.id.tv_create).performClick();
        Waiter.until("the reply", () -> Waiter.texts(list.getChildAt(0)).toString().contains(":  同意"));
        // A reply is not a new top-level comment, so the list still holds 12.
        assertEquals(12, list.getAdapter().getItemCount());
        // Two new comments: back in the player, the preview shows the newest three, newest first.
        for (int i = 12; i <= 13; i++) {
            ((TextView) comments.findViewById(R.id.et_folder_name)).setText("第" + i + "条");
            // Idled between typing and tapping, as send() does in the player.
            shadowOf(Looper.getMainLooper()).idle();
            // Each new comment adds one row: 12 + 1 = 13 after the first and 14 after the second.
            int rows = i + 1;
            comments.findViewById(R.id.tv_create).performClick();
            Waiter.until("the new comment", () -> list.getAdapter().getItemCount() == rows);
        }
        comments.findViewById(R.id.left_img).performClick();
        // Robolectric does not deliver the result by itself, so the result CommentActivity set on
        // leaving is passed to the player by hand. The player then updates its count to 14 and its
        // preview.
        shadowOf(player).receiveResult(forResult.intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        assertEquals("评论(14)", text(player, R.id.tv_commentCount));
        Waiter.until("the new preview", () -> Waiter.texts(preview.getChildAt(0)).contains("第13条"));
        assertTrue(Waiter.texts(preview.getChildAt(1)).contains("第12条"));
        assertTrue(Waiter.texts(preview.getChildAt(2)).contains("第11条"));

        // A fresh CommentActivity reloads the list from the server. Comments 13 and 12 now come
        // first, so comment 11 and its reply sit at row 2.
        CommentActivity again = Robolectric.buildActivity(CommentActivity.class, forResult.intent).setup().get();
        RecyclerView reread = again.findViewById(R.id.recycler_view);
        Waiter.until("the reply read back", () -> reread.getChildCount() > 2
                && Waiter.texts(reread.getChildAt(2)).toString().contains(":  同意"));
    }

    /** A lesson of the free course (everyone's), in the player as its page opens it. */
    private void boughtLessonInThePlayer(int lesson) {
        // Course 1 is shared by all users as bought, so any lesson opens without a trial cap.
        RecyclerView lessons = lessonsOf(1);
        Waiter.until("the bought course", () -> "已购买".equals(text(main, R.id.tv_buy)));
        lessons.getChildAt(lesson).performClick();
        opened = Robolectric.buildActivity(CourseDetailPlayer.class, shadowOf(main).getNextStartedActivity()).setup();
        player = opened.get();
    }

    private void send(String comment) {
        ((TextView) player.findViewById(R.id.et_folder_name)).setText(comment);
        // Idled so the text is in place before the send tap.
        shadowOf(Looper.getMainLooper()).idle();
        player.findViewById(R.id.tv_create).performClick();
    }

    /**
     * The second lesson of a course not bought, in the player as the course's page opens it
     * (ThematicInfoFragment's lesson click, with its isBuy 0), played to the end of its trial
     * (60 s): it stops and the share window offers more time.
     */
    private LandLayoutVideo trialAtItsCap() {
        // Course 0 is not bought, as its buy label with the price confirms.
        lessonsOf(0);
        Waiter.until("the course not bought", () -> "¥ 49.0 购买".equals(text(main, R.id.tv_buy)));
        // mDetailBean is the course detail the fragment loaded, read statically. Index 1 is the
        // course's second lesson.
        OtheCourse lesson = ThematicInfoFragment.mDetailBean.getCourses().get(1);
        DataCaChe.setShareTitle(lesson.getCName());
        // Built here as the fragment's lesson click builds it, so the test can choose the lesson
        // without depending on which rows are on screen.
        Intent intent = AppIntent.getCourseDetailPlayer(main);
        intent.putParcelableArrayListExtra("object", lesson.getVideos());
        intent.putExtra("title", lesson.getCName());
        intent.putExtra("parament", ThematicInfoFragment.mDetailBean.getIsBuy());
        opened = Robolectric.buildActivity(CourseDetailPlayer.class, intent).setup();
        player = opened.get();
        LandLayoutVideo video = player.findViewById(R.id.detail_player);
        Waiter.until("playing", () -> playing(video));
        // 65 s of idling is past the 60 s trial, so playback must have stopped by itself at
        // exactly 60.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        assertFalse(playing(video));
        assertEquals(60, video.getPlayerTime());
        return video;
    }

    private static boolean playing(LandLayoutVideo video) {
        // The manager is shared. The owner check makes sure the running player belongs to this
        // view and not to one left over from an earlier screen.
        return GSYVideoManager.instance().getOwner() == video
                && ((IjkMediaPlayer) GSYVideoManager.instance().getMediaPlayer()).isPlaying();
    }

    /** The lessons of a course of the recorded list, once shown. */
    private RecyclerView lessonsOf(int course) {
        RecyclerView list = Waiter.fragment(main, CoursesMainFragment.class).getView().findViewById(R.id.recyclerView);
        // Two courses are expected in the list: index 0 is not bought and index 1 is bought.
        Waiter.until("the courses", () -> list.getChildCount() == 2);
        list.getChildAt(course).performClick();
        RecyclerView lessons = Waiter.fragment(main, ThematicInfoFragment.class).getView().findViewById(R.id.recyclerView);
        // More than one lesson must be shown, because the tests read the rows at index 0 and 1.
        Waiter.until("the lessons", () -> lessons.getChildCount() > 1);
        return lessons;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
