package garrirex.etcom.com.garrirex.module.activity;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static garrirex.etcom.com.garrirex.module.fragment.work.DoHomeworkTest.page;
import static garrirex.etcom.com.garrirex.module.fragment.work.DoHomeworkTest.tapWork;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A marked online homework, opened from the homework tab: its answer sheet (right answers, rate,
 * grade stamp) and the analysis of each question, with the like and favourite of its menu; the
 * analysis of a homework of every question type.
 */
@RunWith(RobolectricTestRunner.class)
public class SheetActivityTest {
    private static final String PASSWORD = "secret1";

    @Test
    public void aMarkedHomeworkShowsItsSheetAndEachQuestionsAnalysis() throws Exception {
        Accounts.logInNewUser(PASSWORD, null);
        Accounts.joinClass(310102);
        // The quiz was sent: 6 × 7 answered A (right), "10 ÷ 2 = 5" said false (wrong).
        Accounts.sendHomework(310102, 41003, new Object[]{72001, "2", "A"}, new Object[]{72002, "7", "0"});
        // And the homework of every question type, with its blanks only.
        Accounts.joinClass(310101);
        Accounts.sendHomework(310101, 41001, new Object[]{71004, "1", "56", "54"});
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View list = tapWork(main, "口算小测");
        assertTrue(Waiter.texts(list).contains("正确率 50%"));

        Intent toSheet = shadowOf(main).getNextStartedActivity();
        assertEquals(SheetActivity.class.getName(), toSheet.getComponent().getClassName());
        SheetActivity sheet = Robolectric.buildActivity(SheetActivity.class, toSheet).setup().get();
        final View shown = sheet.getWindow().getDecorView();
        Waiter.until("the sheet", () -> "1".equals(text(shown, R.id.tv_topic_count)));
        assertEquals("2", text(shown, R.id.tv_topicTotal));
        assertEquals("50", text(shown, R.id.tv_correct));
        assertEquals(R.mipmap.bad, shadowOf(((ImageView) shown.findViewById(R.id.iv_correctTg)).getDrawable()).getCreatedFromResId());
        assertTrue(Waiter.texts(shown.findViewById(R.id.readingRecyclerView)).containsAll(Arrays.asList("一、口算", "1", "2")));

        final View screen = analysis(sheet);
        ViewPager pager = (ViewPager) screen.findViewById(R.id.main_viewpager);
        assertEquals("1/2", text(screen, R.id.tv_serial_number));
        Waiter.showing(pager, "六七四十二。");
        assertTrue(Waiter.texts(pager).containsAll(Arrays.asList("乘法口诀")));

        // The menu: like the question, then keep it; the menu shows both the next time.
        View menu = menu(screen);
        assertEquals("0", text(menu, R.id.tv_praise));
        assertFalse(menu.findViewById(R.id.tv_praise).isSelected());
        // Each change is kept before the menu asks for the state again (else the two calls race).
        Waiter.afterReply(menu.findViewById(R.id.tv_praise)::performClick);
        menu = menu(screen);
        assertEquals("1", text(menu, R.id.tv_praise));
        assertTrue(menu.findViewById(R.id.tv_praise).isSelected());
        assertFalse(menu.findViewById(R.id.tv_collection).isSelected());
        Waiter.afterReply(menu.findViewById(R.id.tv_collection)::performClick);
        menu = menu(screen);
        assertTrue(menu.findViewById(R.id.tv_collection).isSelected());
        menu.findViewById(R.id.tv_collection).performClick();
        assertEquals("不能重复收藏", ShadowToast.getTextOfLatestToast());

        // The other homework's analysis has a page for each question, each swiped to showing its
        // analysis (the sheet takes a tap 1.5 s after the app's last, BussinessUtil.fastClick).
        Thread.sleep(1600);
        tapWork(main, "第一单元综合练习");
        pager = (ViewPager) analysis(Robolectric.buildActivity(SheetActivity.class, shadowOf(main).getNextStartedActivity())
                .setup().get()).findViewById(R.id.main_viewpager);
        List<String> analyses = Arrays.asList("3 加 5 等于 8。", "能被 2 整除的数是偶数。", "0 能被 2 整除；质数至少要大于 1。",
                "乘法口诀：七八五十六，六九五十四。", "平均分用除法。", "5 + 3 = 8。", "写清楚时间、地点和做了什么。");
        assertEquals(analyses.size(), pager.getAdapter().getCount());
        for (int i = 0; i < analyses.size(); i++) {
            pager.setCurrentItem(i);
            Waiter.showing(page(pager, i), analyses.get(i));
        }
    }

    /** Taps 查看解析 on the sheet; gives the analysis screen once its pages are there. */
    private static View analysis(SheetActivity sheet) {
        sheet.findViewById(R.id.error_parsing).performClick();
        Intent toAnalysis = shadowOf(sheet).getNextStartedActivity();
        TopicParsingActivity analysis = Robolectric.buildActivity(TopicParsingActivity.class, toAnalysis).setup().get();
        final ViewPager pager = (ViewPager) analysis.findViewById(R.id.main_viewpager);
        Waiter.until("the analysis", () -> pager.getAdapter() != null);
        return analysis.getWindow().getDecorView();
    }

    /** Opens the title's menu, which shows once the question's state has come from the stand-in. */
    private static View menu(View screen) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.right_img).performClick();
        Waiter.until("the menu", () -> popup() != null && popup().isShowing());
        return popup().getContentView();
    }

    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
