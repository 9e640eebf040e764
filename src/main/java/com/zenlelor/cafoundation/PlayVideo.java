/*
 * Plays the video named by the launching intent's "videolink" string extra, with standard playback
 * controls, and loops it once it is prepared.
 */
package com.zenlelor.cafoundation;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlelor.model.NotesBean;

public class PlayVideo extends AppCompatActivity {
    VideoView videoView ;
    private String url = "https://lectures.example/";
    private String notes;
    private String notesTitle;
    NotesBean notesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.playvideo);
        videoView = (VideoView) findViewById(R.id.videoView);
        // The launching intent must carry "videolink"; the string is parsed as-is into a Uri.
        Uri video = Uri.parse(getIntent().getStringExtra("videolink"));
        videoView.setVideoURI( video );
        MediaController vidControl =new MediaController(PlayVideo.this);
        // Anchoring ties the control bar's position to the video view.
        vidControl.setAnchorView(videoView);
        videoView.setMediaController(vidControl);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback starts only after preparation, and looping makes the clip restart when
                // it reaches the end.
                mp.setLooping(true);
                videoView.start();
            }
        });

    }


}
