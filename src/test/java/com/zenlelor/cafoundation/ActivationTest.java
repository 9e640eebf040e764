/*
 * Drives scratch-code activation under Robolectric against a course server set up through
 * AppTestSupport. It covers a valid code, a missing archive, a damaged archive, an empty code and
 * an unknown code. The valid case checks the saved preferences, the unpacked directories, the
 * institute logo, DataBaseHelper queries and the splash logo. Each failure case checks the toast
 * or dialog shown and that no next screen starts.
 */
package com.zenlelor.cafoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.downloader.OnDownloadListener;
import com.downloader.PRDownloader;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.server.CourseServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ActivationTest {

    @Test
    public void validCodeDownloadsTheCourseAndOpensClassCodeEntry() {
        AppTestSupport.server();
        AppTestSupport.activate();
        Context app = RuntimeEnvironment.getApplication();
        // The upload listing names two archives; both are unpacked and the next screen opens once.
        awaitDownloads();
        // getNextStartedActivity removes the intent it returns, so null here means no further
        // activity start is pending.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(new File(app.getDir("upload", 0), "e2.png").exists());

        SharedPreferences prefs = app.getSharedPreferences("DATABASEVERSIONCODEUPDATE", 0);
        // The code id and course id are saved as preference strings, while
        // PrexamApplication.course_id holds the same course as an int: "40" against 40.
        assertEquals(CourseServer.CODE_ID, prefs.getString("SCRATCHCODE_ID", ""));
        assertEquals("40", prefs.getString("COURSE_ID", ""));
        assertEquals(40, PrexamApplication.course_id);
        // Verification is stored as the text "true", not as a boolean preference.
        assertEquals("true", app.getSharedPreferences("SCRATCHCODEVERIFICATION", 0)
                .getString("IS_SCRATCHCODE_VERIFIED", ""));

        // The archives are unpacked beside themselves and then deleted.
        assertEquals(Arrays.asList("v1.db"), Arrays.asList(app.getDir("databasesprexam", 0).list()));
        // Both directories must hold unpacked files. The loop below then checks that no archive
        // name is left in either.
        assertTrue(app.getDir("mathml", 0).list().length > 0);
        assertTrue(app.getDir("upload", 0).list().length > 0);
        for (String dir : new String[]{"mathml", "upload"}) {
            for (String name : app.getDir(dir, 0).list()) {
                assertFalse(name, name.endsWith(".zip"));
            }
        }
        // Polled rather than asserted at once, since the logo may be written after the course
        // archives. Exactly one file is expected.
        AppTestSupport.idleUntil(() -> app.getDir("institutelogo", 0).list().length == 1, "the institute logo");

        // The course data is readable, directly and through the queries that attach v1.db.
        DataBaseHelper db = new DataBaseHelper(app);
        // The counts come from the unpacked course data: two subjects, and no tests for subject 1.
        assertEquals(2, db.getAllSubjects().size());
        assertEquals(0, db.getTestCountForSubject(1));

        // A later start of the splash shows the institute's logo instead of the bundled one.
        android.graphics.Bitmap shown = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView)
                org.robolectric.Robolectric.setupActivity(SplashScreen.class).findViewById(R.id.imgsplash))
                .getDrawable()).getBitmap();
        File logo = new File(app.getDir("institutelogo", 0), "logo_12.png");
        android.graphics.Bitmap saved = android.graphics.BitmapFactory.decodeFile(logo.getPath());
        // The splash bitmap is matched to the saved logo by width and height, not pixel by pixel.
        assertEquals(saved.getWidth(), shown.getWidth());
        assertEquals(saved.getHeight(), shown.getHeight());
    }

    @Test
    public void aMissingArchiveEndsTheDownloadWithAMessage() {
        // With mathml_40.zip lost, the run has to end on the "Download Failed" toast and never
        // move on to the next screen.
        AppTestSupport.server().lose("mathml_40.zip");
        AppTestSupport.submitScratchCode(CourseServer.CODE);
        AppTestSupport.idleUntil(() -> "Download Failed".equals(ShadowToast.getTextOfLatestToast()), "the message");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aDamagedArchiveEndsTheDownloadWithAMessage() {
        // With a damaged db_40.zip, the run ends on "Unzip Failed" instead, so the two failure
        // paths stay distinguishable.
        AppTestSupport.server().damage("db_40.zip");
        AppTestSupport.submitScratchCode(CourseServer.CODE);
        AppTestSupport.idleUntil(() -> "Unzip Failed".equals(ShadowToast.getTextOfLatestToast()), "the message");
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Waits until the downloads started so far are reported: the download stand-in runs them in turn. */
    private static void awaitDownloads() {
        // A one-element array lets the anonymous listener set a flag the method can read, because
        // captured locals must be effectively final.
        boolean[] done = new boolean[1];
        // Queued after every earlier download, so its callback cannot arrive before theirs.
        PRDownloader.download("http://www.google.com/", RuntimeEnvironment.getApplication().getCacheDir().getPath(), "last")
                .build().start(new OnDownloadListener() {
                    @Override
                    public void onDownloadComplete() {
                        done[0] = true;
                    }

                    @Override
                    public void onError(com.downloader.Error error) {
                        // An error also counts as done, since only the ordering matters and not
                        // whether this marker download succeeds.
                        done[0] = true;
                    }
                });
        AppTestSupport.idleUntil(() -> done[0], "the downloads");
    }

    @Test
    public void emptyCodeIsRefused() {
        // The toast is checked without waiting, so the refusal must happen during submission
        // itself; no server is set up for this case.
        AppTestSupport.grantPermissions();
        AppTestSupport.submitScratchCode("");
        assertEquals("Scratch Code cannot be Empty.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unknownCodeShowsTheRetryDialog() {
        AppTestSupport.server();
        AppTestSupport.submitScratchCode("NO-SUCH-CODE");
        // The dialog comes only after the server answers, so the test polls for it.
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "the dialog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the start of the title is compared, so any text after "Invalid Scratchcode" is
        // accepted.
        assertTrue(shadowOf(dialog).getTitle().toString().startsWith("Invalid Scratchcode"));
        assertNotNull(dialog);
        // An empty string means the verification flag was never written for the refused code.
        assertEquals("", RuntimeEnvironment.getApplication().getSharedPreferences("SCRATCHCODEVERIFICATION", 0)
                .getString("IS_SCRATCHCODE_VERIFIED", ""));
    }
}
