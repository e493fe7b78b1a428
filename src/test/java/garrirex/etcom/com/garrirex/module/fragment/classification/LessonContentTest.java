/*
 * Drives the learning tab of a MainActivity through a book's lessons and a lecture page, and
 * through the screens the page opens: player, comments, courseware, lesson plans and works, plus
 * likes and favourites. All content comes from the shared StubServer. openLecture returns the
 * PxCookFragment view for a lecture title, and more returns the popup behind the page's more
 * button. Waiter does the polling, tapping and waiting, since screens fill in only after network
 * replies. Screens that are separate activities are built by Robolectric from the recorded
 * intents, and results are handed back to them by hand.
 */
package garrirex.etcom.com.garrirex.module.fragment.classification;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.constant.Constants;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.module.activity.CommentActivity;
import garrirex.etcom.com.garrirex.module.activity.DetailPlayer;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.confirm.CommentListFragment;
import garrirex.etcom.com.garrirex.module.fragment.confirm.LearningMainFragment;
import garrirex.etcom.com.garrirex.module.fragment.confirm.RecordFragment;
import garrirex.etcom.com.garrirex.module.fragment.user.StoreFragment;
import garrirex.etcom.com.garrirex.module.fragment.user.UserMainFragment;
import garrirex.etcom.com.garrirex.model.UserCoursewareInfoModel;
import garrirex.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A book's lessons and a lesson's content, from the learning tab against the stand-in: the
 * lessons with their knowledge-point filter, the lecture page and what it opens (micro-lesson,
 * courseware, lesson plans, works), and liking and collecting a lecture.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonContentTest {
    /**
     * Logged in on the learning tab by setUp before each test; every helper finds fragments
     * through its support fragment manager.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Accounts.logInOnTab("2101", R.id.home_tab_learning);
    }

    @Test
    public void aMotifBooksLessonsFilterByKnowledgePointAndOneWithoutLecturesSaysSo() {
        // lv_motif opens the motif book list in a RecordFragment, where a book is picked by its
        // title.
        Waiter.fragment(main, LearningMainFragment.class).getView().findViewById(R.id.lv_motif).performClick();
        Waiter.tap(Waiter.fragment(main, RecordFragment.class).getView(), "母题阅读·写景");
        View lessons = Waiter.fragment(main, ClassicCourseFragment.class).getView();
        Waiter.text(lessons, "第一课");
        Waiter.text(lessons, "第二课");
        Waiter.tap(lessons, "第三课");
        // A lesson without lectures stays in the list and only shows a toast.
        assertEquals("当前课程没有讲义。", ShadowToast.getTextOfLatestToast());

        // The header shows the current knowledge-point filter, and tapping its text opens a popup
        // with the filters.
        Waiter.tap(main.findViewById(R.id.head_title_layout), "全部");
        Waiter.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "写作顺序");
        Waiter.text(main.findViewById(R.id.head_title_layout), "写作顺序");
        // The list refreshes after a reply, so the test waits for lesson two to drop out before
        // checking that lesson one stayed.
        Waiter.until("the filtered list", () -> !Waiter.texts(lessons).contains("第二课"));
        assertTrue(Waiter.texts(lessons).contains("第一课"));

        // The header now shows the chosen filter's name, so that is the text tapped to reopen the
        // popup.
        Waiter.tap(main.findViewById(R.id.head_title_layout), "写作顺序");
        Waiter.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "景物描写");
        Waiter.tap(lessons, "第二课");
        Waiter.text(Waiter.fragment(main, PxCookFragment.class).getView(), "《济南的冬天》讲义");
    }

    @Test
    public void aLecturePageShowsItsTextAndAuthorAndEnablesTheEntriesItHas() {
        View page = openLecture("《春》讲义");
        Waiter.text(page, "作者：李静");
        Waiter.text(page, "朱自清的《春》按盼春、绘春、赞春的顺序写成。\n绘春部分写了春草、春花、春风、春雨和迎春图。");
        // Each entry is marked selected when the lecture has that kind of content; the second
        // lecture below lacks courseware and works, so those two stay unselected there.
        assertTrue(page.findViewById(R.id.tv_mc).isSelected());
        assertTrue(page.findViewById(R.id.tv_cw).isSelected());
        assertTrue(page.findViewById(R.id.tv_tp).isSelected());
        assertTrue(page.findViewById(R.id.tv_work).isSelected());

        // Back returns to the lecture list, which openLecture reuses without tapping the home card
        // again.
        main.onBackPressed();
        page = openLecture("《春》朗读指导");
        assertTrue(page.findViewById(R.id.tv_mc).isSelected());
        assertFalse(page.findViewById(R.id.tv_cw).isSelected());
        assertFalse(page.findViewById(R.id.tv_work).isSelected());
    }

    @Test
    public void theMicroLessonOpensInThePlayerWithItsTitleAuthorAndCommentsAndALikeIsTakenBack() {
        openLecture("《春》讲义").findViewById(R.id.tv_mc).performClick();
        // The micro-lesson opens as a separate activity, so DetailPlayer is built from the
        // recorded intent to carry its extras.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPlayer.class.getName(), started.getComponent().getClassName());
        Activity player = Robolectric.buildActivity(DetailPlayer.class, started).setup().get();
        View screen = player.getWindow().getDecorView();
        Waiter.text(screen, "李静");
        Waiter.text(screen, "《春》微课");
        Waiter.text(screen, "05:00");
        // Its comment is shown under its count.
        Waiter.text(screen, "评论(1)");
        Waiter.text(player.findViewById(R.id.recycler_view), "讲得清楚");

        // Liked from the more-menu, and unliked with a second tap.
        player.findViewById(R.id.right_img).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        TextView praise = menu.findViewById(R.id.tv_praise);
        // The count before the like is 8; the like raises it to 9, and a second tap brings it back
        // to 8.
        assertEquals("8", praise.getText().toString());
        // The menu shows the player's state once the reply has reached the player.
        View more = player.findViewById(R.id.right_img);
        Waiter.afterReply(praise::performClick);
        // Each poll reopens the menu with more.performClick(), which returns true when a click
        // listener ran, and then reads the like's selected state.
        Waiter.until("the like", () -> more.performClick() && praise.isSelected());
        assertEquals("9", praise.getText().toString());
        Waiter.afterReply(praise::performClick);
        Waiter.until("the like taken back", () -> more.performClick() && !praise.isSelected());
        assertEquals("8", praise.getText().toString());

        // Two comments written on the comments screen: back here, the newest is on top.
        RecyclerView preview = player.findViewById(R.id.recycler_view);
        // more_layout on the first preview row opens the full comment list through
        // startActivityForResult, which the player's shadow records.
        preview.getChildAt(0).findViewById(R.id.more_layout).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(player).getNextStartedActivityForResult();
        CommentActivity comments = Robolectric.buildActivity(CommentActivity.class, forResult.intent).setup().get();
        RecyclerView list = comments.findViewById(R.id.recycler_view);
        // Its comment listed first: a comment's reply that came before the list would be dropped.
        Waiter.text(list, "讲得清楚");
        // Each text is typed into the field and posted; with the existing comment, the list then
        // holds three items, which is awaited below.
        for (String text : new String[]{"第一条", "第二条"}) {
            ((TextView) comments.findViewById(R.id.et_folder_name)).setText(text);
            Waiter.afterReply(comments.findViewById(R.id.tv_create)::performClick);
        }
        Waiter.until("the new comments", () -> list.getAdapter().getItemCount() == 3);
        // left_img closes the comment screen with a result; the player's shadow does not deliver
        // that result on its own, so receiveResult passes the code and intent back.
        comments.findViewById(R.id.left_img).performClick();
        shadowOf(player).receiveResult(forResult.intent, shadowOf(comments).getResultCode(), shadowOf(comments).getResultIntent());
        // The preview lists newest first, so the second comment is row 0 and the first is row 1.
        Waiter.until("the new preview", () -> Waiter.texts(preview.getChildAt(0)).contains("第二条"));
        assertTrue(Waiter.texts(preview.getChildAt(1)).contains("第一条"));
    }

    @Test
    public void coursewareDownloadsItsPdfAndShowsItsPages() throws Exception {
        openLecture("《春》讲义").findViewById(R.id.tv_cw).performClick();
        View list = Waiter.fragment(main, CoursewareFragment.class).getView();
        Waiter.text(list, "《春》朗读课件");
        // Set to mounted so the courseware screen finds usable external storage before the tap.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Waiter.tap(list, "《春》课件");
        Waiter.fragment(main, CoursewareInfoFragment.class);
        // The title gives the page position over the page count, so (1/1) means the PDF has one
        // page.
        Waiter.text(main.findViewById(R.id.head_title_layout), "《春》课件(1/1)");

        // The model's download of a PDF not stored yet is made once, into the app folder.
        File[] pdf = new File[1];
        // The model is called directly with the server's file URL; the one-element array lets the
        // lambda store the file, since a lambda can capture only effectively final locals.
        new UserCoursewareInfoModel().displayFromFile(StubServer.shared().fileUrl("files/pdf/1002.pdf"), null, f -> pdf[0] = f);
        Waiter.until("the PDF", () -> pdf[0] != null);
        // After the wait, the assertion checks that no 1002.pdf was written under
        // Constants.ET_PATH_PDF.
        Thread.sleep(300); // time for a second download to land
        assertFalse(new File(Constants.ET_PATH_PDF, "1002.pdf").exists());
    }

    @Test
    public void aCoursewareWhoseDownloadLandedWhileTheListWasLeftOpensOnTheNextTap() {
        openLecture("《春》讲义").findViewById(R.id.tv_cw).performClick();
        View list = Waiter.fragment(main, CoursewareFragment.class).getView();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Deleting 1001.pdf makes the tap download rather than open a stored copy; delete just
        // returns false if the file is absent.
        new File(Constants.ET_PATH_PDF, "1001.pdf").delete();
        Waiter.tap(list, "《春》课件");
        // Another tab before the reply is taken: the download lands while the list is not shown.
        View bar = list.findViewWithTag("1001ProgressBar");
        main.findViewById(R.id.home_tab_me).performClick();
        // Applies the tab switch at once, so the list is already detached when the reply arrives.
        main.getSupportFragmentManager().executePendingTransactions();
        Waiter.until("the download", () -> bar.getVisibility() == View.GONE);

        // Back to the same list, which is kept: a tap opens the courseware.
        main.findViewById(R.id.home_tab_learning).performClick();
        openLecture("《春》讲义").findViewById(R.id.tv_cw).performClick();
        // The tap on the kept list now opens CoursewareInfoFragment, shown by the wait on the next
        // line.
        Waiter.tap(Waiter.fragment(main, CoursewareFragment.class).getView(), "《春》课件");
        Waiter.fragment(main, CoursewareInfoFragment.class);
    }

    @Test
    public void oneLessonPlanOpensStraightAndSeveralAreListed() {
        openLecture("《春》讲义").findViewById(R.id.tv_tp).performClick();
        WebView web = Waiter.fragment(main, LessonInfoFragment.class).getView().findViewById(R.id.webView);
        // getLastLoadDataWithBaseURL returns the HTML given to the WebView; with a single plan,
        // the lecture opens LessonInfoFragment directly, without LessonFragment.
        assertEquals("<h3>教学目标</h3><p>品味比喻和拟人。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        Waiter.text(main.findViewById(R.id.head_title_layout), "《春》教案");

        // Back twice, from the plan to the lecture page and then to the lecture list, from which
        // openLecture opens the second lecture.
        main.onBackPressed();
        Waiter.fragment(main, PxCookFragment.class);
        main.onBackPressed();
        openLecture("《春》朗读指导").findViewById(R.id.tv_tp).performClick();
        View plans = Waiter.fragment(main, LessonFragment.class).getView();
        Waiter.text(plans, "朗读教案一");
        Waiter.tap(plans, "朗读教案二");
        web = Waiter.fragment(main, LessonInfoFragment.class).getView().findViewById(R.id.webView);
        // With several plans, LessonFragment lists them, and the one tapped loads its own HTML.
        assertEquals("<p>分组朗读。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void worksAreListedAndOpenOnTheirPage() {
        openLecture("《春》讲义").findViewById(R.id.tv_work).performClick();
        View works = Waiter.fragment(main, WorksFragment.class).getView();
        Waiter.text(works, "我眼中的春天");
        Waiter.tap(works, "春雨");
        View work = Waiter.fragment(main, WorksInfoFragment.class).getView();
        Waiter.text(work, "春雨像牛毛，像花针。");
        Waiter.text(work, "作者：李静");

        // Text after the last paragraph is shown too.
        main.onBackPressed();
        // works is the view taken earlier, so back must return to that same fragment view.
        Waiter.tap(works, "春风");
        // Both parts of the expected text, separated by the newline, must be shown.
        Waiter.text(Waiter.fragment(main, WorksInfoFragment.class).getView(), "春风吹绿了柳枝。\n吹醒了小河。");
    }

    @Test
    public void aReplyToAWorksFirstCommentIsShownInItsRow() {
        openLecture("《春》讲义").findViewById(R.id.tv_work).performClick();
        Waiter.tap(Waiter.fragment(main, WorksFragment.class).getView(), "我眼中的春天");
        Waiter.text(Waiter.fragment(main, WorksInfoFragment.class).getView(), "春天来了，柳树发芽了。");
        // right_img is the title-bar button on the work's page; its popup holds the comment entry.
        main.findViewById(R.id.right_img).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_comment).performClick();
        View comments = Waiter.fragment(main, CommentListFragment.class).getView();
        // Tapping a comment makes the next post a reply to it rather than a new comment.
        Waiter.tap(comments, "柳树写得生动");
        ((EditText) comments.findViewById(R.id.et_folder_name)).setText("我也喜欢");
        comments.findViewById(R.id.tv_create).performClick();
        RecyclerView rows = comments.findViewById(R.id.recycler_view);
        // The reply row shows the poster's nickname from the local login record, then a colon and
        // two spaces, then the reply text.
        String nick = LoginUserDao.queryLoginUserInfo().getSNickName();
        Waiter.until("the reply", () -> Waiter.texts(rows.getChildAt(0)).contains(nick + ":  我也喜欢"));
        // The reply refreshes the tapped row: no row is added.
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void aLikeCountsOnceASecondTapTakesItBackAndACollectedLectureIsAmongTheFavourites() {
        View first = openLecture("《春》讲义");
        // The like count, 5, is itself the tap target; each more(...) call reopens the menu, so
        // the poll reads fresh state.
        Waiter.tap(more(first).getContentView(), "5");
        Waiter.until("the like", () -> more(first).getContentView().findViewById(R.id.tv_praise).isSelected());

        main.onBackPressed();
        View page = openLecture("《春》讲义");
        // The like is still shown after the page is reopened, and the count, now 6, is what is
        // tapped to take it back.
        assertTrue(more(page).getContentView().findViewById(R.id.tv_praise).isSelected());
        Waiter.tap(more(page).getContentView(), "6");
        Waiter.until("the like taken back", () -> !more(page).getContentView().findViewById(R.id.tv_praise).isSelected());
        Waiter.text(more(page).getContentView(), "5");

        // Collected from a freshly opened menu; the selected state confirms it.
        more(page).getContentView().findViewById(R.id.tv_collection).performClick();
        Waiter.until("the favourite", () -> more(page).getContentView().findViewById(R.id.tv_collection).isSelected());

        main.findViewById(R.id.home_tab_me).performClick();
        // kvr_collection on the me tab opens StoreFragment, whose rows give the title and its
        // type.
        Waiter.fragment(main, UserMainFragment.class).getView().findViewById(R.id.kvr_collection).performClick();
        View favourites = Waiter.fragment(main, StoreFragment.class).getView();
        Waiter.text(favourites, "《春》讲义");
        Waiter.text(favourites, "类型：讲义");
    }

    /**
     * The lecture page of a lecture of the home's first card (春, whose two lectures are listed),
     * from the home or, after going back from a lecture, from the list.
     */
    private View openLecture(String title) {
        // Runs pending main-thread work, such as a back navigation, before the current fragment is
        // inspected.
        shadowOf(Looper.getMainLooper()).idle();
        // After going back from a lecture, content_layout holds PxCookListFragment, so the home
        // card is tapped only when starting from the home.
        if (!(main.getSupportFragmentManager().findFragmentById(R.id.content_layout) instanceof PxCookListFragment)) {
            Waiter.tap(Waiter.fragment(main, LearningMainFragment.class).getView(), "春");
        }
        Waiter.tap(Waiter.fragment(main, PxCookListFragment.class).getView(), title);
        View page = Waiter.fragment(main, PxCookFragment.class).getView();
        // Waiting for the title confirms that the page has loaded the requested lecture rather
        // than a previous one.
        Waiter.text(page, title);
        return page;
    }

    /** Opens the page's more-menu (like, comment, collect). */
    private static PopupWindow more(View page) {
        // Each call clicks iv_more again, so the returned popup shows the page's current like and
        // collect state.
        page.findViewById(R.id.iv_more).performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
