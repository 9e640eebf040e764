/*
 * Checks where a tap on the splash screen sends the user, given the two verification flags in
 * shared preferences, the network state and the server's data version. tapSplash sets first_time
 * in the default prefs and taps the top layout, and setFlags writes both flags. The second test
 * installs a course, raises the server's version and follows the update dialog through a fresh
 * download to home.
 */
package com.zenlelor.cafoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;

import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.server.CourseServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashRoutingTest {

    private static void tapSplash() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_time", true).commit();
        Robolectric.setupActivity(SplashScreen.class).findViewById(R.id.ll_top).performClick();
    }

    private static void setFlags(String scratch, String classCode) {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("SCRATCHCODEVERIFICATION", 0).edit().putString("IS_SCRATCHCODE_VERIFIED", scratch).commit();
        app.getSharedPreferences("DATABASEVERSIONCODEUPDATE", 0).edit().putString("IS_CLASSCODE_VERIFIED", classCode).commit();
    }

    @Test
    public void laterTapsFollowTheStoredFlags() {
        AppTestSupport.server();
        // With neither flag set the tap opens scratch code entry; with only the scratch flag true
        // it opens the class code form.
        setFlags("", "");
        tapSplash();
        AppTestSupport.nextStarted(ScratchCodeScreen.class);

        setFlags("true", "");
        tapSplash();
        AppTestSupport.nextStarted(ClassCodeScreen.class);

        // Both verified and online: the server knows no code id here and answers with an empty body,
        // which counts as no update: home.
        setFlags("true", "true");
        tapSplash();
        AppTestSupport.nextStarted(HomeActivity.class);

        // Offline: straight home, no version check.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapSplash();
        // The intent is read at once with no wait, so offline routing must start home during the
        // tap itself.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newerServerDataIsDownloadedAgainOnUpdate() {
        AppTestSupport.installCourse();
        CourseServer.start().setDataVersion(CourseServer.COURSE_ID, 3);
        // Clearing the latest dialog makes the wait below see only a dialog raised by this tap.
        ShadowAlertDialog.reset();
        tapSplash();
        AppTestSupport.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, "the update dialog");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Updates Available", shadowOf(dialog).getTitle().toString());

        Context app = RuntimeEnvironment.getApplication();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppTestSupport.nextStarted(HomeActivity.class);
        // Once at the install and once now, although the folder holds the unpacked files.
        assertEquals(2, CourseServer.start().fetches("mathml_40.zip"));
        // The stored version now equals the server's 3, and the reloaded database holds two
        // subjects.
        assertEquals(3, app.getSharedPreferences("DATABASEVERSIONCODEUPDATE", 0).getInt("DATABASE_VERSION_CODE", 0));
        assertEquals(2, new DataBaseHelper(app).getAllSubjects().size());

        // The same version again: no dialog, straight home.
        ShadowAlertDialog.reset();
        tapSplash();
        AppTestSupport.nextStarted(HomeActivity.class);
        // With the stored and server versions both at 3, no update dialog appears.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
        assertNotNull(app.getDatabasePath("v1.db"));
    }
}
