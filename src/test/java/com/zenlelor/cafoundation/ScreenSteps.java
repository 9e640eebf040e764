package com.zenlelor.cafoundation;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Steps through the app's screens as a user does: the started intent, grid and list taps, the search action. */
final class ScreenSteps {
    private ScreenSteps() {
    }

    /** Starts the activity the app last asked for, which must be of the given class. */
    static <T extends Activity> T next(Class<T> cls) {
        Intent intent = AppTestSupport.nextStarted(cls);
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Opens HomeActivity and taps its grid entry at the given position. */
    static void home(int position) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        GridView grid = home.findViewById(R.id.gvHomeMenu);
        grid.performItemClick(grid.getChildAt(position), position, 0);
    }

    static void tapItem(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, 0);
    }

    /** The row view shown at the position, after a layout pass. */
    static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The action bar's menu, once the activity has built it. */
    static Menu menu(Activity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        Toolbar bar = activity.findViewById(androidx.appcompat.R.id.action_bar);
        return bar.getMenu();
    }

    /** Expands the action bar's search item and returns its SearchView. */
    static SearchView search(Activity activity) {
        MenuItem item = menu(activity).findItem(R.id.menuSearch);
        item.expandActionView();
        return (SearchView) item.getActionView();
    }
}
