/*
 * Builds the PDF tab's list: it reads the chapter id from the fragment's arguments, opens the
 * local database, loads that chapter's pdf rows once per view creation and hands them to a
 * RecyclerView adapter together with the list view and the hosting activity.
 */
package com.zenlelor.cafoundation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlelor.adapter.DisplayPdfRecyclerViewAdapter;
import com.zenlelor.database.DataBaseHelper;
import com.zenlelor.model.NotesBean;

import java.util.List;

/**
 * The PDF tab of DisplayNotes: the chapter's pdf rows, each to download and then view.
 */
public class DisplayPdfFragment extends Fragment {

    DataBaseHelper db;
    private RecyclerView displayPdfRecyclerView;
    private List<NotesBean> pdfList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The creator must set the arguments bundle: without one, getArguments returns null and
        // this line throws; a bundle without the key gives chapter 0.
        int chapterId = getArguments().getInt("chapterId");
        View displayPdfTabView = inflater.inflate(R.layout.fragment_display_pdf, container, false);

        db = new DataBaseHelper(getActivity());
        // A failed open is only printed, and getPdf is still called on the helper afterwards.
        try {
            db.openDataBase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is read each time the view is created, so returning to the tab re-queries the
        // chapter.
        pdfList = db.getPdf(chapterId);

        displayPdfRecyclerView = (RecyclerView) displayPdfTabView.findViewById(R.id.displayPdfRecyclerView);
        displayPdfRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        displayPdfRecyclerView.setAdapter(new DisplayPdfRecyclerViewAdapter(pdfList, displayPdfRecyclerView, getActivity()));
        return displayPdfTabView;
    }
}
