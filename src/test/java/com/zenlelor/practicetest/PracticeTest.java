package com.zenlelor.practicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zenlelor.cafoundation.AppTestSupport;
import com.zenlelor.cafoundation.HomeActivity;
import com.zenlelor.cafoundation.R;
import com.zenlelor.cafoundation.SubjectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Job 9: Home, Practice Test, a subject's practice chapters, then practice on a chapter. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    @Before
    public void install() {
        AppTestSupport.installCourse();
    }

    @Test
    public void chapterListThenFirstAnswerCountsOnceAndShowsExplanation() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView menu = home.findViewById(R.id.gvHomeMenu);
        assertEquals("Practice Test", ((TextView) menu.getChildAt(1).findViewById(R.id.tvMenuTitle)).getText().toString());
        shadowOf(menu).performItemClick(1);
        SubjectActivity subjects = Robolectric.buildActivity(SubjectActivity.class, next(home)).setup().get();
        shadowOf((ListView) subjects.findViewById(R.id.lv_subject)).performItemClick(0); // Accounting

        ChapterList chapterList = Robolectric.buildActivity(ChapterList.class, next(subjects)).setup().get();
        ListView chapters = chapterList.findViewById(R.id.practice_chapter_list);
        assertEquals(2, chapters.getCount());
        assertChapterRow(chapters.getChildAt(0), "Theoretical Framework", "Question: 243");
        assertChapterRow(chapters.getChildAt(1), "Accounting Process", "Question: 225");
        shadowOf(chapters).performItemClick(0);

        PrQuestion practice = Robolectric.buildActivity(PrQuestion.class, next(chapterList)).setup().get();
        ViewPager pager = practice.findViewById(R.id.practice_pager);
        assertEquals(10, PrQuestion.no_of_question);
        assertFalse(explanationOfFirstQuestion(pager).isShown());

        for (int tap = 0; tap < 2; tap++) {
            ListView answers = firstPage(pager).findViewById(R.id.list);
            shadowOf(answers).performItemClick(0); // "Cash in hand", the right answer
            AppTestSupport.idleUntil(() -> firstPage(pager) != null, "the rebuilt first page");
        }
        assertEquals(1, PrQuestion.counter);
        assertTrue(explanationOfFirstQuestion(pager).isShown());
    }

    private static Intent next(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertChapterRow(View row, String name, String count) {
        assertEquals(name, ((TextView) row.findViewById(R.id.chname)).getText().toString());
        assertEquals(count, ((TextView) row.findViewById(R.id.quescount)).getText().toString());
        TextView start = row.findViewById(R.id.btnPay);
        assertEquals("Start Practicing", start.getText().toString());
        assertTrue(start.isShown());
    }

    /** The page of question 1, found by its text. */
    private static View firstPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            pager.getChildAt(i).findViewsWithText(found, "is an asset?", View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty())
                return pager.getChildAt(i);
        }
        return null;
    }

    private static View explanationOfFirstQuestion(ViewPager pager) {
        ArrayList<View> found = new ArrayList<>();
        firstPage(pager).findViewsWithText(found, "Cash in hand is a resource owned by the business.",
                View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }
}
