/*
 * Tests of the homework tab. Each test logs in a new user, builds MainActivity and reads
 * WorkMainFragment's list, waiting through Waiter until StubServer's answers appear. The first
 * test joins a class through SearchClassFragment after an unknown number is refused. The second
 * follows an already joined class: the banner, the two current homeworks and their WorkDAO
 * records, a rename delivered by calling WorkReceiver.onReceive directly, then AllWorkFragment's
 * paged list. The third test sends two broadcasts with the action com.xmpp.work, a correction and
 * then a new homework, and expects the new homework on the tab.
 */
package garrirex.etcom.com.garrirex.module.fragment.work;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.CorrectingBean;
import garrirex.etcom.com.garrirex.bean.XMPPWorkBean;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.receiver.WorkReceiver;
import garrirex.etcom.com.garrirex.module.DAO.WorkDAO;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.user.SearchClassFragment;
import garrirex.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The homework tab (MainActivity's default tab) against the stand-in: joining a class by its
 * number, the joined classes with their current homework, and all the homework of one class.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkTabTest {
    /**
     * Only used to create each test's account.
     */
    private static final String PASSWORD = "secret1";

    @Test
    @Config(qualifiers = "h1600dp")
    public void joiningAClassByItsNumberShowsItsHomeworkOnTheTab() throws Exception {
        Accounts.logInNewUser(PASSWORD, null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorkMainFragment tab = Waiter.fragment(main, WorkMainFragment.class);
        final View noClass = tab.getView().findViewById(R.id.notClassLayout);
        // The offer appears only once the tab has learned the user has no class, so it is waited
        // for, not checked at once.
        Waiter.until("the no-class offer", () -> noClass.isShown());

        noClass.findViewById(R.id.bt_addClass).performClick();
        SearchClassFragment search = Waiter.fragment(main, SearchClassFragment.class);
        View screen = search.getView();
        final View found = screen.findViewById(R.id.il_layout);
        ((EditText) screen.findViewById(R.id.et_classNub)).setText("999999");
        screen.findViewById(R.id.iv_search).performClick();
        Waiter.until("the server's message", () -> "班级不存在，请核对班级号".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal the result card stays hidden.
        assertFalse(found.isShown());

        ((EditText) screen.findViewById(R.id.et_classNub)).setText("310101");
        screen.findViewById(R.id.iv_search).performClick();
        Waiter.showing(screen, "班级：初一（1）班");
        assertTrue(Waiter.texts(found).containsAll(Arrays.asList("学校：第一实验中学", "加入班级")));
        screen.findViewById(R.id.tv_addClass).performClick();
        // The toast confirms the join request.
        Waiter.until("the application", () -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));

        // Looked up again after the search screen, so later reads use the fragment that is
        // attached now.
        tab = Waiter.fragment(main, WorkMainFragment.class);
        View list = tab.getView().findViewById(R.id.recyclerView);
        Waiter.showing(list, "初一（1）班");
        List<String> shown = Waiter.texts(list);
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("班级ID:310101", "第一单元综合练习",
                "共8题", "新作业", "练习册第 12 页（纸质）", "线下作业")));
        // How many of the class sent the paper homework (other tests' users are in the class too).
        assertTrue(shown.stream().anyMatch(t -> t.matches("已提交 \\d+/\\d+")));
        assertFalse(noClass.isShown());
    }

    @Test
    public void allTheHomeworkOfAClassComesInPages() throws Exception {
        Accounts.logInNewUser(PASSWORD, null);
        Accounts.joinClass(310102);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        WorkMainFragment tab = Waiter.fragment(main, WorkMainFragment.class);
        // The banner view holds its pages in a ViewPager, which is its first child.
        final ViewPager banner = (ViewPager) ((ViewGroup) tab.getView().findViewById(R.id.banner)).getChildAt(0);
        // Two banner images are expected.
        Waiter.until("the banner's two images", () -> banner.getAdapter() != null && banner.getAdapter().getCount() == 2);
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.recyclerView);
        Waiter.showing(list, "口算小测");
        // The tab lists the current homework only: the quiz and the corrected paper test.
        assertEquals(2, list.getAdapter().getItemCount());
        // Both are stored on the device, each under its own id.
        assertNotNull(WorkDAO.qryWork(41003, 310102));
        // qryWork takes the homework id first and the class id second.
        assertNotNull(WorkDAO.qryWork(41004, 310102));
        // Scrolling lays out the second row, whose texts are then checked.
        list.scrollToPosition(1);
        Waiter.showing(list, "单元测验卷（纸质）");
        assertTrue(Waiter.texts(list).containsAll(Arrays.asList("正确率 80%", "已批改")));
        // The pushed rename of the class shows the new name, set on the main thread.
        final Thread[] setOn = new Thread[1];
        Waiter.text(list, "初一（2）班").addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { setOn[0] = Thread.currentThread(); }
            public void afterTextChanged(Editable s) { }
        });
        XMPPWorkBean rename = new XMPPWorkBean();
        rename.setClassId(310102);
        rename.setOldName("初一（2）班");
        rename.setNewName("初一（2）班·数学");
        // onReceive is called directly instead of through a broadcast. The type extra "3" goes
        // with the rename data.
        new WorkReceiver().onReceive(main, new Intent().putExtra("type", "3").putExtra("data", rename));
        Waiter.showing(list, "初一（2）班·数学");
        // The rename must be applied on the main looper's thread, whatever thread delivered the
        // push.
        assertEquals(Looper.getMainLooper().getThread(), setOn[0]);

        list.findViewById(R.id.tv_allWork).performClick();
        AllWorkFragment all = Waiter.fragment(main, AllWorkFragment.class);
        final RecyclerView works = (RecyclerView) all.getView().findViewById(R.id.recycler_view);
        Waiter.until("the first page", () -> works.getAdapter() != null && works.getAdapter().getItemCount() > 0);
        // The first page has 10 rows.
        assertEquals(10, works.getAdapter().getItemCount());
        works.scrollBy(0, 5000);
        // Scrolling past the end loads the next page, which adds a single row, for 11 in all.
        Waiter.until("the second page", () -> works.getAdapter().getItemCount() == 11);
        // Index 10 is that eleventh row, scrolled into view so its text can be found.
        works.scrollToPosition(10);
        Waiter.showing(works, "第 1 周口算");
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void aHomeworkAnnouncedAfterACorrectionShowsOnTheTab() throws Exception {
        Accounts.logInNewUser(PASSWORD, null);
        Accounts.joinClass(310101);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = Waiter.fragment(main, WorkMainFragment.class).getView();
        Waiter.showing(tab, "第一单元综合练习");

        // The teacher corrects the listed homework, then assigns a new one; both come as pushes.
        CorrectingBean corrected = new CorrectingBean();
        corrected.setClassId(310101);
        corrected.setHomeworkId(41001);
        // Type "2" carries a CorrectingBean for the homework already listed.
        main.sendBroadcast(new Intent("com.xmpp.work").putExtra("type", "2").putExtra("data", corrected));
        // The homework is assigned on the server before it is announced, so a reload of the tab
        // can find it.
        StubServer.shared().assignHomework(41005);
        XMPPWorkBean announced = new XMPPWorkBean();
        announced.setClassId(310101);
        announced.setHomeworkId(41005);
        // Type "1" carries the announcement of the new homework id. The wait below passes once its
        // title is shown.
        main.sendBroadcast(new Intent("com.xmpp.work").putExtra("type", "1").putExtra("data", announced));
        Waiter.showing(tab, "课堂小练");
    }
}
