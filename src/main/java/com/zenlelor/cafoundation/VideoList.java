/*
 * Shows the video chapters of the current subject as a vertical RecyclerView list. onCreate opens
 * the database and reads the chapters for the subject id held in PrexamApplication. It then gives
 * that list to a VideoListRecyclerViewAdapter under a LinearLayoutManager.
 */
package com.zenlelor.cafoundation;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.adapter.VideoListRecyclerViewAdapter;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.ChapterBean;

import java.util.ArrayList;
import java.util.List;

public class VideoList extends AppCompatActivity {

    DataBaseHelper db;
    private RecyclerView videoListRecyclerView;
    private VideoListRecyclerViewAdapter videoListRecyclerViewAdapter;
    private List<ChapterBean> chapterList;
    private LinearLayoutManager videoLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);

        chapterList = new ArrayList<>();

        db = new DataBaseHelper(this);
        try {
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }

        synchronized (this) {
            // The subject comes from PrexamApplication, not from the Intent, so this screen shows
            // whichever subject id that class currently holds.
            chapterList = db.getVideoList(PrexamApplication.getSubjectId());
        }
        videoListRecyclerView=(RecyclerView)findViewById(R.id.videoListRecyclerView);
        videoLayoutManager=new LinearLayoutManager(this);
        // A LinearLayoutManager with only a context lays items out in one vertical column.
        videoListRecyclerView.setLayoutManager(videoLayoutManager);
        videoListRecyclerViewAdapter=new VideoListRecyclerViewAdapter(chapterList);
        videoListRecyclerView.setAdapter(videoListRecyclerViewAdapter);

    }
}
