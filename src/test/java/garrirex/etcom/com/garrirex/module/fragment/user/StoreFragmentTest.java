/*
 * Covers the me tab's favourites. Content is first collected over HTTP through collect, then
 * StoreFragment is opened and its RecyclerView checked row by row, with the last-collected item on
 * top. The first test opens the micro-lesson in DetailPlayer, plays it, and likes and unlikes it
 * through the more menu. It then filters to one type, opens and deletes that row, and finally
 * lists all types again and clears them behind a confirm dialog. The second test opens a lecture
 * into a WebView, checks its menu counts, and opens a courseware in its page viewer.
 */
package garrirex.etcom.com.garrirex.module.fragment.user;

import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.HttpMethods;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.util.SPTool;
import garrirex.etcom.com.garrirex.common.view.video.LandLayoutVideo;
import garrirex.etcom.com.garrirex.module.activity.DetailPlayer;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.fragment.classification.CoursewareInfoFragment;
import garrirex.etcom.com.garrirex.module.fragment.explore.SearchQuetionAnalyzeFragment;
import garrirex.etcom.com.garrirex.module.fragment.user.folder.StoreContentWithTitleFragment;

import com.shuyu.gsyvideoplayer.GSYVideoManager;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab's favourites: what the user collected elsewhere, by type; opening, deleting and clearing them. */
@RunWith(RobolectricTestRunner.class)
public class StoreFragmentTest {

    @Test
    public void favouritesAreListedByTypeOpenedDeletedAndCleared() throws Exception {
        Accounts.logInNewUser("secret1", null);
        // Collected from a lesson's micro-lesson, the explore tab's question bank and its articles.
        collect("9", "901");
        // Each collect call completes before the next, which fixes the order the rows are listed
        // in.
        collect("4", "3001");
        collect("10", "5001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_me).performClick();
        Waiter.fragment(main, UserMainFragment.class).getView().findViewById(R.id.kvr_collection).performClick();
        StoreFragment store = Waiter.fragment(main, StoreFragment.class);
        RecyclerView rows = store.getView().findViewById(R.id.collect_recycle);
        // Three rows, one for each collect call.
        Waiter.until("the favourites", () -> rows.getChildCount() == 3);
        assertTrue(Waiter.texts(rows.getChildAt(0)).contains("类型：作品"));
        assertTrue(Waiter.texts(rows.getChildAt(1)).contains("类型：题目"));
        assertTrue(Waiter.texts(rows.getChildAt(2)).contains("类型：微课"));

        // The micro-lesson opens in the player, which plays it.
        rows.getChildAt(2).findViewById(R.id.layout_content).performClick();
        // The micro-lesson opens as a separate activity, so the test takes the started intent from
        // the shadow and builds that activity itself.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailPlayer.class.getName(), started.getComponent().getClassName());
        DetailPlayer player = Robolectric.buildActivity(DetailPlayer.class, started).setup().get();
        Waiter.text(player.getWindow().getDecorView(), "《春》微课");
        LandLayoutVideo video = player.findViewById(R.id.detail_player);
        video.clickStartIcon();
        // GSYVideoManager is a shared singleton, so checking that this video owns it ties the
        // playing state to this player.
        Waiter.until("playing", () -> GSYVideoManager.instance().getOwner() == video
                && ((IjkMediaPlayer) GSYVideoManager.instance().getMediaPlayer()).isPlaying());
        // Liked from the more-menu with the first tap, and unliked with the second.
        player.findViewById(R.id.right_img).performClick();
        // tv_praise in the more popup holds the like count and is selected while the user likes
        // the item.
        TextView praise = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_praise);
        // The count before any tap, used to compare against after each tap.
        String likes = praise.getText().toString();
        View more = player.findViewById(R.id.right_img);
        // Each like tap sends a request, so it runs inside afterReply.
        Waiter.afterReply(praise::performClick);
        // Each poll taps the more button again; performClick returns true when a listener ran, so
        // the && goes on to read the praise view's selected state.
        Waiter.until("the like", () -> more.performClick() && praise.isSelected());
        // Liking adds exactly one, so for example 5 becomes 6.
        assertEquals(String.valueOf(Integer.parseInt(likes) + 1), praise.getText().toString());
        Waiter.afterReply(praise::performClick);
        Waiter.until("the like taken back", () -> more.performClick() && !praise.isSelected());
        // Unliking restores the original count.
        assertEquals(likes, praise.getText().toString());

        // 题目 only, and the question opens with its analysis.
        main.findViewById(R.id.right_tv).performClick();
        View types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Position 0 in the type grid is the first type, which the next check shows to be 题目.
        // Filtering starts a request.
        Waiter.afterReply(() -> ((GridView) types.findViewById(R.id.gridView)).performItemClick(null, 0, 0));
        Waiter.until("the questions alone", () -> rows.getChildCount() == 1);
        assertTrue(Waiter.texts(rows).contains("类型：题目"));
        rows.getChildAt(0).findViewById(R.id.layout_content).performClick();
        // Waiting for the analysis fragment is what proves the question opened there.
        Waiter.fragment(main, SearchQuetionAnalyzeFragment.class);
        main.findViewById(R.id.left_img).performClick();
        store = Waiter.fragment(main, StoreFragment.class);

        // The filtered list still shows the question in row 0, so this deletes it.
        rows.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        Waiter.until("the question deleted", () -> "删除成功！".equals(ShadowToast.getTextOfLatestToast()));
        // The count is 0 under the 题目 filter, while the other two favourites remain.
        Waiter.until("no question", () -> rows.getAdapter().getItemCount() == 0);

        // All types again: the article and the micro-lesson are left, and clearing takes them too.
        main.findViewById(R.id.right_tv).performClick();
        View again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // rl_all removes the filter, which sends a new request.
        Waiter.afterReply(() -> again.findViewById(R.id.rl_all).performClick());
        Waiter.until("the article and the micro-lesson", () -> rows.getAdapter().getItemCount() == 2);
        store.getView().findViewById(R.id.ll_clear).performClick();
        // Clearing asks for confirmation, and confirming sends the request, so afterReply waits
        // for its reply.
        Waiter.afterReply(() -> Waiter.confirm("确定清空收藏?"));
        // 暂无收藏 is the empty-state text shown once the clear has gone through.
        Waiter.showing(store.getView(), "暂无收藏");
        assertEquals(0, rows.getAdapter().getItemCount());
        assertFalse(Waiter.texts(store.getView()).contains("类型：作品"));
    }

