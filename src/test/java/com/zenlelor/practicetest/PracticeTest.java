package com.zenlelor.practicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

        // Paging away until the first page is dropped, then back, keeps its explanation.
        for (int page : new int[] {1, 2, 1, 0}) {
            pager.setCurrentItem(page, false);
            AppTestSupport.idleUntil(() -> pager.getCurrentItem() == page, "page " + page);
        }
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

    /** The page of question 1. */
    private static View firstPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (textView(pager.getChildAt(i), "Which of the following is an asset?") != null)
                return pager.getChildAt(i);
        }
        return null;
    }

    private static View explanationOfFirstQuestion(ViewPager pager) {
        return textView(firstPage(pager), "Cash in hand is a resource owned by the business.");
    }

    /** The TextView under root showing text, shown or not (findViewsWithText skips hidden views). */
    private static TextView textView(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
