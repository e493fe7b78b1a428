/*
 * Drives the monthly practice for a user logged in with 2101, opened through ll_practice into
 * PracticeMainFragment before every test. day() waits for the month's list to hold one item per
 * day of the month, scrolls to a date and taps it. What opens depends on the date: a future day
 * shows a lock toast, an unstarted set opens PracticeWorkFragment, and a begun one opens
 * ClassicInfoFragment. Dates come from LocalDate.now(), so dayOfFirstSet picks today or yesterday
 * to land on the set under test, and the statistics test calls day() again on that date after
 * submitting.
 */
package garrirex.etcom.com.garrirex.module.fragment.practice;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garrirex.etcom.com.garrirex.R;
import garrirex.etcom.com.garrirex.common.http.Accounts;
import garrirex.etcom.com.garrirex.common.http.Waiter;
import garrirex.etcom.com.garrirex.common.adapter.ExPagerAdapter;
import garrirex.etcom.com.garrirex.common.widget.subjects.PracticWorkSubMitView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectAnalysisView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectFillBlankView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectJudgeView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectMaterialView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectMultiSelectView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectRadioSelectView;
import garrirex.etcom.com.garrirex.common.widget.subjects.SubjectWritingView;
import garrirex.etcom.com.garrirex.module.activity.MainActivity;
import garrirex.etcom.com.garrirex.module.activity.TopicParsingActivity;
import garrirex.etcom.com.garrirex.module.fragment.classification.ClassicInfoFragment;
import garrirex.etcom.com.garrirex.module.fragment.classification.PracticeWorkFragment;
import garrirex.etcom.com.garrirex.module.fragment.explore.ExploreMainFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The monthly practice, from the explore tab against the stand-in: this month's sets with the
 * days to come locked, a set's gates with a page for each question type, scored by the stand-in,
 * the statistics of this user's submits, and a begun set's gates.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {
    private MainActivity main;
    /**
     * PracticeMainFragment's view, kept from setUp; day() and text() read from it.
     */
    private View practice;

    @Before
    public void setUp() throws Exception {
        main = Accounts.logInOnTab("2101", R.id.home_tab_explore);
        Waiter.fragment(main, ExploreMainFragment.class).getView().findViewById(R.id.ll_practice).performClick();
        practice = Waiter.fragment(main, PracticeMainFragment.class).getView();
    }

    @Test
    public void theDaysToComeAreLockedAndTodaysSetOpens() {
        LocalDate today = LocalDate.now();
        // On the last day of the month there is no tomorrow in the list, so the lock check is
        // skipped.
        if (today.getDayOfMonth() < today.lengthOfMonth()) {
            day(today.plusDays(1));
            assertTrue(ShadowToast.getTextOfLatestToast().endsWith("自动解锁，请耐心等待，您可以继续学习"));
        }
        day(today);
        Waiter.fragment(main, PracticeWorkFragment.class);
    }

    @Test
    public void aSetsGatesShowEachQuestionTypeOnItsPageAreScoredAndLeadToTheNextGate() throws Exception {
        // The first gate's pages are fill blank, single choice, multiple choice and judge, with
        // the submit sheet at index 4.
        day(dayOfFirstSet());
        View work = Waiter.fragment(main, PracticeWorkFragment.class).getView();
        ViewPager pager = work.findViewById(R.id.main_viewpager);
        Waiter.until("the first gate's pages", () -> pager.getAdapter() != null);
        assertEquals(Arrays.asList(SubjectFillBlankView.class, SubjectRadioSelectView.class, SubjectMultiSelectView.class,
                SubjectJudgeView.class, PracticWorkSubMitView.class), pages(pager));
        // Two of the four questions are answered by tapping option texts, and the sheet counts
        // them as 已完成2/4.
        Waiter.tap(work, "迫不及待");
        Waiter.tap(work, "月亮像小船");
        pager.setCurrentItem(4);
        Waiter.text(work, "已完成2/4");
        Waiter.tap(work, "提交");
        // A submit with questions left asks for confirmation, and the result page only follows
        // once that dialog is passed.
        Waiter.confirm("作业没有完成是否确认提交?");

        View result = Waiter.fragment(main, PracticeConfirmResultFragment.class).getView();
        // 25% is one of the four questions scored right; the result also adds 2 credits.
        Waiter.text(result, "25%");
        Waiter.text(result, "+2");
        // bt_Continue goes straight on to the next gate's PracticeWorkFragment.
        result.findViewById(R.id.bt_Continue).performClick();

        View next = Waiter.fragment(main, PracticeWorkFragment.class).getView();
        ViewPager nextPager = next.findViewById(R.id.main_viewpager);
        // The second gate has four pages: material, analysis and writing, then the submit sheet.
        Waiter.until("the second gate's pages", () -> nextPager.getAdapter() != null && nextPager.getAdapter().getCount() == 4);
        assertEquals(Arrays.asList(SubjectMaterialView.class, SubjectAnalysisView.class, SubjectWritingView.class,
                PracticWorkSubMitView.class), pages(nextPager));

        // A picture from the album answers the analysis question.
        nextPager.setCurrentItem(1);
        View analysis = ((ExPagerAdapter) nextPager.getAdapter()).getData().get(1);
        analysis.findViewById(R.id.btn_up_answer).performClick();
        Waiter.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "从相册选择");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent album = shadowOf(main).getNextStartedActivityForResult().intent;
        // The album's result carries the picked paths under KEY_OUTPUT_IMAGE_PATH_LIST. Fed back
        // through receiveResult, it puts one picture into the analysis page's imageRecycler.
        Intent picked = new Intent().putStringArrayListExtra("KEY_OUTPUT_IMAGE_PATH_LIST", new ArrayList<>(Arrays.asList(photo())));
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, picked);
        RecyclerView pictures = analysis.findViewById(R.id.imageRecycler);
        Waiter.until("the picture on its page", () -> pictures.getAdapter() != null && pictures.getAdapter().getItemCount() == 1);
        nextPager.setCurrentItem(3);
        // With the picture, the analysis question counts as done, giving 1/4 on the sheet at page
        // 3.
        Waiter.text(next, "已完成1/4");

        // Back from the answer sheet goes to the questions, and from there out, with nothing submitted.
        main.onBackPressed();
        assertEquals(1, nextPager.getCurrentItem());
        main.onBackPressed();
        Waiter.fragment(main, PracticeMainFragment.class);
    }

    @Test
    public void theStatisticsCountTheSubmitsAndABegunSetListsItsGatesAndOpensTheReviewOrTheWork() {
        LocalDate day = dayOfFirstSet();
        day(day);
        View work = Waiter.fragment(main, PracticeWorkFragment.class).getView();
        ViewPager pager = work.findViewById(R.id.main_viewpager);
        Waiter.until("the first gate's pages", () -> pager.getAdapter() != null);
        // The first gate is submitted with nothing answered, so the statistics read 1 submit, 4
        // questions solved and 0% right.
        pager.setCurrentItem(4);
        Waiter.tap(work, "提交");
        Waiter.confirm("作业没有完成是否确认提交?");
        Waiter.tap(Waiter.fragment(main, PracticeConfirmResultFragment.class).getView(), "完成");

        Waiter.fragment(main, PracticeMainFragment.class);
        // 1/2 means one of the set's two gates is done.
        Waiter.text(practice, "1/2");
        Waiter.until("the statistics", () -> "1".equals(text(R.id.tv_results)));
        assertEquals("4", text(R.id.tv_solve_count));
        assertEquals("0%", text(R.id.tv_correct));
        // The same day now holds a begun set, so it opens ClassicInfoFragment with its gates
        // instead of the work.
        day(day);
        View gates = Waiter.fragment(main, ClassicInfoFragment.class).getView();
        Waiter.text(gates, "阅读与写作");
        Waiter.text(gates, "下一关（已完成1/2关）");
        // The done gate starts TopicParsingActivity, whose page shows the question and its
        // analysis.
        Waiter.tap(gates, "基础练习");
        Intent review = shadowOf(main).getNextStartedActivity();
        View page = Robolectric.buildActivity(TopicParsingActivity.class, review).setup().get().getWindow().getDecorView();
        Waiter.text(page, "下列词语书写正确的是");
        Waiter.text(page, "应为“迫不及待”。");

        // The gate not yet done opens the work again.
        Waiter.tap(gates, "阅读与写作");
        Waiter.fragment(main, PracticeWorkFragment.class);
    }

    /** The latest day up to today whose set is the seed's first (odd days: 基础练习, 阅读与写作). */
    private static LocalDate dayOfFirstSet() {
        LocalDate today = LocalDate.now();
        // On the 14th this returns the 13th, and on the 1st it returns today, so the date never
        // leaves the current month.
        return today.getDayOfMonth() % 2 == 1 ? today : today.minusDays(1);
    }

    /** Taps the day's item of the month's list. */
    private void day(LocalDate date) {
        RecyclerView days = practice.findViewById(R.id.recyclerView);
        // The count must equal the month's length, for example 30 in a 30-day month, before a row
        // is looked for.
        Waiter.until("the month's sets", () -> days.getAdapter() != null && days.getAdapter().getItemCount() == date.lengthOfMonth());
        // The position is zero-based, so the 13th is row 12. Scrolling lays the row out so the tap
        // can find its date text.
        days.scrollToPosition(date.getDayOfMonth() - 1);
        Waiter.tap(days, date.toString());
    }

    /** A picture in the album: a small PNG file. */
    private static String photo() throws Exception {
        // A 40 by 40 ARGB_8888 bitmap is written as PNG at quality 100 into the cache directory;
        // its path is what the album result carries.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "album.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    private static List<Class<?>> pages(ViewPager pager) {
        List<Class<?>> types = new ArrayList<>();
        // Collects the class of each page view in adapter order, so a gate's page types can be
        // compared as a list.
        for (View page : ((ExPagerAdapter) pager.getAdapter()).getData()) {
            types.add(page.getClass());
        }
        return types;
    }

    private String text(int id) {
        return ((TextView) practice.findViewById(id)).getText().toString();
    }

}
