package garrirex.etcom.com.garrirex.module.fragment.work;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.bean.LoginUserInfo;
import garrirex.etcom.com.garrirex.common.album.AlbumActivity;
import garrirex.etcom.com.garrirex.common.adapter.ExPagerAdapter;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.widget.CameraSurfaceView;
import garrirex.etcom.com.garrirex.common.widget.FillBlank.ReplaceSpan;
import garrirex.etcom.com.garrirex.module.activity.CameraActivity;
import garrirex.etcom.com.garrirex.module.activity.EditThesisActivity;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.SheetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Doing an online homework from the homework tab: each kind of question answered as a user does
 * it, the answers kept on the device when the homework is left and reopened, and the homework
 * sent to the stand-in, which scores it against the seeded answers.
 */
@RunWith(RobolectricTestRunner.class)
public class DoHomeworkTest {
    private static final String PASSWORD = "secret1";
    private static final String WORK = "第一单元综合练习";

    @Test
    public void answersAreKeptUntilTheHomeworkIsSentAndScored() throws Exception {
        Accounts.logInNewUser(PASSWORD, null);
        Accounts.joinClass(310101);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = open(main);
        assertEquals(8, pager.getAdapter().getCount());

        // 1: single choice B, which turns to 2 by itself; 2: choices A and C.
        tapRow(page(pager, 0), R.id.rv_radio_select, 1);
        current(pager, 1);
        tapRow(page(pager, 1), R.id.rv_multi_select, 0);
        tapRow(page(pager, 1), R.id.rv_multi_select, 2);

        // Leaving asks first; the answers stay on the device for the next time, the picks shown.
        main.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        pager = open(main);
        assertTrue(tag(page(pager, 0), R.id.rv_radio_select, 1).isSelected());
        assertTrue(tag(page(pager, 1), R.id.rv_multi_select, 0).isSelected());
        assertFalse(tag(page(pager, 1), R.id.rv_multi_select, 1).isSelected());
        assertTrue(tag(page(pager, 1), R.id.rv_multi_select, 2).isSelected());

        // 3: true/false rows, both said true (the second is false); 4: blanks 56 and 45 (54 is right).
        toQuestion(main, pager, "3", 2);
        tapButton(page(pager, 2), R.id.rv_judge, 0, R.id.btn_right_judge);
        tapButton(page(pager, 2), R.id.rv_judge, 1, R.id.btn_right_judge);
        toQuestion(main, pager, "4", 3);
        fillBlank(page(pager, 3), 0, "56");
        fillBlank(page(pager, 3), 1, "45");

        // The reading material: its first question A (right), its blank 8 (right), then on.
        toQuestion(main, pager, "6", 5);
        View reading = page(pager, 5);
        ViewPager children = (ViewPager) reading.findViewById(R.id.materail_pager);
        tapRow(page(children, 0), R.id.rv_radio_select, 0);
        current(children, 1);
        fillBlank(page(children, 1), 0, "8");
        reading.findViewById(R.id.mertail_next).performClick();
        current(pager, 6);

        // The essay, written in EditThesisActivity.
        page(pager, 6).findViewById(R.id.tv_edit_writing).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        EditThesisActivity edit = Robolectric.buildActivity(EditThesisActivity.class, asked.intent).setup().get();
        ((EditText) edit.findViewById(R.id.et_topic)).setText("我的周末");
        ((EditText) edit.findViewById(R.id.et_thesis)).setText("周末我和爸爸去公园放风筝。");
        edit.findViewById(R.id.right_tv).performClick();
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());

        // The answer sheet counts 7 of 8 done (the worked answer is left); send it anyway.
        View sheet = toSheet(pager);
        Waiter.showing(sheet, "已完成7/8");
        sheet.findViewById(R.id.bt_Sibmit).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(Waiter.texts(ask.getWindow().getDecorView()).contains("作业没有完成是否确认提交?"));
        ask.findViewById(R.id.tv_dialog_right).performClick();

