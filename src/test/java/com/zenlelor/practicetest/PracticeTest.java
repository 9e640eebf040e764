/*
 * Walks practice mode in Robolectric, from the home grid through SubjectActivity and ChapterList
 * into PrQuestion, and in later tests straight into PrQuestion with a chapId extra. Questions live
 * in a ViewPager that destroys and rebuilds pages as the current item moves. The tests therefore
 * find pages by the text they show and wait with AppTestSupport.idleUntil until a page is rebuilt.
 * They check that answers, explanations, passage dialogs and zoomed images follow the page they
 * belong to rather than the last page built, reading PrQuestion's static no_of_question and
 * counter.
 */
package com.zenlelor.practicetest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.github.kexanie.library.MathView;

/** Home, Practice Test, a subject's practice chapters, then practice on a chapter. */
@RunWith(RobolectricTestRunner.class)
public class PracticeTest {

    @Before
    public void install() {
        // Runs before each test, so every test starts from the installed course data.
        AppTestSupport.installCourse();
    }

    @Test
    public void chapterListThenFirstAnswerCountsOnceAndShowsExplanation() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView menu = home.findViewById(R.id.gvHomeMenu);
        // Grid position 1 must be Practice Test, because that is the item clicked next.
        assertEquals("Practice Test", ((TextView) menu.getChildAt(1).findViewById(R.id.tvMenuTitle)).getText().toString());
        shadowOf(menu).performItemClick(1);
        // Each next screen is built from the intent its predecessor started, as next() returns it,
        // so a wrong intent shows up as wrong content.
        SubjectActivity subjects = Robolectric.buildActivity(SubjectActivity.class, next(home)).setup().get();
        shadowOf((ListView) subjects.findViewById(R.id.lv_subject)).performItemClick(0); // Accounting

        ChapterList chapterList = Robolectric.buildActivity(ChapterList.class, next(subjects)).setup().get();
        ListView chapters = chapterList.findViewById(R.id.practice_chapter_list);
        // Accounting is expected to have 2 practice chapters, shown with 243 and 225 questions.
        assertEquals(2, chapters.getCount());
        assertChapterRow(chapters.getChildAt(0), "Theoretical Framework", "Question: 243");
        assertChapterRow(chapters.getChildAt(1), "Accounting Process", "Question: 225");
        shadowOf(chapters).performItemClick(0);

        PrQuestion practice = Robolectric.buildActivity(PrQuestion.class, next(chapterList)).setup().get();
        ViewPager pager = practice.findViewById(R.id.practice_pager);
        // no_of_question is static on PrQuestion, and 10 questions are expected for the first
        // chapter.
        assertEquals(10, PrQuestion.no_of_question);
        assertFalse(explanationOfFirstQuestion(pager).isShown());

        // The same right answer is tapped twice. The page is looked up again on each pass because
        // a tap rebuilds it. counter staying at 1 shows that a repeated answer is not scored
        // again.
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

    @Test
    public void passageDialogShowsItsOwnPartsWhileTheNextPageIsAnotherPassage() {
        ViewPager pager = practice(103);
        // The next page, built after the one below, is a question of another passage.
        assertNotNull(page(pager, "Who is the creditor of Mohan?"));
        // Opening the passage from the depreciation page must show that page's own passage and its
        // MathML, where 11000 is one mn element, even though the most recently built page belongs
        // to a different passage.
        page(pager, "What is the yearly depreciation on the machine?").findViewById(R.id.btnComprehensionOpen).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(textView(dialog.getWindow().getDecorView(),
                "A machine was bought for 11000. Its scrap value is 1000 and its life 10 years."));
        assertTrue(((MathView) dialog.findViewById(R.id.mathView)).getText().contains("<mn>11000</mn>"));
    }

    @Test
    public void matchingPageHidesItsExplanationUntilAnswered() {
        ViewPager pager = practice(103);
        // Index 2 is the MTC page of chapter 103, reached without a scroll animation.
        pager.setCurrentItem(2, false);
        AppTestSupport.idleUntil(() -> page(pager, "Match each book with what it records.") != null, "the matching page");
        View matching = page(pager, "Match each book with what it records.");
        assertFalse(textView(matching, "Journal b, Ledger a.").isShown());
        assertNotNull(textView(matching, "1:b,2:a")); // its key as solution, not the page before's answer
        ListView rows = matching.findViewById(R.id.list);
        // Row 0 picks tag b and row 1 picks tag a, which matches the key 1:b,2:a, so both rows are
        // answered.
        for (int row = 0; row < 2; row++) {
            RadioGroup labels = rows.getChildAt(row).findViewById(R.id.rgSingleListMtc);
            labels.findViewWithTag(row == 0 ? "b" : "a").performClick();
        }
        // At index 0, index 2 is two pages away and is destroyed. Back at 2 it is rebuilt, and it
        // must then show the explanation for the answered page.
        for (int item : new int[] {0, 2}) { // rebuilds the matching page
            pager.setCurrentItem(item, false);
            AppTestSupport.idleUntil(() -> pager.getCurrentItem() == item, "page " + item);
        }
        assertTrue(textView(page(pager, "Match each book with what it records."), "Journal b, Ledger a.").isShown());
    }

