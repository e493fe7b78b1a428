/*
 * Sends one course message to a logged-in student through ChatTeacher, then follows it from the
 * courses tab's message screen into the message list and on to the tab it names. The unread
 * counter stored under MSG_CHAT_COURSE in SPTool links the steps: it must reach 1 once the message
 * lands and drop to 0 once the list is opened.
 */
package garrirex.etcom.com.garrirex.module.fragment.courses;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.ChatTeacher;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.fragment.explore.ExploreMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.live.LiveMainFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Course messages (sent over the chat server): the courses tab's message screen shows the latest
 * with its unread count, the list shows each, and one that names a tab opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursesMsgFragmentTest {

    @Test
    public void aCourseMessageOpensTheTabItNames() throws Exception {
        ChatTeacher chat = ChatTeacher.withStudent("t_wang");
        // The trailing key-value pairs go out as the message's fields; the final step shows they
        // make its link open ExploreMainFragment.
        chat.send(chat.student.getSidMsgUsername(), "22", "新的探索专题已上线", "msgid", "7", "idx", "4");
        // Waiting on the stored counter rather than the screen makes sure the message was received
        // before any screen is opened.
        Waiter.until("the course message", () -> SPTool.getInt("MSG_CHAT_COURSE", 0) == 1);
        chat.logOut();

        chat.main.findViewById(R.id.home_tab_practice).performClick();
        Waiter.fragment(chat.main, LiveMainFragment.class);
        chat.main.findViewById(R.id.right_img).performClick();
        CoursesMsgFragment messages = Waiter.fragment(chat.main, CoursesMsgFragment.class);
        View card = messages.getView().findViewById(R.id.rl_system_news);
        List<String> shown = Waiter.texts(messages.getView());
        assertTrue(shown.toString(), shown.contains("新的探索专题已上线"));
        // The bare 1 is the unread count shown beside the latest message.
        assertTrue(shown.toString(), shown.contains("1"));

        card.performClick();
        CoursesChatFragment list = Waiter.fragment(chat.main, CoursesChatFragment.class);
        final RecyclerView rows = (RecyclerView) list.getView().findViewById(R.id.recyclerView);
        Waiter.until("the course messages", () -> rows.getChildCount() == 1);
        assertTrue(Waiter.texts(rows).contains("新的探索专题已上线"));
        // Opening the list has reset the unread counter.
        assertEquals(0, SPTool.getInt("MSG_CHAT_COURSE", 0));
        rows.getChildAt(0).findViewById(R.id.tv_superLink).performClick();
        Waiter.fragment(chat.main, ExploreMainFragment.class);
    }
}
