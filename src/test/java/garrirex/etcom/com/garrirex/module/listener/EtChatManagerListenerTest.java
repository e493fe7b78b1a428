/*
 * Drives the app's chat listener from a teacher-side chat client. The first test sends a burst of
 * messages, then reads where each one landed: the work cache, the news tables, the course
 * messages, a preference counter, the tab badges and a toast. The second test keeps a logged-in
 * student's homework tab open and checks that a chat announcement of a newly assigned homework
 * makes that homework appear.
 */
package garrirex.etcom.com.garrirex.module.listener;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CourseMsg;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.bean.SystemNewsBean;
import garrirex.etcom.com.garrirex.bean.XMPPWorkBean;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.ChatTeacher;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.AsMackUtil;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.view.BadgeView;
import garrirex.etcom.com.garrirex.module.DAO.ClassNewsDao;
import garrirex.etcom.com.garrirex.module.DAO.MsgDAO;
import garrirex.etcom.com.garrirex.module.DAO.SystemNewsDao;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.cache.DataCaChe;
import garrirex.etcom.com.garrirex.module.fragment.work.WorkMainFragment;
import garrirex.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Messages a teacher's client sends to the user's chat account, one of each kind the app
 * dispatches: each reaches its table and the tab badges, and a new homework the homework tab.
 */
@RunWith(RobolectricTestRunner.class)
public class EtChatManagerListenerTest {

    @Test
    public void eachKindReachesItsTableAndBadge() throws Exception {
        // withStudent pairs the teacher connection with a student account and the MainActivity in
        // chat.main, which the badge checks read; me is that student's chat user name.
        ChatTeacher chat = ChatTeacher.withStudent("t_li");
        String me = chat.student.getSidMsgUsername();

        chat.send(me, "11", "{\"homeworkId\":301,\"classId\":31,\"endTime\":1798761600000}");
        chat.send(me, "13", "{\"classId\":31,\"workId\":\"300\",\"studentId\":\"" + chat.student.getIdUserNo()
                + "\",\"homeworkId\":300,\"marks\":[]}");
        chat.send(me, "15", "{\"teacherName\":\"李老师\"}");
        chat.send(me, "20", "{\"content\":{\"title\":\"运动会报名\",\"time\":\"2026-11-20 10:00\"}}");
        chat.send(me, "22", "周六直播课改到晚上七点", "msgid", "9", "idx", "2");
        // Logging out waits until the course message is stored, so the connection stays open until
        // the last send has been handled.
        Waiter.until("the course message", () -> MsgDAO.qryCourseMsg() != null);
        chat.logOut();

        Waiter.until("the toast", () -> ShadowToast.showedToast("有新的班级通知请注意查看！"));
        // Both the homework tab and the me tab must show 2; if no badge is visible, badgeOver
        // returns "(no badge)" and these asserts fail.
        assertEquals("2", badgeOver(chat.main, R.id.button_home_tab_work));
        assertEquals("2", badgeOver(chat.main, R.id.button_home_tab_me));
        List<String> works = new ArrayList<>();
        for (XMPPWorkBean w : DataCaChe.getmXmppWorkBean()) {
            works.add(w.getXmppType() + ":" + w.getClassId() + "/" + w.getHomeworkId());
        }
        assertTrue(works.toString(), works.containsAll(Arrays.asList("1:31/301", "3:31/300")));
        assertEquals("你已被李老师老师加入班级！", last(SystemNewsDao.getAllSystemNews()).getNewsContent());
        assertEquals("运动会报名", last(ClassNewsDao.getAllClassNews()).getNewsContent());
        CourseMsg course = MsgDAO.qryCourseMsg().get(0);
        assertEquals("周六直播课改到晚上七点", course.getContent());
        assertEquals(2, course.getIdx());
        assertEquals(1, SPTool.getInt("MSG_CHAT_COURSE", 0));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aNewHomeworkShowsOnTheHomeworkTab() throws Exception {
        // Here the teacher logs in alone, and the student is created separately, then joins class
        // 310101 and opens MainActivity before any message is sent.
        ChatTeacher chat = ChatTeacher.logIn("t_li");
        LoginUserInfo me = Accounts.logInNewUser("secret1", null);
        Accounts.joinClass(310101);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The announcement waits until the app's own chat connection is authenticated, so it goes
        // to a logged-in student.
        Waiter.until("the chat login", () -> AsMackUtil.getInstance().getConnection() != null
                && AsMackUtil.getInstance().getConnection().isAuthenticated());
        View tab = Waiter.fragment(main, WorkMainFragment.class).getView();
        Waiter.showing(tab, "第一单元综合练习");

        // The teacher assigns a homework, and the teachers' app announces it over chat.
        StubServer.shared().assignHomework(41005);
        // The server is told of homework 41005 before the chat message goes out, so the tab can
        // show 课堂小练 once the message reaches it.
        chat.send(me.getSidMsgUsername(), "11", "{\"homeworkId\":41005,\"classId\":310101}");
        Waiter.showing(tab, "课堂小练");
        chat.logOut();
    }

    private static SystemNewsBean last(List<SystemNewsBean> list) {
        return list.get(list.size() - 1);
    }

    /** The text of the BadgeView that Main put beside the anchor view. */
    private static String badgeOver(MainActivity main, int anchorId) {
        // The badge sits in the anchor's parent, so its siblings are searched; only a shown
        // BadgeView counts, and a hidden one is skipped.
        ViewGroup frame = (ViewGroup) main.findViewById(anchorId).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof BadgeView && frame.getChildAt(i).isShown()) {
                return ((TextView) frame.getChildAt(i)).getText().toString();
            }
        }
        // A readable sentinel rather than null, so a failed assertEquals shows that no badge was
        // visible.
        return "(no badge)";
    }
}
