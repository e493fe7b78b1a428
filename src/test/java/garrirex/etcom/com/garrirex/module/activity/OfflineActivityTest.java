/*
 * Follows paper homework with Robolectric. A new account joins a class and taps the homework by
 * its title on Main's work tab through DoHomeworkTest.tapWork. Each screen the app starts is taken
 * from the shadow's queue and built by hand, and each result is passed back with receiveResult,
 * since Robolectric delivers neither. The first test gives OfflineActivity three album paths,
 * removes one in PreviewPictureActivity and sends the rest. It then checks the tab's new state and
 * the two pages sent. The second test opens a marked homework and checks its score, counts, stamp,
 * outline and marked pages.
 */
package garrirex.etcom.com.garrirex.module.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.album.AlbumActivity;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

import static garrirex.etcom.com.garrirex.module.fragment.work.DoHomeworkTest.photo;
import static garrirex.etcom.com.garrirex.module.fragment.work.DoHomeworkTest.tapWork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Paper homework from the homework tab: its pages picked from the album, looked over, one taken
 * out, uploaded and sent, after which it waits for the teacher; and a marked one with its marks.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineActivityTest {
    /**
     * Password for the accounts both tests create.
     */
    private static final String PASSWORD = "secret1";

    @Test
    public void aPaperHomeworksPagesAreSentAndWaitForMarking() throws Exception {
        Accounts.logInNewUser(PASSWORD, null);
        // Each test joins a different class, so each finds its own homework on the tab.
        Accounts.joinClass(310101);
        // The controller is kept so Main can be paused and resumed later.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = app.get();
        // tapWork returns the list it tapped in, kept to check the homework's state after sending.
        View list = tapWork(main, "练习册第 12 页（纸质）");
        Intent toPaper = shadowOf(main).getNextStartedActivity();
        OfflineActivity paper = Robolectric.buildActivity(OfflineActivity.class, toPaper).setup().get();

        // Three pages from the album.
        paper.findViewById(R.id.bt_album).performClick();
        // The album is started for a result; only its intent is checked, and the album itself is
        // never run.
        ShadowActivity.IntentForResult album = shadowOf(paper).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        // Delivers three photo paths under the key OfflineActivity reads, with RESULT_OK.
        shadowOf(paper).receiveResult(album.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                "KEY_OUTPUT_IMAGE_PATH_LIST", new ArrayList<>(Arrays.asList(photo("page-1"), photo("page-2"), photo("page-3")))));
        final TextView count = (TextView) paper.findViewById(R.id.tv_phoneCount);
        // The page count is updated from the result, so it is polled until it reads 3.
        Waiter.until("three pages", () -> "3".equals(count.getText().toString()));

        // Looked over: the second is taken out, the other two sent.
        paper.findViewById(R.id.iv_preview).performClick();
        ShadowActivity.IntentForResult toPreview = shadowOf(paper).getNextStartedActivityForResult();
        PreviewPictureActivity preview = Robolectric.buildActivity(PreviewPictureActivity.class, toPreview.intent).setup().get();
        final RecyclerView pages = (RecyclerView) preview.findViewById(R.id.recycler_view);
        assertEquals(3, pages.getAdapter().getItemCount());
        // Deletes the row at adapter position 1, the second page, leaving two.
        pages.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_dele).performClick();
        assertEquals(2, pages.getAdapter().getItemCount());
        preview.findViewById(R.id.right_tv).performClick();
        // The preview finishes only once the pages are sent, so the wait is on isFinishing.
        Waiter.until("the pages sent", preview::isFinishing);
        // The preview ends with result code 2, not RESULT_OK; the same code is handed to
        // OfflineActivity, which must then finish.
        assertEquals(2, shadowOf(preview).getResultCode());
        shadowOf(paper).receiveResult(toPreview.intent, 2, null);
        assertTrue(paper.isFinishing());

        // Back on the tab, the homework waits for the teacher, who has the two pages.
        app.pause().resume();
        Waiter.showing(list, "待批改");
        tapWork(main, "练习册第 12 页（纸质）");
        OfflineTopicActivity sent = Robolectric.buildActivity(OfflineTopicActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // The sent homework's screen starts at the first of the two pages kept.
        Waiter.showing(sent.getWindow().getDecorView(), "1/2");
    }

    @Test
    public void aMarkedPaperHomeworkShowsItsMarks() throws Exception {
        Accounts.logInNewUser(PASSWORD, null);
        Accounts.joinClass(310102);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapWork(main, "单元测验卷（纸质）");
        Intent toMarks = shadowOf(main).getNextStartedActivity();
        // A marked paper homework opens VolumeParsingActivity instead of OfflineActivity.
        assertEquals(VolumeParsingActivity.class.getName(), toMarks.getComponent().getClassName());
        VolumeParsingActivity marks = Robolectric.buildActivity(VolumeParsingActivity.class, toMarks).setup().get();
        final View shown = marks.getWindow().getDecorView();
        // Waits for the score, and only then reads the counts, stamp and outline directly.
        Waiter.showing(shown, "80");
        assertEquals("8", ((TextView) shown.findViewById(R.id.tv_topic_count)).getText().toString());
        assertEquals("10", ((TextView) shown.findViewById(R.id.tv_topicTotal)).getText().toString());
        // The stamp is compared by the resource its drawable was created from.
        assertEquals(R.mipmap.good, shadowOf(((ImageView) shown.findViewById(R.id.iv_correctTg)).getDrawable()).getCreatedFromResId());
        assertTrue(Waiter.texts(shown.findViewById(R.id.readingRecyclerView)).containsAll(Arrays.asList("一、计算", "1", "2", "3")));

        // The marked pages, with the teacher's remarks.
        shown.findViewById(R.id.error_parsing).performClick();
        // The marked pages open in a dialog, found as the latest one Robolectric recorded.
        View pagesShown = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        Waiter.showing(pagesShown, "1/2");
    }
}
