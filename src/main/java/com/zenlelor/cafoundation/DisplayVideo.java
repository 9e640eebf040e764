/*
 * Loads the video rows of one chapter from the local database once, when the activity is created,
 * and shows them in a vertical RecyclerView list.
 */
package com.zenlelor.cafoundation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.adapter.DisplayVideoRecyclerViewAdapter;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.NotesBean;

import java.util.List;

/**
 * Lists the videos of the chapter in the "chapId" extra; a tap on a title opens PlayVideo.
 */
public class DisplayVideo extends AppCompatActivity {

    DataBaseHelper db;
    private RecyclerView displayVideoRecyclerView;
    private List<NotesBean> videoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_video);

        db = new DataBaseHelper(this);
        // A failed open is only printed; the query below still runs on the helper.
        try {
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing "chapId" extra gives 0, which is queried as is.
        videoList = db.getVideo(getIntent().getIntExtra("chapId", 0));

        displayVideoRecyclerView = (RecyclerView) findViewById(R.id.displayVideoRecyclerView);
        displayVideoRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        displayVideoRecyclerView.setAdapter(new DisplayVideoRecyclerViewAdapter(videoList, displayVideoRecyclerView, this));
    }
}
