/*
 * Runs the sign-up path against the course server: AppTestSupport activates the scratch code, then
 * the ClassCodeScreen form is filled, and success leads through the walkthrough to home. The
 * second test covers local field validation and, for a well-formed form on a device with no
 * activated code, the server's refusal.
 */
package com.zenlelor.cafoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.server.CourseServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {

    @Test
    public void registrationVerifiesTheCourseAndWalksThroughToHome() {
        CourseServer server = AppTestSupport.server();
        ClassCodeScreen form = AppTestSupport.activate();
        AppTestSupport.fillAndSubmit(form, "Asha", "Rao", "05-03-2001", "9876543210", "asha@example.com");
        Intent walk = AppTestSupport.nextStarted(WalkThroughActivity.class);

        // Success leaves three marks: the local database answers Yes, the server no longer holds
        // the code as active, and the class-code flag in the prefs becomes true.
        assertEquals("Yes", new DataBaseHelper(RuntimeEnvironment.getApplication()).isCodeVerified());
        assertFalse(server.isActive(CourseServer.CODE));
        assertEquals("true", RuntimeEnvironment.getApplication().getSharedPreferences("DATABASEVERSIONCODEUPDATE", 0)
                .getString("IS_CLASSCODE_VERIFIED", ""));

        WalkThroughActivity walkThrough = Robolectric.buildActivity(WalkThroughActivity.class, walk).setup().get();
        // Three Next taps leave the walkthrough and start HomeActivity.
        for (int page = 0; page < 3; page++) {
            walkThrough.findViewById(R.id.walkThroughNext).performClick();
        }
        AppTestSupport.nextStarted(HomeActivity.class);
    }

    @Test
    public void malformedFieldsAndAnUnactivatedCodeAreRefused() {
        AppTestSupport.server();
        ClassCodeScreen form = Robolectric.setupActivity(ClassCodeScreen.class);
        // A five-digit phone fails the local check.
        AppTestSupport.fillAndSubmit(form, "Asha", "Rao", "05-03-2001", "98765", "asha@example.com");
        assertEquals("Phone must be of 10 digits.", ShadowToast.getTextOfLatestToast());

        // Well formed, but no scratch code was activated on this device: the server says no. The tap
        // does not wait for the reply, which is shown once it arrives.
        AppTestSupport.fillAndSubmit(form, "Asha", "Rao", "05-03-2001", "9876543210", "asha@example.com");
        // The earlier toast is still the latest, so the well-formed form raised no new toast at
        // tap time.
        assertEquals("Phone must be of 10 digits.", ShadowToast.getTextOfLatestToast());
        AppTestSupport.idleUntil(() -> "Contact Class Admin.".equals(ShadowToast.getTextOfLatestToast()), "the reply");
        // The refusal starts no screen.
        assertNull(shadowOf(form).getNextStartedActivity());
    }
}
