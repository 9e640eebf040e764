/*
 * Starts the course server, resolves the launcher activity from the package manager, and builds
 * that activity through its full lifecycle. It then prints the action bar title and a tree of the
 * visible views, one indent step per depth.
 */
package com.zenlelor.cafoundation;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (mvn -Pstart): starts the server stand-in, lets Robolectric, the app's
 * host here, launch the manifest's launcher activity and prints what its screen shows. Not part of
 * the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void launch() throws Exception {
        AppTestSupport.server();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        // Loading the class by name starts whatever the manifest declares as launcher; asSubclass
        // throws if that class is not an Activity.
        Class<? extends Activity> cls = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
        System.out.println("Launched " + cls.getSimpleName());
        if (activity instanceof AppCompatActivity && ((AppCompatActivity) activity).getSupportActionBar() != null) {
            System.out.println("Action bar: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
    }

    private static void print(View view, String indent) {
        // Invisible or gone views are skipped together with their whole subtree, so only what the
        // screen shows is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Views without an id get no name; others show their resource entry name after #.
        String name = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String what = "";
        if (view instanceof TextView) {
            what = " \"" + ((TextView) view).getText() + "\"";
        } else if (view instanceof ImageView) {
            // An image view reports only whether it holds a drawable.
            what = ((ImageView) view).getDrawable() != null ? " (shows an image)" : " (empty)";
        }
        System.out.println(indent + view.getClass().getSimpleName() + name + what);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
