/*
 * Launches the app the way the launcher does, with permissions granted and no flags stored, and
 * follows the first splash tap into scratch code entry.
 */
package com.zenlelor.cafoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Before
    public void grant() {
        AppTestSupport.grantPermissions();
    }

    @Test
    public void launcherShowsLogoAndFirstTapOpensScratchCodeEntry() {
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // The manifest's launcher intent must point at SplashScreen.
        assertEquals(SplashScreen.class.getName(), launch.getComponent().getClassName());

        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, launch).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.imgsplash)).getDrawable());

        splash.findViewById(R.id.ll_top).performClick();
        // Read from the activity's own shadow; the opened ScratchCodeScreen must then build its
        // action bar and code field.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ScratchCodeScreen.class.getName(), next.getComponent().getClassName());

        ScratchCodeScreen scratch = Robolectric.buildActivity(ScratchCodeScreen.class, next).setup().get();
        assertNotNull(scratch.getSupportActionBar());
        EditText code = scratch.findViewById(R.id.scratchCodeEditText);
        assertNotNull(code);
    }
}
