/*
 * Shows chapters in a RecyclerView, each row giving the chapter name and its video count, and
 * opens DisplayVideo for the tapped chapter. The adapter hands each ChapterBean to its holder at
 * bind time, and the holder keeps that chapter's id and count. Its own click listener therefore
 * acts on whatever chapter the recycled row currently shows. A chapter whose count is zero shows a
 * toast instead of opening anything.
 */
package com.zenlelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.cafoundation.DisplayVideo;
import com.zenlelor.cafoundation.R;
import com.zenlelor.model.ChapterBean;

import java.util.List;

public class VideoListRecyclerViewAdapter extends RecyclerView.Adapter<VideoListRecyclerViewAdapter.ChapterListViewHolder> {

    private List<ChapterBean> chapterList;

    public VideoListRecyclerViewAdapter(List<ChapterBean> savedChapterList) {
        this.chapterList = savedChapterList;
    }

    @Override
    public ChapterListViewHolder onCreateViewHolder(ViewGroup parent,
                                                    int viewType) {
        // Inflated against the parent so its layout params apply, but not attached, since
        // RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_video_list, parent, false);
        return new ChapterListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ChapterListViewHolder holder, int position) {
        holder.bindChapter(chapterList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return chapterList.size();
    }

    public static class ChapterListViewHolder extends
            RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView noteListChapterName;
        private TextView notesListQuestionCount;
        private int chapterId;
        private int position;
        private  int notes_count;

        public ChapterListViewHolder(View v) {
            super(v);
            noteListChapterName = (TextView) v.findViewById(R.id.videoListChapterName);
            notesListQuestionCount = (TextView) v.findViewById(R.id.videoListCount);
            // The holder itself is the row's click listener, registered once when the row is
            // created and kept across rebinds.
            v.setOnClickListener(this);
        }

        public void bindChapter(ChapterBean savedChapterBean, int
                position) {
            // These fields are overwritten on every bind, so onClick reads the chapter last bound
            // to this row.
            notes_count = savedChapterBean.getQues_count();
            this.position = position;
            chapterId = savedChapterBean.getChid();
            noteListChapterName.setText(savedChapterBean.getChname());
            notesListQuestionCount.setText("Video: "+String.valueOf(notes_count));
        }

        @Override
        public void onClick(View v) {

            if(notes_count!=0) {
                Context context = v.getContext();
                Intent intent = new Intent(context, DisplayVideo.class);
                // The chapter id travels to DisplayVideo as the int extra "chapId".
                intent.putExtra("chapId", chapterId);
                v.getContext().startActivity(intent);
            } else {
                Toast.makeText(v.getContext(),"Sorry, No Video Available for this Chapter.",Toast.LENGTH_LONG).show();
            }
        }
    }

}
