/*
 * Drives the Notes screens with a course installed before each test. The home grid's Notes entry
 * leads to the subject list, then the first subject's chapter list, then a chapter's notes and PDF
 * tabs, and a note title opens a single note with Next and Previous buttons. Action-bar search
 * boxes narrow chapters and notes, and the subject list's search action opens a word search over
 * the whole course. The PDF tests download from the course server into external storage and check
 * the view intent that follows.
 */
package com.zenlelor.cafoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import com.zenlelor.adapter.DisplayNotesRecyclerViewAdapter;
import com.zenlelor.adapter.DisplayPdfRecyclerViewAdapter;
import com.zenlelor.model.NotesBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Notes, PDF notes and notes search, from the home grid's Notes entry. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    /**
     * Each test starts from an activated and registered course that has reached the walkthrough.
     */
    @Before
    public void installCourse() {
        AppTestSupport.installCourse();
    }

    /** Home → Notes → subject Accounting → NotesList. */
    private static NotesList notesList() {
        ScreenSteps.home(2);
        SubjectActivity subjects = ScreenSteps.next(SubjectActivity.class);
        // Row 0 is the Accounting subject, whose chapters NotesList shows.
        ScreenSteps.tapItem((ListView) subjects.findViewById(R.id.lv_subject), 0);
        return ScreenSteps.next(NotesList.class);
    }

    private static RecyclerView notesRows(DisplayNotes notes) {
        return notes.findViewById(R.id.displayNotesRecyclerView);
    }

    private static String shownNote(DisplayNotesActivity note) {
        WebView view = note.findViewById(R.id.displayNotes);
        // The note body goes in through loadDataWithBaseURL, so the shadow's record of the last
        // such call holds the HTML shown; the checks match parts of it with contains.
        return shadowOf(view).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void chapterOpensNotesAndNextShowsTheFollowingNote() {
        NotesList list = notesList();
        View chapter = ScreenSteps.row((RecyclerView) list.findViewById(R.id.notesListRecyclerView), 0);
        assertEquals("Theoretical Framework",
                ((TextView) chapter.findViewById(R.id.noteListChapterName)).getText().toString());
        chapter.performClick();
        DisplayNotes notes = ScreenSteps.next(DisplayNotes.class);
        assertEquals(3, notesRows(notes).getAdapter().getItemCount());

        View title = ScreenSteps.row(notesRows(notes), 0).findViewById(R.id.displayNotesChapterTitleWebview);
        // The title row is a WebView and is opened by a lone ACTION_UP at (1, 1) rather than
        // performClick; no ACTION_DOWN is sent first.
        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        DisplayNotesActivity note = ScreenSteps.next(DisplayNotesActivity.class);
        assertTrue(shownNote(note).contains("Meaning of Accounting"));
        assertFalse(note.findViewById(R.id.btnPreviousQuestion).isEnabled());

        note.findViewById(R.id.btnNextQuestion).performClick();
        assertTrue(shownNote(note).contains("Books of Account"));
        // Both buttons are enabled on the second note because a third follows it.
        assertTrue(note.findViewById(R.id.btnPreviousQuestion).isEnabled());
        assertTrue(note.findViewById(R.id.btnNextQuestion).isEnabled());
    }

    @Test
    public void nextAndPreviousWalkAFilteredList() {
        NotesList list = notesList();
        ScreenSteps.row((RecyclerView) list.findViewById(R.id.notesListRecyclerView), 0).performClick();
        DisplayNotes notes = ScreenSteps.next(DisplayNotes.class);
        // The false flag sets the query without submitting it, so the narrowing comes from the
        // text-change path alone.
        ScreenSteps.search(notes).setQuery("accounting", false); // notes 1 and 3, not 2
        assertEquals(2, notesRows(notes).getAdapter().getItemCount());

        View title = ScreenSteps.row(notesRows(notes), 0).findViewById(R.id.displayNotesChapterTitleWebview);
        title.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        DisplayNotesActivity note = ScreenSteps.next(DisplayNotesActivity.class);
        note.findViewById(R.id.btnNextQuestion).performClick();
        assertTrue(shownNote(note).contains("The Accounting Equation"));
        // Next walks the filtered pair, not the chapter's three notes, so it skips Books of
        // Account; as the last of two, the note disables Next.
        assertFalse(note.findViewById(R.id.btnNextQuestion).isEnabled());
        note.findViewById(R.id.btnPreviousQuestion).performClick();
        assertTrue(shownNote(note).contains("Meaning of Accounting"));

        // the process is killed in the background; the note comes back with the same list
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(note, saved);
        // Clearing the adapter's static list mimics losing process memory, so the list the rebuilt
        // note uses can only come from the saved Bundle.
        DisplayNotesRecyclerViewAdapter.notesList = null;
        // The note is rebuilt from the same intent and Bundle; Next must still reach The
        // Accounting Equation, note 3, not Books of Account, note 2.
        note = Robolectric.buildActivity(DisplayNotesActivity.class, note.getIntent()).setup(saved).get();
        note.findViewById(R.id.btnNextQuestion).performClick();
        assertTrue(shownNote(note).contains("The Accounting Equation"));
    }

    @Test
    public void searchBoxesNarrowChaptersAndNotes() {
        NotesList list = notesList();
        RecyclerView chapters = list.findViewById(R.id.notesListRecyclerView);
        assertEquals(2, chapters.getAdapter().getItemCount());
        ScreenSteps.search(list).setQuery("process", false);
        assertEquals(1, chapters.getAdapter().getItemCount());

        ScreenSteps.row(chapters, 0).performClick();
        DisplayNotes notes = ScreenSteps.next(DisplayNotes.class);
        assertEquals(2, notesRows(notes).getAdapter().getItemCount());
        // Upper-case LEDGER still finds one note, so the note filter ignores case.
        ScreenSteps.search(notes).setQuery("LEDGER", false);
        assertEquals(1, notesRows(notes).getAdapter().getItemCount());
    }

    @Test
    public void pdfDownloadsThenViewSendsTheSavedFile() throws Exception {
        // The home grid is skipped; the chapId extra picks which chapter's notes and PDFs load.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayNotes.class).putExtra("chapId", 101);
        DisplayNotes notes = Robolectric.buildActivity(DisplayNotes.class, intent).setup().get();
        notes.findViewById(R.id.notesTabPdf).performClick();
        assertEquals(1, ((ViewPager) notes.findViewById(R.id.notesPager)).getCurrentItem());

        View pdf = ScreenSteps.row((RecyclerView) notes.findViewById(R.id.displayPdfRecyclerView), 0);
        assertEquals("Framework Summary", ((TextView) pdf.findViewById(R.id.pdfTitle)).getText().toString());
        View view = pdf.findViewById(R.id.viewPdf);
        // View stays gone until a download finishes, which the bounded wait below polls for.
        assertEquals(View.GONE, view.getVisibility());
        pdf.findViewById(R.id.downloadPdf).performClick();
        AppTestSupport.idleUntil(() -> view.getVisibility() == View.VISIBLE, "the PDF download");

        // The saved name is the title lowercased with its spaces dropped, for example Framework
        // Summary gives frameworksummary.pdf, in the prexampdf folder.
        File saved = new File(Environment.getExternalStorageDirectory(), "prexampdf/frameworksummary.pdf");
        // ISO-8859-1 maps each byte to one char, so the first four bytes compare directly with the
        // %PDF header.
        assertTrue(new String(Files.readAllBytes(saved.toPath()), "ISO-8859-1").startsWith("%PDF"));
        // Clearing earlier intents makes the next one read the intent fired by View.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        view.performClick();
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(Uri.fromFile(saved), sent.getData());
        assertEquals("application/pdf", sent.getType());
    }

    /** A PDF the server does not have: no file is kept, and the download is offered again. */
    @Test
    public void failedPdfDownloadKeepsNoFile() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DisplayNotes.class).putExtra("chapId", 101);
        DisplayNotes notes = Robolectric.buildActivity(DisplayNotes.class, intent).setup().get();
        notes.findViewById(R.id.notesTabPdf).performClick();
        RecyclerView list = notes.findViewById(R.id.displayPdfRecyclerView);
        NotesBean missing = new NotesBean();
        missing.setNotesTitle("Ledger Summary");
        missing.setNotes("https://www.coursefiles.example/android/pdf/ledger-summary.pdf");
        // The swapped-in adapter holds one entry whose URL the server has no file for.
        list.setAdapter(new DisplayPdfRecyclerViewAdapter(Collections.singletonList(missing), list, notes));

        View pdf = ScreenSteps.row(list, 0);
        View download = pdf.findViewById(R.id.downloadPdf);
        View view = pdf.findViewById(R.id.viewPdf);
        download.performClick();
        // The wait ends on either outcome; the assertion that follows tells which one happened.
        AppTestSupport.idleUntil(() -> download.isShown() || view.isShown(), "the PDF download");
        assertEquals(View.GONE, view.getVisibility());
        // No partial file may remain under the name the title would give.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "prexampdf/ledgersummary.pdf").exists());
    }

    @Test
    public void searchListsEveryNoteWithTheWordAndNoneForAnUnknownWord() {
        ScreenSteps.home(2);
        SubjectActivity subjects = ScreenSteps.next(SubjectActivity.class);
        // performIdentifierAction returns true only when a menu item with that id was found and
        // performed.
        assertTrue(ScreenSteps.menu(subjects).performIdentifierAction(R.id.menuSearch, 0));
        NotesSearch search = ScreenSteps.next(NotesSearch.class);
        EditText word = search.findViewById(R.id.notesSearchEditText);
        RecyclerView found = search.findViewById(R.id.notesSearchRecyclerView);

        word.setText("ledger");
        search.findViewById(R.id.notesSearchButton).performClick();
        assertEquals(2, found.getAdapter().getItemCount());
        // The titles are compared as a set, so the check does not depend on row order.
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < 2; i++) {
            titles.add(((TextView) ScreenSteps.row(found, i).findViewById(R.id.notesSearchTitle)).getText().toString());
        }
        assertEquals(new HashSet<>(Arrays.asList("Books of Account", "Posting")), titles);
        View first = ScreenSteps.row(found, 0);
        String firstTitle = ((TextView) first.findViewById(R.id.notesSearchTitle)).getText().toString();
        // The tap goes to the row's inner layout, and the opened note must carry the tapped row's
        // title.
        first.findViewById(R.id.notesSearchLinearLayout).performClick();
        DisplayNotesSearch note = ScreenSteps.next(DisplayNotesSearch.class);
        assertEquals(firstTitle, ((TextView) note.findViewById(R.id.displayNotesChapterTitle)).getText().toString());

        word.setText("zeppelin");
        search.findViewById(R.id.notesSearchButton).performClick();
        // The same RecyclerView is read again, so a word found nowhere must empty it rather than
        // leave the earlier results.
        assertEquals(0, found.getAdapter().getItemCount());
    }
}