    @Test
    public void solutionImageZoomsItsOwnPictureAfterTheNextPageIsBuilt() {
        ViewPager pager = practice(101);
        String question = "Which picture shows a debit balance?"; // page 5; page 6, built after it, has equation options
        // Index 4 is page 5. Its neighbour at index 5 is built after it, so an image taken from
        // the last-built page would not match.
        pager.setCurrentItem(4, false);
        AppTestSupport.idleUntil(() -> page(pager, question) != null, "the picture question");
        // Answering option 1 rebuilds the page, which is why the page is looked up again before
        // its solution image is read.
        shadowOf((ListView) page(pager, question).findViewById(R.id.list)).performItemClick(1);
        AppTestSupport.idleUntil(() -> page(pager, question) != null, "the rebuilt picture question");
        ImageView solution = page(pager, question).findViewById(R.id.imageView);
        solution.performClick();
        ImageView zoomed = ShadowDialog.getLatestDialog().findViewById(R.id.iv_preview_image);
        // Equal bitmap widths are the test that the zoom dialog shows the clicked solution's own
        // bitmap.
        assertEquals(((BitmapDrawable) solution.getDrawable()).getBitmap().getWidth(),
                ((BitmapDrawable) zoomed.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void questionWithTextImageAndEquationShowsThemAndItsExplanation() {
        ViewPager pager = practice(103);
        String question = "Find the written-down value after one year."; // page 4
        // Index 3 is page 4 of chapter 103, the question with text, image and equation.
        pager.setCurrentItem(3, false);
        AppTestSupport.idleUntil(() -> page(pager, question) != null, "the question");
        ImageView picture = page(pager, question).findViewById(R.id.imageView);
        // A non-null bitmap shows that the question's picture was set on its ImageView.
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        shadowOf((ListView) page(pager, question).findViewById(R.id.list)).performItemClick(1);
        AppTestSupport.idleUntil(() -> page(pager, question) != null, "the rebuilt question");
        // After answering, both the explanation text and its label must be visible. isShown also
        // requires every ancestor to be visible.
        assertTrue(textView(page(pager, question), "Cost less one year of depreciation.").isShown());
        assertTrue(textView(page(pager, question), "Explanation : ").isShown());
    }

    /**
     * The pager of practice on a chapter, started as ChapterList starts it. Chapter 103 has two
     * passages' questions, an MTC, then a question with text, image and equation.
     */
    private static ViewPager practice(int chapter) {
        // setup() takes the activity through create, start and resume, so the pager has built its
        // first pages when it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrQuestion.class).putExtra("chapId", chapter);
        return Robolectric.buildActivity(PrQuestion.class, intent).setup().get().findViewById(R.id.practice_pager);
    }

    /** The built page showing text, or null. */
    private static View page(ViewPager pager, String text) {
        // Only pages currently held as pager children are searched. A page destroyed by paging
        // gives null until it is rebuilt, and that is what the idleUntil conditions wait on.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (textView(pager.getChildAt(i), text) != null)
                return pager.getChildAt(i);
        }
        return null;
    }

    private static Intent next(Activity activity) {
        // Robolectric's getNextStartedActivity removes the intent it returns, so each started
        // intent can be taken only once.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertChapterRow(View row, String name, String count) {
        assertEquals(name, ((TextView) row.findViewById(R.id.chname)).getText().toString());
        assertEquals(count, ((TextView) row.findViewById(R.id.quescount)).getText().toString());
        TextView start = row.findViewById(R.id.btnPay);
        assertEquals("Start Practicing", start.getText().toString());
        // isShown fails if the button or any ancestor is hidden, so every checked row must show
        // its start button.
        assertTrue(start.isShown());
    }

    /** The page of question 1. */
    private static View firstPage(ViewPager pager) {
        // Same search as page(), with the first question's text fixed, and null until that page is
        // built.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (textView(pager.getChildAt(i), "Which of the following is an asset?") != null)
                return pager.getChildAt(i);
        }
        return null;
    }

    private static View explanationOfFirstQuestion(ViewPager pager) {
        // If the first page is not built, the null root passes through textView as null, since
        // null is neither a TextView nor a ViewGroup.
        return textView(firstPage(pager), "Cash in hand is a resource owned by the business.");
    }

    /** The TextView under root showing text, shown or not (findViewsWithText skips hidden views). */
    private static TextView textView(View root, String text) {
        // Only an exact match of the whole text counts, so a view holding more text is skipped.
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text))
            return (TextView) root;
        if (root instanceof ViewGroup) {
            // The search is depth-first in child order, and the first matching TextView found is
            // returned.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView found = textView(((ViewGroup) root).getChildAt(i), text);
                if (found != null)
                    return found;
            }
        }
        return null;
    }
}
