/*
 * Checks the video path through the real screens, and separately checks the no-video branch of
 * VideoListRecyclerViewAdapter bound on its own. The first test goes from home position 3 to the
 * first subject and its first chapter. It then clicks the first video title and follows the link
 * through the intent PlayVideo was started with into its VideoView. The second test binds one row
 * without any activity and checks the toast and that nothing was started.
 */
package com.zenlelor.cafoundation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.adapter.VideoListRecyclerViewAdapter;
import com.zenlelor.model.ChapterBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Videos: Home → Videos → subject → VideoList → DisplayVideo → PlayVideo. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    @Test
    public void videoTitleOpensPlayVideoWithItsLink() {
        AppTestSupport.installCourse();
        ScreenSteps.home(3);
        SubjectActivity subjects = ScreenSteps.next(SubjectActivity.class);
        ScreenSteps.tapItem((ListView) subjects.findViewById(R.id.lv_subject), 0);
        VideoList chapters = ScreenSteps.next(VideoList.class);
        ScreenSteps.row((RecyclerView) chapters.findViewById(R.id.videoListRecyclerView), 0).performClick();

        DisplayVideo videos = ScreenSteps.next(DisplayVideo.class);
        RecyclerView list = videos.findViewById(R.id.displayVideoRecyclerView);
        // The first chapter of the installed course is expected to have 2 videos, the first titled
        // Introduction to Accounting.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView title = ScreenSteps.row(list, 0).findViewById(R.id.displayVideoChapterTitle);
        assertEquals("Introduction to Accounting", title.getText().toString());
        // The click is on the title TextView, not the whole row. PlayVideo must receive the link
        // both as the videolink extra and as the VideoView's URI.
        title.performClick();

        PlayVideo play = ScreenSteps.next(PlayVideo.class);
        assertEquals("https://videos.example/intro-accounting.mp4", play.getIntent().getStringExtra("videolink"));
        assertEquals("https://videos.example/intro-accounting.mp4",
                shadowOf((VideoView) play.findViewById(R.id.videoView)).getVideoURIString());
    }

    /** VideoList lists only chapters that have videos, so this row is bound directly. */
    @Test
    public void chapterWithoutVideosGivesItsToast() {
        // Only the chapter name is set, and the test expects this chapter to be treated as having
        // no videos.
        ChapterBean chapter = new ChapterBean();
        chapter.setChname("Bank Reconciliation");
        VideoListRecyclerViewAdapter adapter = new VideoListRecyclerViewAdapter(Collections.singletonList(chapter));
        // onCreateViewHolder needs a parent to inflate into, and a bare FrameLayout on the
        // application context is enough.
        VideoListRecyclerViewAdapter.ChapterListViewHolder row =
                adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), 0);
        adapter.onBindViewHolder(row, 0);
        row.itemView.performClick();
        assertEquals("Sorry, No Video Available for this Chapter.", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity is null only if the click started no activity, so the toast
        // branch must not also navigate.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
