/*
 * Feeds chapter rows to the notes RecyclerView and opens a chapter's notes when its row is tapped.
 * Each row shows the chapter name and its notes count. The holder keeps the bound chapter's id and
 * count, so its click handler acts on whichever chapter the recycled row currently shows.
 * setFilter replaces the displayed list wholesale and redraws every row.
 */
package com.zenlelor.cafoundation;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.model.ChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Recylerview Adapter class of the Notes List
 */
public class NotesListRecyclerViewAdapter extends RecyclerView.Adapter<NotesListRecyclerViewAdapter.ChapterListViewHolder> {
    /**
     * Rows shown now: starts as the list passed in and is replaced by a fresh copy on each filter.
     */
    private List<ChapterBean> chapterList;

    public NotesListRecyclerViewAdapter(List<ChapterBean> chapterList){

        this.chapterList = chapterList;
    }
    @Override
    public ChapterListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_notes_list,parent,false);

        ChapterListViewHolder cvh = new ChapterListViewHolder(view);

        return cvh;
    }

    @Override
    public void onBindViewHolder(ChapterListViewHolder holder,int position) {

        ChapterBean cb = chapterList.get(position);
        holder.bindChapter(cb, position);

    }

    @Override
    public int getItemCount() {
        return chapterList.size();
    }
    public void setFilter(List<ChapterBean> chapterDataSearch) {
        // A new list is built rather than clearing the old one, because the old one may be the
        // activity's full chapter list.
        chapterList = new ArrayList<ChapterBean>();
        chapterList.addAll(chapterDataSearch);
        // Refreshes the whole set, since the filtered result can differ in any row.
        notifyDataSetChanged();
    }

    public static class ChapterListViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView noteListChapterName;
        private TextView notesListQuestionCount;
        private int notes_count;
        private int position;
        private int chapterId;


        public ChapterListViewHolder(View itemView) {
            super(itemView);

            noteListChapterName =  (TextView)itemView.findViewById(R.id.noteListChapterName);
            notesListQuestionCount = (TextView)itemView.findViewById(R.id.notesListQuestionCount);
            // The whole row is the click target, and this holder handles it.
            itemView.setOnClickListener(this);

        }
        /**
         * Runs on every rebind; storing the count and id here keeps onClick in step with the
         * visible chapter. A count of 12 shows "Notes: 12".
         */
        public void bindChapter(ChapterBean cb,int position)
        {
            this.notes_count = cb.getQues_count();
            this.position = position;
            this.chapterId = cb.getChid();
            noteListChapterName.setText(cb.getChname());
            notesListQuestionCount.setText("Notes: " + notes_count);

        }

        @Override
        public void onClick(View v) {


            // A zero count shows a toast and opens nothing; any other count starts DisplayNotes
            // with the chapter id under the "chapId" extra.
            if(notes_count==0)
                Toast.makeText(v.getContext(), "Sorry, No Notes Available for this Chapter.",Toast.LENGTH_LONG).show();
            else
            {
                Context context = v.getContext();
                Intent intent = new Intent(context,DisplayNotes.class);
                intent.putExtra("chapId",chapterId);
                context.startActivity(intent);
            }

        }
    }
}
