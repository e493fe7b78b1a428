/*
 * Prepares what MyCourseActivity lists before the screen opens. setUp logs in a new account and
 * signs it up for a topic through uni_exp_open_class. It then records a start and a stop of play
 * on one video through startPlay and stopPlay, awaiting each call through a Waiter. After that it
 * opens Main, goes to the practice tab and follows the title's left image to MyCourseActivity. The
 * order matters, because the stop must send back the record that the start returned. The tests
 * switch between the screen's tabs and wait for each RecyclerView to hold an exact child count,
 * which depends on the tall h1200dp screen laying out every row.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.StartRecord;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.StringUtil;
import garrirex.etcom.com.garrirex.module.fragment.courses.CoursesMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.courses.ThematicInfoFragment;
import garrirex.etcom.com.garrirex.module.fragment.live.HaveLearnFragment;
import garrirex.etcom.com.garrirex.module.fragment.live.LiveMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.live.MyCourseFragment;
import garrirex.etcom.com.garrirex.module.fragment.live.MyLiveFragment;
import garrirex.etcom.com.garrirex.module.fragment.live.ToLearnFragment;
import garrirex.etcom.com.garrirex.module.fragment.user.UserMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My courses (MyCourseActivity, opened from the courses tab's title) against the stand-in, filled
 * from what this user took: the free trial topic with its sessions to learn and learned, a learned
 * session's replay, and the free recorded course the user began.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MyCourseActivityTest {
    /**
     * Kept for the tests, since the recorded-courses test still needs Main's courses tab as well
     * as the my-courses screen.
     */
    private MainActivity main;
    private MyCourseActivity mine;

    @Before
    public void setUp() throws Exception {
        Accounts.logInNewUser("secret1", null);
        // Earlier, the user took the free trial topic (as CourseInfoFragment's sign-up sends it)
        // and watched a while of the free recorded course (as the player reports it).
        Map<String, Object> order = new HashMap<>();
        // The order fields, nested under orderInfo in the sign-up request below.
        order.put("tId", 12);
        order.put("price", 0.0);
        order.put("priceId", 1201);
        // The sign is derived from the same timestamp string that is sent, so both come from this
        // one value.
        String time = String.valueOf(System.currentTimeMillis());
        Map<String, Object> signUp = new HashMap<>();
        signUp.put("orderInfo", order);
        signUp.put("timestamp", time);
        signUp.put("sign", StringUtil.getSign(time));
        signUp.put("payClient", 0);
        Waiter<Object> signed = new Waiter<>();
        HttpMethods.getInstance().uni_exp_open_class(signed, signUp);
        // setUp stops here unless the awaited reply equals the string "0", so a failed sign-up is
        // reported before any test runs.
        assertEquals("0", signed.await());
        Map<String, Object> play = new HashMap<>();
        play.put("vId", 30211);
        play.put("cId", 3021);
        play.put("tId", 302);
        // startPlay's reply carries the record that stopPlay must send back, so the stop is built
        // only after it is awaited.
        Waiter<StartRecord> started = new Waiter<>();
        HttpMethods.getInstance().startPlay(started, play);
        Map<String, Object> stop = new HashMap<>();
        stop.put("vId", 30211);
        stop.put("sRecord", started.await().getsRecord());
        stop.put("isFinish", "1");
        // The stop reports the play as finished, with 40 studied out of a duration of 40.
        stop.put("studied", 40);
        stop.put("duration", 40);
        Waiter<Object> stopped = new Waiter<>();
        HttpMethods.getInstance().stopPlay(stopped, stop);
        // Awaited so the play is stored before any screen asks for it.
        stopped.await();

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The practice tab holds LiveMainFragment, whose title's left image leads to my courses.
        main.findViewById(R.id.home_tab_practice).performClick();
        Waiter.fragment(main, LiveMainFragment.class);
        main.findViewById(R.id.left_img).performClick();
        // Robolectric does not start the next activity by itself: the intent is taken from the
        // shadow, checked, and then built by hand.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MyCourseActivity.class.getName(), intent.getComponent().getClassName());
        mine = Robolectric.buildActivity(MyCourseActivity.class, intent).setup().get();
    }

    @Test
    public void myTopicListsItsSessionsToLearnAndLearned() {
        // Several fragments on this screen each have a view with id recyclerView, so the list is
        // looked up inside the awaited fragment's own view.
        RecyclerView topics = Waiter.fragment(mine, MyLiveFragment.class).getView().findViewById(R.id.recyclerView);
        // Exactly one topic is expected, the one signed up for in setUp.
        Waiter.until("my topics", () -> topics.getChildCount() == 1);
        List<String> topic = Waiter.texts(topics.getChildAt(0));
        assertTrue(topic.toString(), topic.contains("体验 奥数体验课"));
        assertTrue(topic.toString(), topic.contains("王老师\n共3讲"));

        // Tapping the topic opens its sessions on the to-learn list.
        topics.getChildAt(0).performClick();
        RecyclerView toLearn = Waiter.fragment(mine, ToLearnFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the sessions to learn", () -> toLearn.getChildCount() == 1);
        assertEquals("第3讲 数独入门", rowName(toLearn, 0));
        assertTrue(Waiter.texts(toLearn.getChildAt(0)).toString().contains("19:00-20:00 主讲老师:王老师"));

        // On this screen tv_wrong_topic switches to the learned list; on Main the same id opens
        // the courses tab, as the last test shows.
        mine.findViewById(R.id.tv_wrong_topic).performClick();
        RecyclerView learned = Waiter.fragment(mine, HaveLearnFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the sessions learned", () -> learned.getChildCount() == 2);
        // Learned sessions are listed with the higher session number first.
        assertEquals("第2讲 有趣的数列", rowName(learned, 0));
        assertEquals("第1讲 数字的奥秘", rowName(learned, 1));
    }

    @Test
    public void aLearnedSessionsReplayIsLoggedIntoAndOneNotMadeYetSaysSo() {
        RecyclerView topics = Waiter.fragment(mine, MyLiveFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("my topics", () -> topics.getChildCount() == 1);
        // Reaches the learned list the same way as the previous test, since each test starts from
        // its own setUp.
        topics.getChildAt(0).performClick();
        Waiter.fragment(mine, ToLearnFragment.class);
        mine.findViewById(R.id.tv_wrong_topic).performClick();
        RecyclerView learned = Waiter.fragment(mine, HaveLearnFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the sessions learned", () -> learned.getChildCount() == 2);

        // The first learned row has no replay yet, so the tap only shows a toast and starts
        // nothing.
        learned.getChildAt(0).findViewById(R.id.tv_replay).performClick();
        Waiter.until("the toast", () -> "回放视频生成中，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        learned.getChildAt(1).findViewById(R.id.tv_replay).performClick();
        // The second row's replay starts ReplayActivity, awaited by peeking at the
        // started-activity queue without taking the intent.
        Waiter.until("the replay", () -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent intent = shadowOf(mine).getNextStartedActivity();
        assertEquals(ReplayActivity.class.getName(), intent.getComponent().getClassName());
        ReplayActivity replay = Robolectric.buildActivity(ReplayActivity.class, intent).setup().get();
        TextView title = replay.findViewById(R.id.replay_title);
        // The title only changes once the replay screen's login has completed, so the wait is on
        // its text.
        Waiter.until("the login", () -> "第1讲 数字的奥秘(1)".equals(title.getText().toString()));
        assertTrue(replay.findViewById(R.id.replay_list).isSelected());
    }

    @Test
    public void myRecordedCoursesAreTheOnesBegun() {
        // Another course's page was seen on the courses tab, which was then left for another tab.
        main.findViewById(R.id.tv_wrong_topic).performClick();
        RecyclerView all = Waiter.fragment(main, CoursesMainFragment.class).getView().findViewById(R.id.recyclerView);
        // Two courses are expected. The first is opened, and its page is awaited through the text
        // naming its lesson count.
        Waiter.until("the courses", () -> all.getChildCount() == 2);
        all.getChildAt(0).performClick();
        Waiter.text(Waiter.fragment(main, ThematicInfoFragment.class).getView(), "本书共3节课");
        main.findViewById(R.id.home_tab_me).performClick();
        Waiter.fragment(main, UserMainFragment.class);

        // video_skip switches the my-courses screen to its recorded-courses list.
        mine.findViewById(R.id.video_skip).performClick();
        RecyclerView courses = Waiter.fragment(mine, MyCourseFragment.class).getView().findViewById(R.id.recyclerView);
        // One row is expected: the course played in setUp, not the one just viewed on Main.
        Waiter.until("my recorded courses", () -> courses.getChildCount() == 1);
        List<String> course = Waiter.texts(courses.getChildAt(0));
        assertTrue(course.toString(), course.contains("英语自然拼读入门"));
        // The progress text is compared exactly, including its two spaces.
        assertTrue(course.toString(), course.contains("更新2课  已学0/2课"));
        courses.getChildAt(0).performClick();
        // Tapping the row opens that course's page, which must name 2 lessons rather than the 3 of
        // the course viewed on Main.
        Waiter.text(Waiter.fragment(mine, ThematicInfoFragment.class).getView(), "本书共2节课");
    }

    private static String rowName(RecyclerView list, int row) {
        // Reads the outline name of the laid-out child at that position, which matches the adapter
        // position only while every row fits on screen.
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_outlineName)).getText().toString();
    }
}