        // Scored by the stand-in: 4 of the 6 questions it marks are right (66%), worth 50 marks.
        SheetActivity result = sheetOpened(main);
        View shown = result.getWindow().getDecorView();
        assertEquals("4", text(shown, R.id.tv_topic_count));
        assertEquals("8", text(shown, R.id.tv_topicTotal));
        assertEquals("66", text(shown, R.id.tv_correct));
        assertEquals("50", text(shown, R.id.tv_msum));
        assertEquals(R.mipmap.medium, shadowOf(((android.widget.ImageView) shown.findViewById(R.id.iv_correctTg)).getDrawable()).getCreatedFromResId());

        // Done: the tab shows the homework waiting for the teacher (the worked answer and essay).
        shown.findViewById(R.id.tv_done).performClick();
        WorkMainFragment tab = Waiter.fragment(main, WorkMainFragment.class);
        Waiter.showing(tab.getView().findViewById(R.id.recyclerView), "待批改");
    }

    @Test
    public void aSendingCutShortIsFinishedLaterFromTheSubmitPage() throws Exception {
        LoginUserInfo user = Accounts.logInNewUser(PASSWORD, null);
        Accounts.joinClass(310101);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = open(main);

        // The worked answer: a photo picked from the album.
        toQuestion(main, pager, "5", 4);
        View worked = page(pager, 4);
        worked.findViewById(R.id.btn_up_answer).performClick();
        PopupWindow from = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        from.getContentView().findViewById(R.id.btn_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        Intent picked = new Intent().putStringArrayListExtra("KEY_OUTPUT_IMAGE_PATH_LIST",
                new ArrayList<>(Arrays.asList(photo("work-page"))));
        shadowOf(main).receiveResult(album.intent, Activity.RESULT_OK, picked);
        final RecyclerView photos = (RecyclerView) worked.findViewById(R.id.imageRecycler);
        Waiter.until("the photo", () -> photos.getAdapter() != null && photos.getAdapter().getItemCount() == 1);

        // The account logs in on another phone, so this login expires: the photo is refused,
        // and the user gives up sending for now.
        Accounts.login(user.getSUserMobile(), PASSWORD);
        View sheet = toSheet(pager);
        sheet.findViewById(R.id.bt_Sibmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        Dialog upload = ShadowDialog.getLatestDialog();
        Waiter.showing(upload.getWindow().getDecorView(), "图片上传失败，是否重试？");
        upload.findViewById(R.id.tv_cancel).performClick();
        Waiter.fragment(main, WorkMainFragment.class);

        // Logged in here again, the homework opens on its submit page alone, and goes through;
        // 完成 on its answer sheet goes back to the tab.
        Accounts.logIn(user.getSUserMobile(), PASSWORD);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pager = open(main);
        assertEquals(1, pager.getAdapter().getCount());
        assertTrue(Waiter.texts(main.getWindow().getDecorView()).contains("提交作业"));
        page(pager, 0).findViewById(R.id.bt_Sibmit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_right).performClick();
        sheetOpened(main).findViewById(R.id.tv_done).performClick();
        WorkMainFragment tab = Waiter.fragment(main, WorkMainFragment.class);
        Waiter.showing(tab.getView().findViewById(R.id.recyclerView), "待批改");
    }

    @Test
    public void theCameraTakesAPhotoForAnAnswer() throws Exception {
        Accounts.logInNewUser(PASSWORD, null);
        Accounts.joinClass(310101);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowCamera.addCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, new Camera.CameraInfo());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = open(main);
        toQuestion(main, pager, "5", 4);
        page(pager, 4).findViewById(R.id.btn_up_answer).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.btn_camera).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, asked.intent).setup().get();
        assertEquals("拍作业", text(camera.getWindow().getDecorView(), R.id.takePic));

        // The preview comes up, and the shot (empty under Robolectric's camera) is saved and given back.
        CameraSurfaceView preview = (CameraSurfaceView) camera.findViewById(R.id.cameraSurfaceView);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback c : new ArrayList<>(holder.getCallbacks())) {
            c.surfaceCreated(holder);
        }
        // The camera ignores a shot within 2 s of the app's last tap (BussinessUtil.fastClickLong).
        Thread.sleep(2100);
        camera.findViewById(R.id.takePic).performClick();
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        String shot = shadowOf(camera).getResultIntent().getStringArrayListExtra("img_result").get(0);
        assertTrue(shot, new File(shot).isFile());
    }

    /** A picture of that name in the album of the device, whose storage is mounted. */
    public static String photo(String name) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/" + name + ".png");
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getPath();
    }

    /** Waits until the answer sheet is opened, and opens it. */
    static SheetActivity sheetOpened(final MainActivity main) {
        Waiter.until("the answer sheet", () -> shadowOf(main).peekNextStartedActivity() != null
                && SheetActivity.class.getName().equals(shadowOf(main).peekNextStartedActivity().getComponent().getClassName()));
        return Robolectric.buildActivity(SheetActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    /** Taps the homework's row on the tab, scrolled to; gives the tab's list. */
    public static RecyclerView tapWork(MainActivity main, String work) {
        final RecyclerView list = (RecyclerView) Waiter.fragment(main, WorkMainFragment.class).getView().findViewById(R.id.recyclerView);
        Waiter.until("the homework", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        for (int i = 0; !Waiter.texts(list).contains(work) && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Waiter.showing(list, work);
        ArrayList<View> found = new ArrayList<>();
        list.findViewsWithText(found, work, View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        while (row.getId() != R.id.viewChildClass) {
            row = (View) row.getParent();
        }
        row.performClick();
        return list;
    }

    /** Opens the homework from the tab and waits for its questions. */
    static ViewPager open(MainActivity main) {
        tapWork(main, WORK);
        DoHomeworkFragment work = Waiter.fragment(main, DoHomeworkFragment.class);
        final ViewPager pager = (ViewPager) work.getView().findViewById(R.id.main_viewpager);
        Waiter.until("the questions", () -> pager.getAdapter() != null);
        return pager;
    }

    public static View page(ViewPager pager, int index) {
        return ((ExPagerAdapter) pager.getAdapter()).getData().get(index);
    }

    static void current(final ViewPager pager, final int index) {
        Waiter.until("page " + index, () -> pager.getCurrentItem() == index);
    }

    /** Taps the row of a list of options (the option itself). */
    static void tapRow(View page, int listId, int row) {
        RecyclerView list = (RecyclerView) page.findViewById(listId);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void tapButton(View page, int listId, int row, int buttonId) {
        RecyclerView list = (RecyclerView) page.findViewById(listId);
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(buttonId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static View tag(View page, int listId, int row) {
        RecyclerView list = (RecyclerView) page.findViewById(listId);
        return list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_tag);
    }

    /**
     * Taps the blank in the question's text (as the text's movement method hands a tap on it to
     * the blank: Robolectric's text layout finds no offset for a touch) and types into the input
     * that comes over it.
     */
    static void fillBlank(View page, int blank, String text) {
        TextView question = (TextView) page.findViewById(R.id.tv_fill_blank_con);
        Spannable spanned = (Spannable) question.getText();
        ReplaceSpan[] spans = spanned.getSpans(0, spanned.length(), ReplaceSpan.class);
        Arrays.sort(spans, Comparator.comparingInt(spanned::getSpanStart));
        int start = spanned.getSpanStart(spans[blank]);
        spans[blank].onClick(question, spanned, false, 0, 0, question.getLayout().getLineForOffset(start), start);
        ((EditText) page.findViewById(R.id.edt_fill_blank_input)).setText(text);
    }

    /** The answer sheet (the last page), through the title's sheet button. */
    static View toSheet(ViewPager pager) {
        ((View) pager.getParent()).findViewById(R.id.tv_sheet).performClick();
        current(pager, pager.getAdapter().getCount() - 1);
        return page(pager, pager.getAdapter().getCount() - 1);
    }

    /** From the answer sheet to question number, which is on that page. */
    static void toQuestion(MainActivity main, ViewPager pager, String number, int page) {
        View sheet = toSheet(pager);
        Waiter.showing(sheet, number);
        ArrayList<View> found = new ArrayList<>();
        sheet.findViewById(R.id.MaterRecyclerView).findViewsWithText(found, number, View.FIND_VIEWS_WITH_TEXT);
        View cell = found.get(0);
        while (!(cell.getParent() instanceof RecyclerView)) {
            cell = (View) cell.getParent();
        }
        cell.performClick();
        current(pager, page);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
