/*
 * Shows notes as a numbered list whose rows render each note's title as HTML in a WebView, and
 * opens DisplayNotesActivity for a note when its title is touched and released. The note list sits
 * in a static field, so all instances share it, and the latest constructor or setFilter call
 * decides what every instance shows. setFilter replaces that list with a copy of the given items
 * and asks the view to rebind. Each holder keeps the id of the note it last bound, and its touch
 * handler sends that id as the "NotesId" extra.
 */
package com.zenlelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.cafoundation.DisplayNotesActivity;
import com.zenlelor.cafoundation.R;
import com.zenlelor.model.NotesBean;

import java.util.ArrayList;
import java.util.List;

public class DisplayNotesRecyclerViewAdapter extends RecyclerView.Adapter<DisplayNotesRecyclerViewAdapter.DisplayNotesViewHolder> {
    /**
     * Static: assigned by the constructor and by setFilter, and read by getItemCount and
     * onBindViewHolder of any instance.
     */
    public static  List<NotesBean> notesList;
    private Context context;
    private LayoutInflater layoutInflater;
    private RecyclerView displayNotesRecyclerView;
    private int selectedItem = -1;

    public DisplayNotesRecyclerViewAdapter(List<NotesBean> notesList, RecyclerView displayNotesRecyclerView, Context context){
        this.notesList = notesList;
        this.displayNotesRecyclerView = displayNotesRecyclerView;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setFilter(List<NotesBean> notesBeen){
        // Builds a new list rather than writing into the current one, so the list passed to the
        // constructor is left untouched; an empty input simply empties the list.
        notesList = new ArrayList<>();
        notesList.addAll(notesBeen);
        notifyDataSetChanged();
    }

    @Override
    public DisplayNotesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_display_notes, parent, false);
        return new DisplayNotesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DisplayNotesViewHolder holder, int position) {
        holder.bindNotes(notesList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }
    public class DisplayNotesViewHolder extends RecyclerView.ViewHolder implements View.OnTouchListener{
        private WebView displayNotesChapterTitleWebview;
        private LinearLayout displayNotesLinearLayout;
        private String testData;
        private String notes;
        private String notesTitle;
        private int position;
        private int notesId;
        public DisplayNotesViewHolder(View itemView) {
            super(itemView);
            displayNotesLinearLayout = (LinearLayout) itemView.findViewById(R.id.displayNotesLinearLayout);
            displayNotesChapterTitleWebview = (WebView) itemView.findViewById(R.id.displayNotesChapterTitleWebview);
            // Touches on the title WebView are routed to onTouch below.
            displayNotesChapterTitleWebview.setOnTouchListener(this);
        }
        public void bindNotes(NotesBean note, final int position){
            this.notes = note.getNotes();
            this.notesTitle = note.getNotesTitle();
            this.notesId = note.getNotesId();
            this.position = position;
            displayNotesChapterTitleWebview.getSettings().setJavaScriptEnabled(true);
            // Numbers rows from 1: position 0 with title "Intro" loads "1. Intro" as HTML, so any
            // markup in the title is rendered.
            displayNotesChapterTitleWebview.loadData(""+(position+1)+". "+notesTitle, "text/html", "UTF-8");
            displayNotesChapterTitleWebview.setSelected(false);
        }


        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every path returns false, so the WebView still receives each event; only the lifting
            // of a finger starts the activity.
            if(event.getAction() == MotionEvent.ACTION_MOVE){
                return false;
            }
            if(event.getAction() == MotionEvent.ACTION_UP){
                // Uses the notesId from the last bindNotes call on this holder.
                Intent intent = new Intent(context, DisplayNotesActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("NotesId",notesId);
                Log.d("tag","NOTES ID IS"+notesId);
                context.startActivity(intent);
            }
            return false;
        }
    }
}
