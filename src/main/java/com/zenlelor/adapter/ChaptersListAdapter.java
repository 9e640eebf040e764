/*
 * Supplies rows for a list of ChapterBean items, each drawn as a checkable single-line row showing
 * the chapter's name. The constructor hands the list to ArrayAdapter, which serves getItem and the
 * item count, and also keeps a separate ArrayList copy of the same elements. getView inflates the
 * platform multiple-choice row layout only for a fresh view, and caches its text view in a
 * ViewHolder stored as the view's tag.
 */
package com.zenlelor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;

import com.zenlelor.model.ChapterBean;

import java.util.ArrayList;
import java.util.List;

public class ChaptersListAdapter extends ArrayAdapter<ChapterBean> {
    Context ctx;

    View chaptersView;
    int layoutId;
    private int position;

    List<ChapterBean> chaptersList = null;
    ArrayList<ChapterBean> chaptersArrayList;

    public ChaptersListAdapter(Context ctx, int layoutId, List<ChapterBean> chaptersList){
        super(ctx, layoutId, chaptersList);
        this.ctx = ctx;
        this.chaptersList = chaptersList;
        this.layoutId = layoutId;

        // Copies the element references at construction time, so later additions or removals on
        // the passed list are not seen in this copy.
        this.chaptersArrayList = new ArrayList<ChapterBean>();
        this.chaptersArrayList.addAll(chaptersList);
    }

    public class ViewHolder {
        CheckedTextView chapterTitle;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        ViewHolder holder;
        ChapterBean chaptersListModel = getItem(position);
        LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Only a fresh view is inflated and styled; a recycled view already carries its holder and
        // its black text at 15 sp.
        if(convertView == null){
            convertView = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, null);
            holder = new ViewHolder();
            holder.chapterTitle = (CheckedTextView) convertView.findViewById(android.R.id.text1);
            holder.chapterTitle.setTextColor(Color.BLACK);
            holder.chapterTitle.setTextSize(15);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        // Runs for fresh and recycled views alike, so a reused row always shows the name of the
        // item at this position.
        holder.chapterTitle.setText(chaptersListModel.getChname());
        return convertView;
    }
}
