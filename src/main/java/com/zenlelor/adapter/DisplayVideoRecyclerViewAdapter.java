/*
 * Lists video notes as linked titles, where each note's text is a path appended to a fixed base
 * URL, and opens the PlayVideo activity with the full link when a title is tapped.
 * onBindViewHolder passes each note to its holder. The holder builds both the displayed anchor
 * markup and the link that is sent as the "videolink" extra.
 */
package com.zenlelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.cafoundation.PlayVideo;
import com.zenlelor.cafoundation.R;
import com.zenlelor.model.NotesBean;

import java.util.List;

public class DisplayVideoRecyclerViewAdapter extends RecyclerView.Adapter<DisplayVideoRecyclerViewAdapter.DisplayVideoViewHolder>{
    private List<NotesBean> notesList;
    private Context context;
    private LayoutInflater layoutInflater;
    private RecyclerView displayNotesRecyclerView;
    private int selectedItem = -1;
    /**
     * Base prefix that each note's text is appended to with no separator: a note text "abc" yields
     * the base followed directly by "abc".
     */
    private String url = "https://videos.example/";
    public DisplayVideoRecyclerViewAdapter(List<NotesBean> notesList, RecyclerView displayNotesRecyclerView, Context context){
        this.notesList = notesList;
        this.displayNotesRecyclerView = displayNotesRecyclerView;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public DisplayVideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_display_video, parent, false);
        return new DisplayVideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DisplayVideoViewHolder holder, int position) {
        holder.bindNotes(notesList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }
    public class DisplayVideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView displayNotesChapterTitle;
        private LinearLayout displayNotesLinearLayout;
        private String testData;
        private String notes;
        private String notesTitle;
        private int position;
        private int notesId;
        public DisplayVideoViewHolder(View itemView) {
            super(itemView);
            displayNotesLinearLayout = (LinearLayout) itemView.findViewById(R.id.displayVideoLinearLayout);
            displayNotesChapterTitle = (TextView) itemView.findViewById(R.id.displayVideoChapterTitle);
            // Row clicks go to onClick below, which does nothing; the handler that opens the video
            // is set on the title in bindNotes.
            displayNotesLinearLayout.setOnClickListener(this);
        }
        public void bindNotes(NotesBean note, final int position){
            this.notes = note.getNotes();
            this.notesTitle = note.getNotesTitle();
            this.position = position;

            String video = "<a href=" + url + notes + ">" + notesTitle + "</a>";
            final String videoLink = url + notes;
            // With no movement method set on the TextView the anchor is not followed; taps reach
            // the listener below, which uses videoLink.
            displayNotesChapterTitle.setText(Html.fromHtml(video));
            // Each bind installs a new listener that replaces the one from the item this holder
            // showed before, so a tap always opens the current item's link.
            displayNotesChapterTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent().setClass(context,PlayVideo.class);
                    // NEW_TASK lets startActivity work from a context that is not an activity;
                    // with MULTIPLE_TASK each tap may open a separate task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    intent.putExtra("videolink", videoLink);
                    context.startActivity(intent);
                }
            });
        }
        @Override
        public void onClick(View v) {

        }
    }
}
