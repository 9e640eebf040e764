/*
 * Shows note search results, each row giving the note title, its chapter title and its subject,
 * and opens DisplayNotesSearch for a note when its row is tapped. setFilter swaps in a fresh copy
 * of the given results and redraws the whole list. Each holder remembers the id of the note it
 * last bound, which the click handler passes on as the "NotesId" extra.
 */
package com.zenlelor.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.cafoundation.DisplayNotesSearch;
import com.zenlelor.cafoundation.R;
import com.zenlelor.model.NotesBean;

import java.util.ArrayList;
import java.util.List;

public class NotesSearchRecyclerAdapter extends RecyclerView.Adapter<NotesSearchRecyclerAdapter.NotesSearchViewHolder>{
    private List<NotesBean> notesList;
    private Context context;
    private LayoutInflater layoutInflater;
    public NotesSearchRecyclerAdapter(List<NotesBean> notesList, Context context){
        this.notesList = notesList;
        this.context = context;
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    public void setFilter(List<NotesBean> notesBeen){
        // A new list, so neither the caller's list nor the one given to the constructor is
        // modified; an empty input simply empties the results.
        notesList = new ArrayList<>();
        notesList.addAll(notesBeen);
        // Gives no finer change detail, so every visible row is rebound.
        notifyDataSetChanged();
    }

    @Override
    public NotesSearchViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_notes_search, parent, false);
        return new NotesSearchViewHolder(view);
    }

    @Override
    public void onBindViewHolder(NotesSearchViewHolder holder, int position) {
        holder.bindNotes(notesList.get(position));
    }

    @Override
    public int getItemCount() {
        return notesList.size();
    }
    public class NotesSearchViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private LinearLayout notesSearchLinearLayout;
        private TextView notesSearchTitle;
        private TextView notesSearchChapterName;
        private TextView notesSearchSubjectName;
        private String notes;
        private String notesTitle;
        private int notesId;
        public NotesSearchViewHolder(View itemView) {
            super(itemView);
            notesSearchLinearLayout = (LinearLayout) itemView.findViewById(R.id.notesSearchLinearLayout);
            notesSearchTitle = (TextView) itemView.findViewById(R.id.notesSearchTitle);
            notesSearchChapterName = (TextView) itemView.findViewById(R.id.notesSearchChapterName);
            notesSearchSubjectName = (TextView) itemView.findViewById(R.id.notesSearchSubjectName);
            // The whole row layout is the click target, routed to onClick below.
            notesSearchLinearLayout.setOnClickListener(this);

        }
        public void bindNotes(NotesBean note){
            this.notes = note.getNotes();
            // Kept so the click handler can send the id after the row has been bound.
            this.notesId = note.getNotesId();
            this.notesTitle = note.getNotesTitle();
            notesSearchTitle.setText(note.getNotesTitle());
            notesSearchChapterName.setText(note.getChapterTitle());
            // Prefixed with a label: a subject "Costing" shows as "Subject: Costing".
            notesSearchSubjectName.setText("Subject: "+note.getSubject());


        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(context, DisplayNotesSearch.class).putExtra("NotesId",notesId);
            // NEW_TASK lets the activity start even when context is not an activity, such as an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.d("tag","NOTES ID IS"+notesId);
            context.startActivity(intent);
        }
    }
}
