/*
 * Drives the useful-links and About screens from the home grid through ScreenSteps, after
 * AppTestSupport.installCourse has stored a course where a test needs one. links() reaches
 * UsefulLinksActivity from home position 6. Each links test then taps a row and checks what
 * UsefulLinkView shows in its WebView and its button row. The prelim test also checks that the
 * link screen still works when rebuilt from its intent after its static usefulLink is cleared.
 */
package com.zenlelor.cafoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlelor.database.NewDataBaseHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Useful links and About, from the home grid. */
@RunWith(RobolectricTestRunner.class)
public class UsefulLinksAndAboutTest {

    private static UsefulLinksActivity links() {
        ScreenSteps.home(6);
        return ScreenSteps.next(UsefulLinksActivity.class);
    }

    @Test
    public void courseLinksAreListedAndALinkOpens() {
        AppTestSupport.installCourse();
        UsefulLinksActivity links = links();
        ListView list = links.findViewById(R.id.lv_useful_link);
        String[] names = links.getResources().getStringArray(R.array.CA_CPT);
        // The list must hold one row per entry of the CA_CPT string array.
        assertEquals(names.length, list.getAdapter().getCount());
        ScreenSteps.tapItem(list, 0);

        UsefulLinkView view = ScreenSteps.next(UsefulLinkView.class);
        assertEquals(View.GONE, view.findViewById(R.id.ll_btn).getVisibility());
        // CA_CPT_links is read at the same index as CA_CPT, so tapping row 0 must load links entry
        // 0. The hidden ll_btn shows that a plain link gets no question-paper or solution buttons.
        assertEquals(links.getResources().getStringArray(R.array.CA_CPT_links)[0],
                shadowOf((WebView) view.findViewById(R.id.wv_useful)).getLastLoadedUrl());
    }

    @Test
    public void prelimRowOpensWithQuestionPaperAndSolution() {
        AppTestSupport.installCourse();
        // The UPDATE has no WHERE clause, so every course row is renamed TYBCom. The first row of
        // the list is then expected to be a prelim instead of a CA_CPT link.
        new NewDataBaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase()
                .execSQL("UPDATE course SET name = ?", new Object[] {"TYBCom"});
        UsefulLinksActivity links = links();
        ListView list = links.findViewById(R.id.lv_useful_link);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Financial Accounting Prelim 1",
                ((TextView) first.findViewById(R.id.tv_link_title)).getText().toString());
        ScreenSteps.tapItem(list, 0);

        UsefulLinkView view = ScreenSteps.next(UsefulLinkView.class);
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_btn).getVisibility());
        WebView web = view.findViewById(R.id.wv_useful);
        // Both buttons load into the same WebView, so the last-loaded URL changes with each click
        // and each assertion sees only the latest one.
        view.findViewById(R.id.btn_solution).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/prelim1_accounting_solution.pdf"));
        view.findViewById(R.id.btn_question_paper).performClick();
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/prelim1_accounting_question.pdf"));

        // the process is killed in the background; the screen comes back from its intent alone
        UsefulLinkView.usefulLink = null;
        // setup(new Bundle()) passes a non-null saved state to onCreate, as a restored activity
        // receives. With usefulLink null, the buttons must still reach the prelim PDFs.
        view = Robolectric.buildActivity(UsefulLinkView.class, view.getIntent()).setup(new Bundle()).get();
        assertEquals(View.VISIBLE, view.findViewById(R.id.ll_btn).getVisibility());
        view.findViewById(R.id.btn_solution).performClick();
        assertTrue(shadowOf((WebView) view.findViewById(R.id.wv_useful)).getLastLoadedUrl()
                .endsWith("/prelim1_accounting_solution.pdf"));
    }

    @Test
    public void aboutShowsItsText() {
        // Home position 7 opens AboutScreen. Only one fragment of the textfaq text is checked.
        ScreenSteps.home(7);
        AboutScreen about = ScreenSteps.next(AboutScreen.class);
        assertTrue(((TextView) about.findViewById(R.id.textfaq)).getText().toString()
                .contains("PREXAM is a testing tool"));
    }
}