    @Test
    public void aCollectedLectureAndCoursewareOpenWithTheirContent() throws Exception {
        Accounts.logInNewUser("secret1", null);
        // Collected from a lesson's lecture and its courseware.
        collect("6", "801");
        collect("8", "1001");
        // External storage is set as mounted before the activity starts, for the courseware
        // document fetched later in this test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.home_tab_me).performClick();
        Waiter.fragment(main, UserMainFragment.class).getView().findViewById(R.id.kvr_collection).performClick();
        RecyclerView rows = Waiter.fragment(main, StoreFragment.class).getView().findViewById(R.id.collect_recycle);
        // The courseware was collected last, so it is in row 0 and the lecture is in row 1.
        Waiter.until("the courseware and the lecture", () -> rows.getChildCount() == 2);
        rows.getChildAt(1).findViewById(R.id.layout_content).performClick();
        WebView web = Waiter.fragment(main, StoreContentWithTitleFragment.class).getView().findViewById(R.id.wv_store);
        // The lecture's HTML goes through loadDataWithBaseURL. The shadow records the last such
        // call and stays null until one has run.
        Waiter.until("its text", () -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.startsWith("<p>朱自清的《春》"));
        Waiter.text(main.findViewById(R.id.head_title_layout), "《春》讲义");
        // Its menu: the others' 5 likes and 2 comments, not liked by the user, kept among the favourites.
        main.findViewById(R.id.right_img).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("5", ((TextView) menu.findViewById(R.id.tv_praise)).getText().toString());
        assertFalse(menu.findViewById(R.id.tv_praise).isSelected());
        assertEquals("2", ((TextView) menu.findViewById(R.id.tv_comment)).getText().toString());
        assertTrue(menu.findViewById(R.id.tv_collection).isSelected());

        // The courseware's PDF is fetched and its pages shown.
        main.findViewById(R.id.left_img).performClick();
        Waiter.fragment(main, StoreFragment.class);
        // Row 0 is the courseware.
        rows.getChildAt(0).findViewById(R.id.layout_content).performClick();
        Waiter.fragment(main, CoursewareInfoFragment.class);
        // The title with its (1/1) counter is what shows the document was loaded into the viewer.
        Waiter.text(main.findViewById(R.id.head_title_layout), "《春》课件(1/1)");
    }

    /** Collects the content of that type, as the screens' collect menus do (user/save_folder). */
    private static void collect(String type, String id) {
        // chFavorType chooses the kind of content and idCourseNo its id. The ticket from SPTool
        // names the user.
        Map<String, Object> map = new HashMap<>();
        map.put("sLoginTicket", SPTool.getString("sLoginTicket", ""));
        map.put("chFavorType", type);
        map.put("idCourseNo", id);
        // await blocks until the save is answered, so the favourite exists before the store is
        // opened.
        Waiter<Object> w = new Waiter<>();
        HttpMethods.getInstance().saveFolder(w, map);
        w.await();
    }
}
