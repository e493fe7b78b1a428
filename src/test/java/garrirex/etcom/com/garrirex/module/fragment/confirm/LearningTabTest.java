/*
 * Drives the learning tab of a user logged in with textbook code 2101 through Robolectric, each
 * test starting from the tab that setUp opens. Each test finds the fragment it expects with
 * Waiter.fragment and waits for server-filled text with Waiter.text or Waiter.until. It then moves
 * on by tapping a text or clicking a view id, so the steps must run in the order written: a tap
 * only acts once the wait before it has seen that screen. tileCount reads the last text inside a
 * home tile, where that tile shows its count.
 */
package garrirex.etcom.com.garrirex.module.fragment.confirm;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.view.refreshview.XRefreshView;
import garrirex.etcom.com.garrirex.module.DAO.LoginUserDao;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.classification.ClassicCourseFragment;
import garrirex.etcom.com.garrirex.module.fragment.classification.PxCookFragment;
import garrirex.etcom.com.garrirex.module.fragment.classification.PxCookListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The learning tab of a user whose textbook is 七年级上册 (2101), against the stand-in: the home
 * with its synced courses and module tiles, a module's books, search, history and comments.
 */
@RunWith(RobolectricTestRunner.class)
public class LearningTabTest {
    /**
     * The activity under test, replaced by setUp before every test so no back stack or loaded list
     * carries over between tests.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        // The textbook code decides which synced courses and module books come back, so every
        // title and count asserted below depends on it.
        main = Accounts.logInOnTab("2101", R.id.home_tab_learning);
    }

    @Test
    public void homeShowsTheTextbooksCoursesAndTheModulesAndACardOpensItsLectures() {
        View home = Waiter.fragment(main, LearningMainFragment.class).getView();
        Waiter.text(home, "同步课程(人教版初中七年级上册)");
        Waiter.text(home, "3");
        Waiter.text(home, "春");
        RecyclerView strip = home.findViewById(R.id.recyclerView);
        // A RecyclerView only binds rows near the visible range, so the strip is scrolled to a
        // course before its title is looked for or tapped; the same holds at positions 2 and 0
        // below.
        strip.scrollToPosition(1);
        Waiter.text(home, "济南的冬天");
        // Only the first tile's count is waited for; the next two asserts read their tiles at once
        // and so expect them filled by the same point.
        Waiter.until("the tiles' counts", () -> "0/3".equals(tileCount(home, R.id.lv_motif)));
        assertEquals("0/5", tileCount(home, R.id.lv_classics));
        assertEquals("0/2", tileCount(home, R.id.lv_general));

        strip.scrollToPosition(2);
        Waiter.tap(home, "雨的四季");
        // A course with no lectures answers the tap with this toast instead of opening a list.
        assertEquals("暂无内容", ShadowToast.getTextOfLatestToast());

        strip.scrollToPosition(0);
        Waiter.tap(home, "春");
        View lectures = Waiter.fragment(main, PxCookListFragment.class).getView();
        Waiter.text(lectures, "《春》讲义");
        Waiter.text(lectures, "《春》朗读指导");
    }

    @Test
    public void aModulesBooksComeByThePageAndARowOpensItsLessonsWhichBackLeavesAfterALecture() {
        View home = Waiter.fragment(main, LearningMainFragment.class).getView();
        home.findViewById(R.id.lv_motif).performClick();
        RecordFragment record = Waiter.fragment(main, RecordFragment.class);
        Waiter.text(record.getView(), "母题阅读·写景");
        Waiter.text(record.getView(), "母题阅读·写人");
        // The first page holds two books; the third must not be there until the next page is
        // loaded.
        assertFalse(Waiter.texts(record.getView()).contains("母题阅读·状物"));

        ((XRefreshView) record.getView().findViewById(R.id.refreshlayout)).startLoadMore();
        RecyclerView books = record.getView().findViewById(R.id.recyclerView);
        // startLoadMore asks for page 2, and an item count of 3 shows its one row was appended to
        // the two of page 1, not put in their place.
        Waiter.until("the second page", () -> books.getAdapter().getItemCount() == 3);
        books.scrollToPosition(2);
        Waiter.text(record.getView(), "母题阅读·状物");
        // Scrolled back so the first book's row is bound again before it is tapped.
        books.scrollToPosition(0);

        Waiter.tap(record.getView(), "母题阅读·写景");
        View lessons = Waiter.fragment(main, ClassicCourseFragment.class).getView();
        Waiter.text(lessons, "第一课");
        Waiter.tap(lessons, "第二课");
        View lecture = Waiter.fragment(main, PxCookFragment.class).getView();
        Waiter.text(lecture, "《济南的冬天》讲义");
        // The lecture's own back arrow returns to the lesson list, and the activity's back then
        // returns to the books, so each kind of back pops exactly one screen.
        lecture.findViewById(R.id.iv_back).performClick();
        Waiter.fragment(main, ClassicCourseFragment.class);
        main.onBackPressed();
        Waiter.text(Waiter.fragment(main, RecordFragment.class).getView(), "母题阅读·写景");
    }

    @Test
    public void aModulesTabsListTheirOwnBooksAndAnEmptyTabShowsItsEmptyView() {
        View home = Waiter.fragment(main, LearningMainFragment.class).getView();
        home.findViewById(R.id.lv_classics).performClick();
        View record = Waiter.fragment(main, RecordFragment.class).getView();
        Waiter.text(record, "西游记");
        // Tapping a tab title swaps the list to that tab's books; the check below proves the first
        // tab's rows were removed, not merely joined.
        Waiter.tap(record, "外国名著");
        Waiter.text(record, "海底两万里");
        Waiter.text(record, "鲁滨逊漂流记");
        assertFalse(Waiter.texts(record).contains("西游记"));

        main.onBackPressed();
        // The home fragment is looked up again after the back, so the fresh view is clicked rather
        // than the one from before the module opened.
        Waiter.fragment(main, LearningMainFragment.class).getView().findViewById(R.id.lv_kingWrite).performClick();
        View essays = Waiter.fragment(main, RecordFragment.class).getView();
        Waiter.text(essays, "记叙文的六要素");
        Waiter.tap(essays, "议论文");
        Waiter.text(essays, "议论文的论点");
        Waiter.tap(essays, "说明文");
        // A tab with no books shows this text in the list's place.
        Waiter.text(essays, "暂无内容");
    }

    @Test
    public void searchFindsBooksByKeywordKeepsTheKeywordAndAResultOpensItsGates() {
        View home = Waiter.fragment(main, LearningMainFragment.class).getView();
        home.findViewById(R.id.lv_classics).performClick();
        Waiter.tap(Waiter.fragment(main, RecordFragment.class).getView(), "搜索");
        View search = Waiter.fragment(main, SearchLearningFragment.class).getView();
        EditText field = search.findViewById(R.id.et_search);
        field.setText("鲁");
        // The search is sent through the IME search action, as the keyboard's search key would
        // send it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Waiter.text(search, "朝花夕拾");
        // Books without the keyword are left out of the results.
        assertFalse(Waiter.texts(search).contains("西游记"));


        main.onBackPressed();
        Waiter.tap(Waiter.fragment(main, RecordFragment.class).getView(), "搜索");
        search = Waiter.fragment(main, SearchLearningFragment.class).getView();
        Waiter.text(search, "历史搜索");
        // Reopening search shows the earlier keyword under history; tapping it runs that search
        // again, and the result row then opens PassedGatesFragment.
        Waiter.tap(search, "鲁");
        Waiter.tap(search, "朝花夕拾");
        Waiter.fragment(main, PassedGatesFragment.class);
    }

    @Test
    public void historyListsTheBooksWhoseLessonsWereOpened() {
        View home = Waiter.fragment(main, LearningMainFragment.class).getView();
        home.findViewById(R.id.lv_motif).performClick();
        Waiter.tap(Waiter.fragment(main, RecordFragment.class).getView(), "母题阅读·写人");
        Waiter.text(Waiter.fragment(main, ClassicCourseFragment.class).getView(), "第一课");
        // Opening a book's lessons is what puts it in history, so the other book, never opened
        // here, must be absent below.
        main.onBackPressed();

        Waiter.tap(main.getWindow().getDecorView(), "历史");
        View history = Waiter.fragment(main, StudyingHistoryFragment.class).getView();
        Waiter.text(history, "母题阅读·写人");
        Waiter.text(history, "已学0/1");
        assertFalse(Waiter.texts(history).contains("母题阅读·写景"));
    }

    @Test
    public void aLecturesCommentsListAndANewCommentAndAReplyAreReadBackButAnEmptyOneIsRefused() {
        Waiter.tap(Waiter.fragment(main, LearningMainFragment.class).getView(), "春");
        Waiter.tap(Waiter.fragment(main, PxCookListFragment.class).getView(), "《春》讲义");
        View page = Waiter.fragment(main, PxCookFragment.class).getView();
        Waiter.text(page, "《春》讲义");
        page.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_comment).performClick();
        View comments = Waiter.fragment(main, CommentListFragment.class).getView();
        Waiter.text(comments, "盼春写得很有感情");
        Waiter.text(comments, "小王:  同感");

        EditText field = comments.findViewById(R.id.et_folder_name);
        comments.findViewById(R.id.tv_create).performClick();
        // Sending with the field empty is refused with this toast.
        assertEquals("不能发送空消息.", ShadowToast.getTextOfLatestToast());
        field.setText("写得真美");
        comments.findViewById(R.id.tv_create).performClick();
        // The new comment must sit above the older one, so the list shows newest first; if the
        // older text is missing its index is -1 and the check stays false.
        Waiter.until("the new comment first", () -> Waiter.texts(comments).indexOf("写得真美") >= 0
                && Waiter.texts(comments).indexOf("写得真美") < Waiter.texts(comments).indexOf("盼春写得很有感情"));

        // Tapping an existing comment makes the next send a reply to it, shown as nickname, colon,
        // two spaces, text.
        Waiter.tap(comments, "比喻用得真好");
        field.setText("谢谢分享");
        comments.findViewById(R.id.tv_create).performClick();
        // The expected label takes the nickname from the local login record, so it follows
        // whichever account setUp logged in.
        String nick = LoginUserDao.queryLoginUserInfo().getSNickName();
        Waiter.text(comments, nick + ":  谢谢分享");

        // Going back and reopening the comments loads them again, so the comment and the reply
        // must have been kept, not only shown.
        main.onBackPressed();
        Waiter.fragment(main, PxCookFragment.class);
        page.findViewById(R.id.iv_more).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_comment).performClick();
        View again = Waiter.fragment(main, CommentListFragment.class).getView();
        Waiter.text(again, "写得真美");
        Waiter.text(again, nick + ":  谢谢分享");
    }

    /**
     * Returns the last text found under the tile with that id, which is where these tiles show
     * their count; a tile with no text would make get(-1) throw.
     */
    private static String tileCount(View home, int id) {
        List<String> texts = Waiter.texts(home.findViewById(id));
        return texts.get(texts.size() - 1);
    }
}
