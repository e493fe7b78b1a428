/*
 * Checks the message hub's system-message and class-notice cards. A ChatTeacher helper sends two
 * chat messages of different types to a logged-in student, and the test waits until the unread
 * count kept in SPTool reaches 2. It then verifies that the hub card shows the latest text and
 * that count, and that the system list shows both messages. Going back must reset the stored count
 * to 0, after which the class-notice list is checked for order and content.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.view.View;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.ChatTeacher;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.SPTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The hub's two cards: system messages (the teachers' answers to class joins, kept as they
 * arrive) and class notices (the school's, from the stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    @Test
    public void systemMessagesAndClassNotices() throws Exception {
        ChatTeacher chat = ChatTeacher.withStudent("t_li");
        chat.send(chat.student.getSidMsgUsername(), "16", "{\"teacherName\":\"李老师\"}");
        chat.send(chat.student.getSidMsgUsername(), "15", "{\"teacherName\":\"王老师\"}");
        // Each answer that arrives raises the system_news preference. Waiting for 2 proves both
        // were received before the chat session ends.
        Waiter.until("both answers", () -> SPTool.getInt("system_news", 0) == 2);
        chat.logOut();

        MessageFragment hub = ChatFragmentTest.openMessages(chat.main);
        View card = hub.getView().findViewById(R.id.rl_system_news);
        List<String> shown = Waiter.texts(card);
        // In the card's texts, index 1 is the latest message (the second one sent) and index 3 is
        // the unread count.
        assertEquals("你已被王老师老师加入班级！", shown.get(1));
        assertEquals("2", shown.get(3));
        card.performClick();
        SystemNewsFragment system = Waiter.fragment(chat.main, SystemNewsFragment.class);
        View list = system.getView().findViewById(R.id.rv_news);
        // The test waits for at least four texts, so that both messages' rows have been bound.
        Waiter.until("the system messages", () -> Waiter.texts(list).size() >= 4);
        assertTrue(Waiter.texts(list).toString(), Waiter.texts(list).containsAll(Arrays.asList(
                "李老师老师拒绝你加入班级！", "你已被王老师老师加入班级！")));

        chat.main.findViewById(R.id.left_img).performClick();
        hub = Waiter.fragment(chat.main, MessageFragment.class);
        // Back on the hub, the count is 0 because opening the system list cleared it.
        assertEquals(0, SPTool.getInt("system_news", 0));
        hub.getView().findViewById(R.id.rl_class_news).performClick();
        ClassNewsFragment notices = Waiter.fragment(chat.main, ClassNewsFragment.class);
        View rows = notices.getView().findViewById(R.id.rv_news);
        Waiter.until("the class notices", () -> Waiter.texts(rows).contains("期中考试安排"));
        List<String> texts = Waiter.texts(rows);
        // Index order checks how the list orders the notices: 家长会通知 must come before 期中考试安排.
        assertTrue(texts.toString(), texts.indexOf("家长会通知") < texts.indexOf("期中考试安排"));
        assertTrue(texts.containsAll(Arrays.asList("本周五下午三点召开家长会。", "李老师", "初一(1)班")));
    }
}
