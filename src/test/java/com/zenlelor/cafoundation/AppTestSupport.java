package com.zenlelor.cafoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.zenlelor.server.CourseServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

/**
 * Shared steps of the tests: the permissions a user grants, bounded waits on the main looper, and
 * the real activation and registration against the server stand-in.
 */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Runs the main looper until the condition holds; fails after 20 s. */
    public static void idleUntil(BooleanSupplier condition, String what) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("Interrupted waiting for " + what);
            }
        }
    }

    /** Waits for the next activity that the app starts and checks its class. */
    public static Intent nextStarted(Class<? extends Activity> expected) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null,
                expected.getSimpleName());
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Starts the server stand-in with its initial data and grants the permissions. */
    public static CourseServer server() {
        grantPermissions();
        CourseServer server = CourseServer.start();
        server.reset();
        return server;
    }

    /** Enters a scratch code on ScratchCodeScreen and submits it. */
    public static ScratchCodeScreen submitScratchCode(String code) {
        ScratchCodeScreen screen = Robolectric.setupActivity(ScratchCodeScreen.class);
        ((EditText) screen.findViewById(R.id.scratchCodeEditText)).setText(code);
        screen.findViewById(R.id.submitButton).performClick();
        return screen;
    }

    /** The activation with the stand-in's valid code; returns the ClassCodeScreen it opens. */
    public static ClassCodeScreen activate() {
        submitScratchCode(CourseServer.CODE);
        Intent next = nextStarted(ClassCodeScreen.class);
        return Robolectric.buildActivity(ClassCodeScreen.class, next).setup().get();
    }

    /** Fills ClassCodeScreen's form, as a student would, and submits it. */
    public static void fillAndSubmit(ClassCodeScreen screen, String first, String last, String born, String phone,
                                     String email) {
        ((EditText) screen.findViewById(R.id.firstNameEditText)).setText(first);
        ((EditText) screen.findViewById(R.id.lastNameEditText)).setText(last);
        ((EditText) screen.findViewById(R.id.dateOfBirthEditText)).setText(born);
        ((EditText) screen.findViewById(R.id.phoneEditText)).setText(phone);
        ((EditText) screen.findViewById(R.id.emailIdEditText)).setText(email);
        screen.findViewById(R.id.submit).performClick();
    }

    /** The course installed as a user does it: activation, then registration up to the walkthrough. */
    public static void installCourse() {
        server();
        fillAndSubmit(activate(), "Asha", "Rao", "05-03-2001", "9876543210", "asha@example.com");
        nextStarted(WalkThroughActivity.class);
    }
}
