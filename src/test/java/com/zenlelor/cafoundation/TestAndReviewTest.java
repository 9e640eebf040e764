/*
 * Drives a timed test from the home grid's first entry, then its saved results. instruction()
 * picks the subject, level and chapter, start() opens the question pager, and answers are given by
 * tapping option rows, drawer cells and match-the-column radio buttons. Submitting, or letting the
 * timer run out, scores and saves the test and turns the same screen into a solutions view. The
 * grid's fifth entry lists saved tests and reopens one, and the sixth draws the preparation
 * charts. Helpers idle the main looper before reading pager pages or drawer cells.
 */
package com.zenlelor.cafoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;

import io.github.kexanie.library.MathView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** Taking a test, reviewing it and the preparation graph, from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class TestAndReviewTest {

    /**
     * Each test starts from a fresh install, so the saved-test list and test_count start empty,
     * which the counts below rely on.
     */
    @Before
    public void installCourse() {
        AppTestSupport.installCourse();
    }

    /** Home → Test → the subject at subjectRow → the chapter at chapterRow, 25 marks, the level at levelRow → Instruction. */
    private static Instruction instruction(int subjectRow, int chapterRow, int levelRow) {
        ScreenSteps.home(0);
        SubjectActivity subjects = ScreenSteps.next(SubjectActivity.class);
        ScreenSteps.tapItem((ListView) subjects.findViewById(R.id.lv_subject), subjectRow);
        ChaptersListScreen chapters = ScreenSteps.next(ChaptersListScreen.class);
        ((Spinner) chapters.findViewById(R.id.spnDifficultyLevel)).setSelection(levelRow);
        chapters.findViewById(R.id.btnStartTest).performClick();
        assertEquals("Please select chapter", ShadowToast.getTextOfLatestToast());
        ScreenSteps.tapItem((ListView) chapters.findViewById(R.id.lvChapters), chapterRow);
        chapters.findViewById(R.id.btnStartTest).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The wait only peeks at the started intent without consuming it; ScreenSteps.next then
        // takes it.
        AppTestSupport.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, "the questions");
        return ScreenSteps.next(Instruction.class);
    }

    private static TestONNavigation start(Instruction instruction) {
        instruction.findViewById(R.id.btnInstructionStart).performClick();
        return ScreenSteps.next(TestONNavigation.class);
    }

    /** The page built for the question at position (pages lie side by side, one pager width apart). */
    private static View page(TestONNavigation test, int position) {
        ViewPager pager = test.findViewById(R.id.vpTestQuestions);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Only built pages are children; with a 320-pixel pager, the page for position 3 has
            // its left edge at 960.
            if (pager.getChildAt(i).getLeft() == position * pager.getWidth())
                return pager.getChildAt(i);
        }
        fail("no page " + position);
        return null;
    }

    private static ListView answers(TestONNavigation test, int position) {
        return page(test, position).findViewById(R.id.list);
    }

    private static void next(TestONNavigation test) {
        test.findViewById(R.id.btnTestNext).performClick();
    }

    private static GridView drawer(TestONNavigation test) {
        // The drawer fragment's root view is the GridView itself.
        GridView grid = (GridView) test.getSupportFragmentManager().findFragmentById(R.id.fragmentTestDrawer).getView();
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    private static int cellColour(GridView grid, int position) {
        // Cell states are read from a plain colour background; any other drawable would fail this
        // cast.
        return ((ColorDrawable) grid.getChildAt(position).getBackground()).getColor();
    }

    private static int colour(int id) {
        return RuntimeEnvironment.getApplication().getColor(id);
    }

    /** Whether a shown TextView under root holds exactly text. */
    private static boolean shows(View root, String text) {
        // isShown also requires every ancestor to be visible, so hidden explanations do not count.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().equals(text))
            return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text))
                    return true;
            }
        }
        return false;
    }

    /** Opens the match-the-column question (position 10) and picks a label for each row. */
    private static void match(TestONNavigation test, String... picks) {
        GridView grid = drawer(test);
        // The drawer jump to position 10 builds that page so answers() can find it.
        grid.performItemClick(grid.getChildAt(10), 10, 0);
        ListView rows = answers(test, 10);
        for (int row = 0; row < picks.length; row++) {
            RadioGroup labels = rows.getChildAt(row).findViewById(R.id.rgSingleListMtc);
            for (int k = 0; k < labels.getChildCount(); k++) {
                // Each radio button's tag holds its label, so the picks name labels rather than
                // button indexes.
                if (picks[row].equals(labels.getChildAt(k).getTag()))
                    labels.getChildAt(k).performClick();
            }
        }
    }

    private static void submit(TestONNavigation test) {
        test.findViewById(R.id.btnTestSubmit).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void testIsScoredSavedListedAndReviewed() {
        // Theoretical Framework: its 25 marks are questions 1-11 (11 the match-the-column one),
        // the passage's 13-15, 16 (2 marks) and nine one-mark items; a wrong answer costs 0.25.
        Instruction instruction = instruction(0, 0, 0);
        assertEquals("Theoretical Framework", ((TextView) instruction.findViewById(R.id.tvInstructionChapters)).getText().toString());
        assertEquals("25", ((TextView) instruction.findViewById(R.id.tvInstructionMarks)).getText().toString());
        TestONNavigation test = start(instruction);
        String explanation = "Cash in hand is a resource owned by the business.";
        assertFalse(shows(page(test, 0), explanation));

        ListView first = answers(test, 0);
        ScreenSteps.tapItem(first, 0); // right
        // A chosen option is marked by its row's activated state.
        assertTrue(first.getChildAt(0).isActivated());
        next(test);
        ScreenSteps.tapItem(answers(test, 1), 0); // wrong: March is right
        next(test);
        TestONNavigation.cbMarkForReview.performClick(); // question 3 left out, marked
        GridView grid = drawer(test);
        // While the test runs, question 2, answered wrongly, shows the answered colour, the marked
        // question 3 shows the wrong colour, and the untouched question 4 shows the unanswered
        // colour.
        assertEquals(colour(R.color.answered), cellColour(grid, 1));
        assertEquals(colour(R.color.wrong), cellColour(grid, 2));
        assertEquals(colour(R.color.unanswered), cellColour(grid, 3));

        grid.performItemClick(grid.getChildAt(7), 7, 0); // options are pictures
        ImageView picture = answers(test, 7).getChildAt(1).findViewById(R.id.ivSingleListImage);
        // Option row 1 of question 8 is a picture whose drawable must carry a loaded bitmap.
        assertNotNull(((BitmapDrawable) picture.getDrawable()).getBitmap());
        grid.performItemClick(grid.getChildAt(8), 8, 0); // options are equations
        // Question 9's options are MathView rows, checked by their exact MathML.
        assertEquals("<math><mi>A</mi><mo>=</mo><mi>L</mi><mo>+</mo><mi>C</mi></math>",
                ((MathView) answers(test, 8).getChildAt(0).findViewById(R.id.mvSingleListEquation)).getText());

        match(test, "a", "c", "b"); // right: the key is 1:a,2:c,3:b
        assertEquals(colour(R.color.answered), cellColour(drawer(test), 10));

        submit(test);
        // Worked score: question 1 right gives +1, question 2 wrong gives −0.25, match-the-column
        // right gives +1, so 1 − 0.25 + 1 = 1.75.
        assertEquals("Score: 1.75 / 25", ((TextView) test.findViewById(R.id.tvTestTimer)).getText().toString());
        assertEquals(1, test.getSharedPreferences("prefs", 0).getInt("test_count", 0));
        grid = drawer(test);
        // After submitting, the colours show correctness: 1 right, 2 wrong, and the marked but
        // unanswered question 3 back to unanswered.
        assertEquals(colour(R.color.answered), cellColour(grid, 0));
        assertEquals(colour(R.color.wrong), cellColour(grid, 1));
        assertEquals(colour(R.color.unanswered), cellColour(grid, 2));
        assertTrue(shows(page(test, 0), explanation));

        ScreenSteps.home(4);
        YourPerformance performance = ScreenSteps.next(YourPerformance.class);
        ListView tests = performance.findViewById(R.id.lv_tests);
        assertEquals(1, tests.getAdapter().getCount());
        View row = tests.getAdapter().getView(0, null, tests);
        // The list shows 1.75 / 25 = 0.07 as a percentage with two decimals, 7.00%.
        assertEquals("7.00%", ((TextView) row.findViewById(R.id.tv_marks_obtained)).getText().toString());
        assertEquals("Theoretical Framework", ((TextView) row.findViewById(R.id.tv_chapter_name)).getText().toString());
        ScreenSteps.tapItem(tests, 0);
        Application app = RuntimeEnvironment.getApplication();
        // Reopening a saved test also starts its screen after the tap, so the wait peeks for the
        // intent first.
        AppTestSupport.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, "the solutions");

        TestONNavigation solutions = ScreenSteps.next(TestONNavigation.class);
        // In the solutions view, submit is hidden, the options are disabled and show the saved
        // choice, and explanations are visible.
        assertEquals(View.GONE, solutions.findViewById(R.id.btnTestSubmit).getVisibility());
        assertTrue(shows(page(solutions, 0), explanation));
        assertFalse(answers(solutions, 0).isEnabled());
        assertTrue(answers(solutions, 0).getChildAt(0).isActivated());
        grid = drawer(solutions);
        assertEquals(colour(R.color.wrong), cellColour(grid, 1));
        grid.performItemClick(grid.getChildAt(5), 5, 0); // builds pages 4-6: text, image, then both with an equation
        assertTrue(shows(page(solutions, 4), "Find the simple interest."));
        assertNotNull(((BitmapDrawable) ((ImageView) page(solutions, 5).findViewById(R.id.imageView)).getDrawable()).getBitmap());
        View all = page(solutions, 6);
        assertTrue(shows(all, "Find the yearly depreciation."));
        assertNotNull(((BitmapDrawable) ((ImageView) all.findViewById(R.id.imageView)).getDrawable()).getBitmap());
        assertTrue(shows(all, "Straight line method."));
        assertEquals(colour(R.color.answered), cellColour(grid, 10));
        grid.performItemClick(grid.getChildAt(10), 10, 0);
        // Row 1 of the match question keeps the saved pick c, checked and disabled.
        RadioGroup second = answers(solutions, 10).getChildAt(1).findViewById(R.id.rgSingleListMtc);
        RadioButton picked = second.findViewById(second.getCheckedRadioButtonId());
        assertEquals("c", picked.getTag());
        assertFalse(picked.isEnabled());
    }

    @Test
    public void passageDialogShowsItsOwnPassage() {
        // Sale of Goods Act opens with three one-question passages: text, image and equation, text
        // alone, and a description type that no layout has.
        TestONNavigation test = start(instruction(1, 1, 0));
        // The dialog must show page 0's own passage text and its equation.
        page(test, 0).findViewById(R.id.btnComprehensionOpen).performClick(); // after page 1 was built
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(shows(dialog, "Goods costing 12000 were available for sale and goods costing 8000 were sold."));
        MathView passage = dialog.findViewById(R.id.mathView);
        assertEquals("<math><mtext>Closing stock</mtext><mo>=</mo><mn>12000</mn><mo>-</mo><mn>8000</mn></math>",
                passage.getText());
        next(test);
        // Page 2 is a passage question too, so it also has the open button.
        assertNotNull(page(test, 2).findViewById(R.id.btnComprehensionOpen));
    }

    @Test
    public void timeRunsOutAndTheGraphShowsTheTest() {
        // Theoretical Framework again, as the first test saved: the first question is answered
        // right, the second wrong, the rest (the match-the-column one too) left out.
        TestONNavigation test = start(instruction(0, 0, 0));
        ScreenSteps.tapItem(answers(test, 0), 0);
        next(test);
        ScreenSteps.tapItem(answers(test, 1), 0);
        // Advancing the looper clock one second past the test length ends the timer, which scores
        // the test with no submit tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(PrexamApplication.totalTimeForTest).plusSeconds(1));
        // Worked score: +1 for question 1 and −0.25 for question 2, with nothing for the rest,
        // gives 0.75.
        assertEquals("Score: 0.75 / 25", ((TextView) test.findViewById(R.id.tvTestTimer)).getText().toString());

        ScreenSteps.home(5);
        PreparationGraph graph = ScreenSteps.next(PreparationGraph.class);
        LineChart tests = graph.findViewById(R.id.progress_chart);
        // Line chart: x index 0 is Accounting with one saved test, and index 1 has none.
        assertEquals("Accounting", tests.getData().getXVals().get(0));
        assertEquals(1f, tests.getData().getDataSets().get(0).getEntryForXIndex(0).getVal(), 0f);
        assertEquals(0f, tests.getData().getDataSets().get(0).getEntryForXIndex(1).getVal(), 0f);
        BarChart answers = graph.findViewById(R.id.prepare_chart);
        // answered 2 of 24 questions, unanswered 22, wrong 1, as whole percentages
        float[] percent = {8, 91, 4};
        // Whole percentages of the 24 questions, cut down: 2/24 = 8.3 gives 8, 22/24 = 91.7 gives
        // 91, and 1/24 = 4.2 gives 4.
        for (int set = 0; set < 3; set++)
            assertEquals(percent[set], answers.getData().getDataSets().get(set).getEntryForXIndex(0).getVal(), 0f);

        // a tap on the first subject's point (the left half of two) marks its test count
        Canvas canvas = new Canvas(Bitmap.createBitmap(tests.getWidth(), tests.getHeight(), Bitmap.Config.ARGB_8888));
        // The first draw lays out the points so the touch can hit one; the second draw fills the
        // marker's text.
        tests.draw(canvas);
        // A quarter of the width is the middle of the left half, where the first of two points
        // sits.
        tests.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, tests.getWidth() / 4f, tests.getHeight() / 2f, 0));
        tests.draw(canvas);
        // The marker is read from the chart's private markerView field.
        MyMarkerView marker = ReflectionHelpers.getField(tests, "markerView");
        assertEquals("1", ((TextView) marker.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void matchTheColumnIsRightOnlyWithEveryPair() {
        // Two saved tests with only the match-the-column question answered: its first pair right,
        // the other two wrong, so each scores the 0.25 a wrong answer costs.
        for (int round = 0; round < 2; round++) {
            TestONNavigation test = start(instruction(0, 0, 0));
            // Pair 1:a is right, while 2:b and 3:c are wrong against the key 1:a,2:c,3:b, so the
            // question counts as wrong.
            match(test, "a", "b", "c");
            submit(test);
            assertEquals("Score: -0.25 / 25", ((TextView) test.findViewById(R.id.tvTestTimer)).getText().toString());
        }
        ScreenSteps.home(4);
        ListView tests = ScreenSteps.next(YourPerformance.class).findViewById(R.id.lv_tests);
        View second = tests.getAdapter().getView(1, null, tests);
        // The second saved test shows −0.25 / 25 = −0.01 as −1.00%, keeping the sign.
        assertEquals("-1.00%", ((TextView) second.findViewById(R.id.tv_marks_obtained)).getText().toString());
    }

    @Test
    public void mediumTestEndsWhenTheChapterRunsOutOfQuestions() {
        // Accounting Process down to five one-mark questions a level: medium takes the five of
        // level 2, then easy and tough ones by turns until none is left, 15 of the 25 marks.
        SQLiteDatabase content = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("v1.db").getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        // Only chapter 102's questions whose id modulo 100 is 5 or below are kept; other chapters
        // are untouched.
        content.delete("question", "chapterid = ? AND id % 100 > 5", new String[] {"102"});
        content.close();
        // Level row 1 is medium. Worked marks: 5 medium, 5 easy and 5 tough one-mark questions
        // make 15, short of the chapter's 25.
        Instruction instruction = instruction(0, 1, 1);
        assertEquals("15", ((TextView) instruction.findViewById(R.id.tvInstructionMarks)).getText().toString());
    }
}
