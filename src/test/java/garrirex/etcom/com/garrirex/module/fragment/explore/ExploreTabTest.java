package garrirex.etcom.com.garrirex.module.fragment.explore;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.PxCookActivity;
import garrirex.etcom.com.garrirex.module.fragment.confirm.CommentListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The explore tab of a new user against the stand-in: the dashboard, and the recommended
 * articles with their search, likes, favourites and comments.
 */
@RunWith(RobolectricTestRunner.class)
public class ExploreTabTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        main = Accounts.logInOnTab(null, R.id.home_tab_explore);
    }

    @Test
    public void dashboardShowsTheCountsTheActivityAndTheBannerWhichOpensTheCompetitions() {
        View home = Waiter.fragment(main, ExploreMainFragment.class).getView();
        Waiter.text(home, "3篇");
        // The seed's 12 and the users who redeemed in this run.
        assertTrue(ExchangeFragmentTest.exchanged(main) >= 12);
        Waiter.text(home, "已收录题目9道");
        Waiter.text(home, "已收录试卷11套");
        Waiter.text(home, "春天的故事征文");
        Waiter.text(home, "活动时间: 2025-03-01至2025-04-30");

        ViewPager pages = (ViewPager) ((ViewGroup) home.findViewById(R.id.banner)).getChildAt(0);
        Waiter.until("the banner's three covers", () -> pages.getAdapter() != null && pages.getAdapter().getCount() == 3);
        pages.getChildAt(0).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PxCookActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, started.getIntExtra("skipType", -1));
    }

    @Test
    public void articlesAreSearchedByKeywordWithHistoryAndOneIsLikedCollectedAndCommented() {
        Waiter.tap(Waiter.fragment(main, ExploreMainFragment.class).getView(), "美文推荐");
        View list = Waiter.fragment(main, NiceArticleFragment.class).getView();
        Waiter.text(list, "春天的脚步");
        Waiter.text(list, "我的语文老师");
        NiceArticleFragment articles = Waiter.fragment(main, NiceArticleFragment.class);
        nextPageIn(articles);

        EditText field = list.findViewById(R.id.et_searchContent);
        field.setText("老师");
        list.findViewById(R.id.right_tv).performClick();
        Waiter.until("only the matching article", () -> !Waiter.texts(list).contains("春天的脚步")
                && Waiter.texts(list).contains("我的语文老师"));
        nextPageIn(articles);
        // A search that matches nothing empties the list.
        field.setText("没有这篇");
        list.findViewById(R.id.right_tv).performClick();
        Waiter.text(list, "暂无文章");
        Waiter.until("the list emptied", () -> !Waiter.texts(list).contains("我的语文老师"));
        nextPageIn(articles);
        field.setText("");
        field.performClick();
        Waiter.tap(list.findViewById(R.id.ll_history_tag), "老师");
        Waiter.text(list, "我的语文老师");

        Waiter.tap(list, "我的语文老师");
        NiceArticleDetailFrament page = Waiter.fragment(main, NiceArticleDetailFrament.class);
        main.findViewById(R.id.right_img).performClick();
        View pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("0", ((TextView) pop.findViewById(R.id.tv_praise)).getText().toString());
        // The like is kept before the state is asked for again, or a reply reads the state mid-like.
        Waiter.afterReply(pop.findViewById(R.id.tv_praise)::performClick);
        Waiter.until("the like counted", () -> {
            main.findViewById(R.id.right_img).performClick();
            return "1".equals(((TextView) pop.findViewById(R.id.tv_praise)).getText().toString());
        });
        assertTrue(pop.findViewById(R.id.tv_praise).isSelected());
        pop.findViewById(R.id.tv_collection).performClick();
        Waiter.until("the article collected", () -> {
            main.findViewById(R.id.right_img).performClick();
            return pop.findViewById(R.id.tv_collection).isSelected();
        });

        pop.findViewById(R.id.tv_comment).performClick();
        View comments = Waiter.fragment(main, CommentListFragment.class).getView();
        ((EditText) comments.findViewById(R.id.et_folder_name)).setText("写得真好");
        comments.findViewById(R.id.tv_create).performClick();
        Waiter.text(comments, "写得真好");
        main.onBackPressed();
        Waiter.fragment(main, NiceArticleDetailFrament.class);
        main.onBackPressed();

        // The list, read again from the stand-in, keeps the like and the comment. A back may first
        // close the search field's history.
        Waiter.until("the dashboard", () -> {
            Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.content_layout);
            if (shown instanceof NiceArticleFragment && shown.isResumed()) {
                main.onBackPressed();
            }
            return shown instanceof ExploreMainFragment && shown.isResumed();
        });
        Waiter.tap(Waiter.fragment(main, ExploreMainFragment.class).getView(), "美文推荐");
        View again = Waiter.fragment(main, NiceArticleFragment.class).getView();
        Waiter.text(again, "我的语文老师");
        View row = rowOf(again, "我的语文老师");
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_like_num)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_comment_num)).getText().toString());
    }

    /** The list row that shows the text. */
    private static View rowOf(View root, String text) {
        View v = Waiter.text(root, text);
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /**
     * Waits for the reply to the next page that a laid-out article list asks for at once. A reply
     * that lands after the next search has reset the page counts as that search's page 1 and
     * would replace its rows, a race that the screen has.
     */
    private static void nextPageIn(NiceArticleFragment articles) {
        Waiter.until("the list's next page", () -> (int) ReflectionHelpers.getField(articles, "mPage") >= 2
                && (boolean) ReflectionHelpers.getField(articles, "isLoadingMore"));
    }
}
