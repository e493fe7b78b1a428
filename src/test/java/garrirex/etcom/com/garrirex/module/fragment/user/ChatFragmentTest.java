/*
 * Exercises the messages hub and a one-to-one teacher chat under Robolectric over the stub chat
 * server. ChatTeacher.withStudent provides a teacher client named t_wang together with the student
 * login and MainActivity. The tests push messages with teacher.send and read what the app sent
 * with teacher.next, keyed by recipient; tearDown logs the teacher out. openMessages and openChat
 * navigate Me tab, hub, contact, and wait for each asynchronous load before returning.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.common.album.AlbumActivity;
import garrirex.etcom.com.garrirex.common.http.ChatTeacher;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.MediaFiles;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.stub.server.ChatCalls;
import garrirex.stub.server.Prosody;
import garrirex.stub.server.StubServer;

import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages hub (Me tab → 我的消息) and a 1:1 chat with a teacher over the chat server: the
 * contacts come from the stand-in; texts, images and files go to the teacher's client and the
 * teacher's come back.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatFragmentTest {
    /**
     * The teacher's full address on the Prosody domain; the stub server files what it receives for
     * the teacher under this key.
     */
    private static final String TEACHER_JID = "t_wang@" + Prosody.DOMAIN;
    private ChatTeacher teacher;
    private LoginUserInfo user;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        teacher = ChatTeacher.withStudent("t_wang");
        user = teacher.student;
        main = teacher.main;
    }

    @After
    public void tearDown() {
        // Logs the teacher client out after each test, whatever the outcome.
        teacher.logOut();
    }

    @Test
    public void textsGoBothWaysThroughTheHub() throws Exception {
        // Type "1" is a text message. The app counts unread texts in SPTool under
        // MSG_TEXT_MESSAGE, so waiting for 1 confirms arrival before the hub is opened.
        teacher.send(user.getSidMsgUsername(), "1", "下课来办公室");
        Waiter.until("the teacher's text", () -> SPTool.getInt("MSG_TEXT_MESSAGE", 0) == 1);
        MessageFragment hub = openMessages(main);
        ListView contacts = (ListView) hub.getView().findViewById(R.id.lv_message);
        List<String> rows = Waiter.texts(contacts);
        // The contact rows carry the teachers' names, the latest text and the count 1.
        assertTrue(rows.toString(), rows.containsAll(Arrays.asList("王老师", "李老师", "下课来办公室", "1")));

        ChatFragment chat = openChat(main, hub, 0);
        final ListView dialog = (ListView) chat.getView().findViewById(R.id.lv_dialog);
        assertTrue(Waiter.texts(dialog).contains("下课来办公室"));
        EditText input = (EditText) chat.getView().findViewById(R.id.et_content);
        input.setText("好的，第三题我也不会");
        // The send control is given raw down and up touch events rather than a click.
        touch(chat.getView().findViewById(R.id.fl_add_send));

        // next returns the next message the teacher received from this student, as a map with its
        // type and content.
        Map<?, ?> got = teacher.next(user.getSidMsgUsername());
        assertEquals("1", got.get("type"));
        assertEquals("好的，第三题我也不会", got.get("content"));
        teacher.send(user.getSidMsgUsername(), "1", "带上作业本");
        Waiter.until("the reply in the chat", () -> Waiter.texts(dialog).contains("带上作业本"));
        assertTrue(Waiter.texts(dialog).contains("好的，第三题我也不会"));
    }

    @Test
    public void imagesAndFilesReachTheTeacher() throws Exception {
        // Each test file is 600 bytes of one repeated byte; reading them back gives the exact
        // bytes the teacher's copies must match.
        File storage = MediaFiles.install();
        byte[] photo = Files.readAllBytes(write(storage, "blackboard.png", 0x89).toPath());
        byte[] notes = Files.readAllBytes(write(storage, "notes.pdf", '%').toPath());
        ChatFragment chat = openChat(main, openMessages(main), 0);

        // 图片: the album, the first picture, 完成
        chat.getView().findViewById(R.id.take_picture).performClick();
        // The picture button starts AlbumActivity for a result; it is built from the recorded
        // intent so its grid can be driven.
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        final AlbumActivity album = Robolectric.buildActivity(AlbumActivity.class, pick.intent).setup().get();
        Waiter.until("the album's pictures", () -> gridOf(album).getAdapter().getCount() > 0);
        gridOf(album).getAdapter().getView(0, null, gridOf(album)).performClick();
        // The done label shows the selection count, here 1 of at most 9.
        clickText(album, "完成(1/9)");
        // Hands the album's result back to MainActivity as the system would, which triggers the
        // upload.
        shadowOf(main).receiveResult(pick.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
        Waiter.until("the picture's upload", () -> "图片发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // Images are delivered through the COURIER recipient with type "4". sendMsgid is the
        // student's full address, and the content names the uploaded file.
        Map<?, ?> delivered = teacher.next(ChatCalls.COURIER);
        assertEquals("4", delivered.get("type"));
        assertEquals(user.getSidMsgUsername() + "@" + Prosody.DOMAIN, delivered.get("sendMsgid"));
        assertTrue(String.valueOf(delivered.get("content")).contains("blackboard.png"));

        // 文件: the PDF list, the file, 发送
        chat.getView().findViewById(R.id.take_file).performClick();
        // The file button opens SelectFileFragment inside MainActivity; its PDF tab lists the PDFs
        // in storage.
        SelectFileFragment picker = Waiter.fragment(main, SelectFileFragment.class);
        picker.getView().findViewById(R.id.ll_pdf).performClick();
        RecyclerView pdfs = (RecyclerView) picker.getView().findViewById(R.id.rv_pdf);
        Waiter.until("the PDF list", () -> pdfs.getChildCount() > 0);
        assertEquals(Arrays.asList("notes.pdf"), Waiter.texts(pdfs).subList(0, 1));
        pdfs.getChildAt(0).findViewById(R.id.rl_item).performClick();
        picker.getView().findViewById(R.id.tv_submit).performClick();
        chat = Waiter.fragment(main, ChatFragment.class);
        Waiter.until("the file's upload", () -> "文件发送成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Waiter.texts(chat.getView().findViewById(R.id.lv_dialog)).contains("notes.pdf"));
        delivered = teacher.next(ChatCalls.COURIER);
        // Type "2" marks a file message.
        assertEquals("2", delivered.get("type"));

        List<ChatCalls.SentFile> sent = new ArrayList<>();
        // Keeps only the files this student sent to the teacher. The image must come first and the
        // PDF second, each byte for byte as written.
        for (ChatCalls.SentFile f : StubServer.shared().chat().filesSentTo(TEACHER_JID)) {
            if (f.from.equals(user.getSidMsgUsername() + "@" + Prosody.DOMAIN)) {
                sent.add(f);
            }
        }
        assertEquals(2, sent.size());
        assertArrayEquals(photo, sent.get(0).bytes);
        assertEquals("notes.pdf", sent.get(1).name);
        assertArrayEquals(notes, sent.get(1).bytes);
    }

    @Test
    public void aFileFromTheTeacherDownloadsAndOpens() throws Exception {
        MediaFiles.install();
        // A LinkedHashMap keeps url, name, size, type in this order in the JSON list sent as the
        // message content.
        Map<String, String> file = new LinkedHashMap<>();
        file.put("url", StubServer.shared().fileUrl("files/chat/term_plan.pdf"));
        file.put("name", "学期计划.pdf");
        file.put("size", "1KB");
        file.put("type", "pdf");
        teacher.send(user.getSidMsgUsername(), "2", new Gson().toJson(Arrays.asList(file)), "sendMsgid", TEACHER_JID);
        // File messages have their own unread counter, MSG_FILE_MESSAGE.
        Waiter.until("the teacher's file", () -> SPTool.getInt("MSG_FILE_MESSAGE", 0) == 1);

        ChatFragment chat = openChat(main, openMessages(main), 0);
        ListView dialog = (ListView) chat.getView().findViewById(R.id.lv_dialog);
        // Texts 1 and 2 of the dialog are the file's name and size.
        assertEquals(Arrays.asList("学期计划.pdf", "1KB"), Waiter.texts(dialog).subList(1, 3));
        dialog.performItemClick(dialog.getChildAt(0), 0, 0);
        final FileDownloadFragment download = Waiter.fragment(main, FileDownloadFragment.class);
        final TextView button = (TextView) download.getView().findViewById(R.id.tv_download);
        // The download button's label carries the size from the message.
        assertEquals("下载（1KB)", button.getText().toString());
        button.performClick();
        // After the download the same button reads 预览 and is visible; pressing it again opens the
        // in-app preview, whose page counter shows one page.
        Waiter.until("the download", () -> "预览".equals(button.getText().toString()) && button.isShown());
        assertEquals("下载完成", ShadowToast.getTextOfLatestToast());
        button.performClick();
        PreviewOnlineFragment preview = Waiter.fragment(main, PreviewOnlineFragment.class);
        assertEquals(Arrays.asList("1/1"), Waiter.texts(preview.getView().findViewById(R.id.pdfview)));
    }

    /** Me tab → 我的消息, once the contacts have arrived. */
    public static MessageFragment openMessages(MainActivity main) {
        main.findViewById(R.id.home_tab_me).performClick();
        Waiter.fragment(main, UserMainFragment.class);
        main.findViewById(R.id.kvr_msg).performClick();
        final MessageFragment hub = Waiter.fragment(main, MessageFragment.class);
        // The hub is ready once the contact list has at least one row from the server.
        Waiter.until("the contacts", () -> ((ListView) hub.getView().findViewById(R.id.lv_message)).getChildCount() > 0);
        return hub;
    }

    /** Taps a contact; the hub ignores a tap within 1.5 s of the app's last (BussinessUtil.fastClick). */
    static ChatFragment openChat(MainActivity main, MessageFragment hub, int row) throws InterruptedException {
        // Sleeping 1600 ms clears the 1.5 s window with 100 ms to spare, even if a tap was just
        // made.
        Thread.sleep(1600);
        ListView contacts = (ListView) hub.getView().findViewById(R.id.lv_message);
        contacts.performItemClick(contacts.getChildAt(row), row, row);
        return Waiter.fragment(main, ChatFragment.class);
    }

    static void touch(View v) {
        // Both events share down time and event time, at point (1, 1) inside the view, with no
        // meta state.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static GridView gridOf(Activity album) {
        // Relies on the album's layout: the grid is the second child of the content view's root.
        ViewGroup root = (ViewGroup) ((ViewGroup) album.findViewById(android.R.id.content)).getChildAt(0);
        return (GridView) root.getChildAt(1);
    }

    private static void clickText(Activity a, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Clicks the first view whose text contains the given text; an IndexOutOfBoundsException
        // follows if none does.
        a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
    }

    private static File write(File dir, String name, int fill) throws Exception {
        File f = new File(dir, name);
        // 600 bytes, each set to the low byte of fill.
        byte[] b = new byte[600];
        Arrays.fill(b, (byte) fill);
        Files.write(f.toPath(), b);
        return f;
    }
}
